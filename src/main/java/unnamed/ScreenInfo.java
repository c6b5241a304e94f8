/*
 * Reads the display height in pixels from the application's resources, afresh on each call.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;

/**
 * The screen's size in pixels.
 */
public class ScreenInfo
{
    public static int getHeight()
    {
        return HexinApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
}
