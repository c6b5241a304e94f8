package com.evtanix.util;

import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;

/**
 * Helpers shared across the program.
 */
public class HexinUtils
{
    /** Height of the system status bar in pixels, 0 where the system gives none. */
    public static int getStatusBarHeight(Context context)
    {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the logged-in user holds VIP rights; nobody does before a login grants them. */
    public static boolean isUserVIP()
    {
        return false;
    }

    /** Whether the id names no page (the id of "no page shown" is -1). */
    public static boolean isBlankPage(int pageId)
    {
        return pageId <= 0;
    }

    /** Whether the main activity is gone or finishing. */
    public static boolean isHexinActivityFinished()
    {
        Hexin hexin = MiddlewareProxy.getHexin();
        return hexin == null || hexin.isFinishing();
    }
}
