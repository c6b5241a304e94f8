package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * Runs work that needs a runtime permission: at once when it is granted; otherwise asks for it,
 * shows the hint and reports it denied for now.
 */
public class PermissionHelper
{
    public interface PermissionCallback
    {
        void onGranted();

        void onDenied();
    }

    public static void requestPermission(Activity activity, String permission, String deniedHint,
                                         PermissionCallback callback)
    {
        if (activity == null || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
        {
            callback.onGranted();
            return;
        }
        activity.requestPermissions(new String[] {permission}, 0);
        if (deniedHint != null)
        {
            Toast.makeText(activity, deniedHint, Toast.LENGTH_SHORT).show();
        }
        callback.onDenied();
    }
}
