package com.evtanix.plat.android;

/**
 * The activity that shows pages in landscape.
 */
public class LandscapeActivity extends ParentActivity
{
    /**
     * Asks for the given screen orientation (ActivityInfo.SCREEN_ORIENTATION_*).
     */
    public void switchOrientation(int orientation)
    {
        setRequestedOrientation(orientation);
    }
}
