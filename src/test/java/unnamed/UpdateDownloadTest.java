/*
 * Opens settings page 2282, lays out its RecyclerView and clicks the row titled 下载客户端. It then
 * checks the download notification, the record kept by DownloadDbManager and where app.apk ends
 * up. Last, it checks that no activity was started, so nothing was handed on for installing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest extends TradePageTest
{
    @Test
    public void theClientDownloadShowsItsNotificationAndIsRecordedButNotInstalledUnsigned() throws Exception
    {
        // Marks external storage as mounted, since the downloaded file is later looked for in the
        // external cache directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RecyclerView settings = (RecyclerView) open(2282).findViewById(R.id.system_config_list);
        // A RecyclerView creates its rows only after measure and layout; 4000 px of height leaves
        // room for enough rows that the title search below finds the download one.
        settings.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        settings.layout(0, 0, 480, 4000);
        for (int row = 0; row < settings.getChildCount(); row++)
        {
            View title = settings.getChildAt(row).findViewById(R.id.system_config_title);
            // contentEquals compares the title whatever CharSequence type the TextView holds.
            if (title != null && "下载客户端".contentEquals(((android.widget.TextView) title).getText()))
            {
                settings.getChildAt(row).performClick();
            }
        }

        NotificationManager manager = (NotificationManager) hexin.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted, and its title is the app name.
        assertEquals(1, shadowOf(manager).size());
        assertEquals(hexin.getString(com.evtanix.lintaar.R.string.app_name),
                shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        DownloadDbManager files = new DownloadDbManager();
        // Waits until the record reports an unfinished file, then checks that its name is app.apk.
        waitFor(files::hasUnfinishedFile);
        assertEquals("app.apk", files.getPendingFileName());
        // moved to the installer cache
        assertEquals(65536, new File(hexin.getExternalCacheDir(), "appcache/app.apk").length());
        assertEquals(false, new File(hexin.getFilesDir(), "download/app.apk").exists());
        // the stand-in's package is no signed installer: nothing is installed
        assertNull(shadowOf(hexin).getNextStartedActivity());
    }
}
