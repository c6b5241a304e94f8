// Stand-in for the hybrid SDK's SpeedOptions: flags of one speed test.
package com.android.thinkive.framework.speed;

public class SpeedOptions
{
    public boolean isOnlyShow;
    public boolean isAutoRoute;

    public static SpeedOptions getInstance()
    {
        return new SpeedOptions();
    }

    public void clear()
    {
        isOnlyShow = false;
        isAutoRoute = false;
    }
}
