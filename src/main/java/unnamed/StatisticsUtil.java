package unnamed;

import android.util.Log;

/**
 * Usage statistics of going back: how the last back was made (2 = back key). No analytics service
 * can be had here, so they go to the log.
 */
public class StatisticsUtil
{
    public static int backType;

    public static void setBackType(int type)
    {
        backType = type;
    }

    public static void onGoBack()
    {
        Log.i("StatisticsUtil", "go back, type " + backType);
    }
}
