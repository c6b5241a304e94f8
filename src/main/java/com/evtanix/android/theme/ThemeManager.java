package com.evtanix.android.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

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

    /** The bitmap for the current theme: the day theme shows it as it is. */
    public static Bitmap getTransformedBitmap(Bitmap bitmap)
    {
        return bitmap;
    }

    public static int getColor(Context context, int resId)
    {
        return context.getResources().getColor(resId, context.getTheme());
    }

    /** Bitmaps handed out by getBitmap, by the owner's index, until recycleResource(index). */
    private static final SparseArray<List<Bitmap>> bitmaps = new SparseArray<>();

    public static Bitmap getBitmap(Context context, int index, int resId)
    {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), getDrawableRes(context, resId));
        List<Bitmap> list = bitmaps.get(index);
        if (list == null)
        {
            list = new ArrayList<>();
            bitmaps.put(index, list);
        }
        list.add(bitmap);
        return bitmap;
    }

    public static void recycleResource(int index)
    {
        List<Bitmap> list = bitmaps.get(index);
        bitmaps.remove(index);
        if (list != null)
        {
            for (Bitmap bitmap : list)
            {
                if (bitmap != null)
                {
                    bitmap.recycle();
                }
            }
        }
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

    /** The theme in use: 0 the day theme (the only one the resources hold). */
    public static int currentTheme;

    public static int getCurrentTheme()
    {
        return currentTheme;
    }
}
