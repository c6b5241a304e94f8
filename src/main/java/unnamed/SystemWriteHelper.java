package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evtanix.plat.android.R;

/**
 * Asks for the right to write system settings: granted at once when the app holds it; otherwise
 * the caller is told it is denied and a notice offers the system page that grants it.
 */
public class SystemWriteHelper
{
    public interface Callback
    {
        void onGranted();

        void onDenied();
    }

    public static void requestWritePermission(final Context context, String notice, Callback callback)
    {
        if (Settings.System.canWrite(context))
        {
            callback.onGranted();
            return;
        }
        callback.onDenied();
        final CustomDialog dialog = DialogFactory.create(context, context.getString(R.string.revise_notice), notice,
                context.getString(R.string.button_cancel), context.getString(R.string.button_ok));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(view -> {
            dialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}
