package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * Runs work that needs a runtime permission: at once when it is granted; otherwise asks for it and
 * waits for the user's answer (RequestDispatcher): granted, the work runs; denied, the hint shows
 * and it is reported denied.
 */
public class PermissionHelper
{
    public interface PermissionCallback
    {
        void onGranted();

        void onDenied();
    }

    public static void requestPermission(final Activity activity, String permission, final String deniedHint,
                                         final PermissionCallback callback)
    {
        if (activity == null || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
        {
            callback.onGranted();
            return;
        }
        int requestCode = RequestDispatcher.getInstance().waitForPermission(new PermissionCallback()
        {
            @Override
            public void onGranted()
            {
                callback.onGranted();
            }

            @Override
            public void onDenied()
            {
                if (deniedHint != null)
                {
                    Toast.makeText(activity, deniedHint, Toast.LENGTH_SHORT).show();
                }
                callback.onDenied();
            }
        });
        activity.requestPermissions(new String[] {permission}, requestCode);
    }
}
