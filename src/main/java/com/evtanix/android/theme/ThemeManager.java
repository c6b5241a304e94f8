package com.evtanix.android.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

import unnamed.ForegroundAware;

/**
 * Resolves themed resources and tells listeners when the theme changes. The day theme uses the
 * resources as they are.
 */
public class ThemeManager
{
    private static final List<ForegroundAware> listeners = new ArrayList<>();

    public static int getDrawableRes(Context context, int resId)
    {
        return resId;
    }

    /** The themed drawable decoded as a bitmap; null when the id names no bitmap. */
    public static Bitmap getTransformedBitmap(Context context, int resId)
    {
        return resId <= 0 ? null : BitmapFactory.decodeResource(context.getResources(), getDrawableRes(context, resId));
    }

    public static int getColor(Context context, int resId)
    {
        return context.getResources().getColor(resId, context.getTheme());
    }

    public static void addThemeChangeListener(ForegroundAware listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    public static void removeThemeChangeListener(ForegroundAware listener)
    {
        listeners.remove(listener);
    }
}
