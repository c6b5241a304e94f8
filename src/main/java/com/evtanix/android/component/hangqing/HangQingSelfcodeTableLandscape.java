package com.evtanix.android.component.hangqing;

/**
 * The watchlist table in landscape; needRestore asks it to restore its state when shown again.
 */
public class HangQingSelfcodeTableLandscape
{
    public static boolean needRestore;

    public static void setNeedRestore(boolean restore)
    {
        needRestore = restore;
    }
}
