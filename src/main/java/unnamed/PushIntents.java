/*
 * Builds Intents that target PushService. One carries the connect-flag and user-id extras for a
 * given Context. The other is a heartbeat Intent built from PushEnv's Context with a single
 * heartbeat extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evtanix.android.push.connection.PushService;

public final class PushIntents {
    public static Intent buildPushIntent(final Context context, final String userId) {
        final Intent intent = new Intent(context, PushService.class);
        intent.setFlags(268435456);
        intent.putExtra("hx_connect_push_flag_key", "hx_connect_push_flag");
        intent.putExtra("hx_user_id_key", userId);
        return intent;
    }

    public static Intent buildHeartbeatIntent() {
        final Intent intent = new Intent(PushEnv.getContext(), PushService.class);
        intent.putExtra("hx_push_service_heartbeat", "hx_heartbeat");
        return intent;
    }
}
