/*
 * Reads the orientation from the application's current configuration on each call. Any orientation
 * other than landscape gives false.
 */
package unnamed;

import android.content.res.Configuration;

import com.evtanix.plat.android.HexinApplication;

/**
 * Screen facts.
 */
public class ScreenUtils
{
    public static boolean isLandscape()
    {
        return HexinApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
