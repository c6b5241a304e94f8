package com.evtanix.plat.android;

/**
 * The activity that shows pages in landscape.
 */
public class LandscapeActivity extends ParentActivity
{
    /** The page manager of the pages shown here. */
    public unnamed.UiManager pageUiManager;

    public unnamed.UiManager getPageUiManager()
    {
        return pageUiManager;
    }

    /**
     * Asks for the given screen orientation (ActivityInfo.SCREEN_ORIENTATION_*).
     */
    public void switchOrientation(int orientation)
    {
        setRequestedOrientation(orientation);
    }
}
