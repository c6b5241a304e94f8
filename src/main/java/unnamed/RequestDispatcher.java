package unnamed;

import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives activity and permission results for the requests that opened them: a permission request
 * waits under its request code until the user's answer comes, which goes to the callback that asked.
 */
public class RequestDispatcher
{
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    private final Map<Integer, PermissionHelper.PermissionCallback> waiting = new HashMap<>();
    private int lastRequestCode;

    public static RequestDispatcher getInstance()
    {
        return INSTANCE;
    }

    public void onActivityResult()
    {
    }

    /** Keeps the callback until the answer comes; returns the request code to ask with. */
    public int waitForPermission(PermissionHelper.PermissionCallback callback)
    {
        waiting.put(++lastRequestCode, callback);
        return lastRequestCode;
    }

    /** The user's answer: granted when every permission asked for was granted, else denied (also when the request was cancelled). */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        PermissionHelper.PermissionCallback callback = waiting.remove(requestCode);
        if (callback == null)
        {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults)
        {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted)
        {
            callback.onGranted();
        } else
        {
            callback.onDenied();
        }
    }
}
