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
}
