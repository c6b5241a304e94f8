/*
 * Handler callback that calls u() on the object reached through host for message codes 1 and 2,
 * and returns true for every message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.unionpay.mobile.android.nocard.views.l;
import com.unionpay.mobile.android.utils.k;

public final class RefreshMessageHandler implements Handler.Callback {

    public final k host;

    public RefreshMessageHandler(k host) {
        this.host = host;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 1 || message.what == 2) {
            ((l) k.a(this.host)).u();
        }

        return true;
    }

}
