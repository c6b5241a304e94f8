/*
 * Returns the id of the app's single notification channel and, from Android O on, creates that
 * channel when the system does not have it yet.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

/**
 * The app's notification channel, created on first use from Android O on.
 */
public class ChannelIds
{
    private static final String CHANNEL_ID = "hexin_notice";

    public static String getChannelId()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            Context context = HexinApplication.getInstance();
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creation runs only when the channel is absent, so repeated calls leave the existing
            // channel's settings as they are.
            if (nm.getNotificationChannel(CHANNEL_ID) == null)
            {
                // The channel is titled with the app name and has default importance.
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        // Below Android O no channel is created, and the id is returned as is.
        return CHANNEL_ID;
    }
}
