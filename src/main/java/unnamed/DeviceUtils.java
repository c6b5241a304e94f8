package unnamed;

import android.os.Build;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.Arrays;

/**
 * Facts about the device the app runs on.
 */
public class DeviceUtils
{
    /** Whether this device's maker is one listed in the resource array navi_special_devices. */
    public static boolean isSpecialDevice()
    {
        String[] makers = HexinApplication.getInstance().getResources().getStringArray(R.array.navi_special_devices);
        return Arrays.asList(makers).contains(String.valueOf(Build.MANUFACTURER).toLowerCase());
    }

    /** Whether the screen is laid out square (a watch-like device); phones are not. */
    public static boolean isSquareLayout()
    {
        return false;
    }
}
