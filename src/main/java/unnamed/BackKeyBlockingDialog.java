/*
 * Blocks the Back key: onKeyDown consumes KEYCODE_BACK so Back does not reach Dialog's default
 * handling and cannot cancel the dialog, while every other key goes to Dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.unionpay.mobile.android.widgets.m;

public final class BackKeyBlockingDialog extends Dialog {

    public final m callback;

    public BackKeyBlockingDialog(m cb, Context context) {
        super(context);

        callback = cb;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
