/*
 * Predicates that classify push-service intents by comparing a string extra against fixed action
 * names. Three extra keys are read: a source flag, a general push action and a push start/stop
 * action. Each check puts the constant first in equals, so a missing extra yields false rather
 * than an exception.
 */
package unnamed;

import android.content.Intent;

public class PushIntentChecks {

    public static boolean isFromMethodReceiver(Intent intent) {
        return "com.evtanix.flag.from.methodreceiver".equals(intent.getStringExtra("com.evtanix.push.flag.from"));
    }

    public static boolean isPostReceived(Intent intent) {
        return "com.evtanix.action.post.received".equals(intent.getStringExtra("com.evtanix.push.action"));
    }

    public static boolean isPostRead(Intent intent) {
        return "com.evtanix.action.post.read".equals(intent.getStringExtra("com.evtanix.push.action"));
    }

    public static boolean isHeartbeat(Intent intent) {
        return "com.evtanix.push.action.heartbeat".equals(intent.getStringExtra("com.evtanix.push.action"));
    }

    /**
     * Takes the action string itself, for callers that already extracted it, and matches the same
     * constant as isHeartbeat.
     */
    public static boolean isHeartbeatAction(String action) {
        return "com.evtanix.push.action.heartbeat".equals(action);
    }

    public static boolean isPushStop(Intent intent) {
        return "com.evtanix.action.push.stop".equals(intent.getStringExtra("com.evtanix.push.action.push"));
    }

    public static boolean isPostRegister(Intent intent) {
        return "com.evtanix.action.post.register".equals(intent.getStringExtra("com.evtanix.push.action"));
    }

    public static boolean isPushStart(Intent intent) {
        return "com.evtanix.action.push.start".equals(intent.getStringExtra("com.evtanix.push.action.push"));
    }

    public static boolean isPushRestart(Intent intent) {
        return "com.evtanix.action.push.restart".equals(intent.getStringExtra("com.evtanix.push.action.push"));
    }
}
