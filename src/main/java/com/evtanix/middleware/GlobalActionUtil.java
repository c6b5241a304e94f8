package com.evtanix.middleware;

/**
 * Remembers the frame to open once the trade login that a tap started has ended.
 */
public class GlobalActionUtil
{
    private static final GlobalActionUtil instance = new GlobalActionUtil();

    public int pendingFrame = -1;
    public boolean pendingNeedsLogin;

    public static GlobalActionUtil getInstance()
    {
        return instance;
    }

    public void setPendingFrame(int frameId, boolean needsLogin)
    {
        pendingFrame = frameId;
        pendingNeedsLogin = needsLogin;
    }

    /** The menu item tapped before a login, opened once the login succeeds. */
    public com.evtanix.android.view.base.MenuListViewWeituo.MenuData pendingMenuItem;

    public void recordMenuItem(com.evtanix.android.view.base.MenuListViewWeituo.MenuData item)
    {
        pendingMenuItem = item;
    }
}
