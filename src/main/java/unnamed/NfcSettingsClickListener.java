/*
 * Click listener that starts the system NFC settings screen for a result, with request code 0,
 * from the activity obtained through host.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.unionpay.mobile.android.plugin.BaseActivity;
import com.unionpay.mobile.android.pro.views.k;

public final class NfcSettingsClickListener implements View.OnClickListener {

    public final k host;

    public NfcSettingsClickListener(k host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) k.l(this.host)).startActivityForResult(new Intent("android.settings.NFC_SETTINGS"), 0);
    }
}
