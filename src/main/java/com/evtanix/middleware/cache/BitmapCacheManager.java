package com.evtanix.middleware.cache;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Frees the images that views hold while they are not shown; the views load them again when
 * they are next drawn.
 */
public class BitmapCacheManager
{
    private static final BitmapCacheManager instance = new BitmapCacheManager();

    public static BitmapCacheManager getInstance()
    {
        return instance;
    }

    private final android.util.SparseArray<android.graphics.Bitmap> bitmaps = new android.util.SparseArray<>();

    /** The image of a resource, decoded once. */
    public android.graphics.Bitmap getBitmap(android.content.Context context, int resId)
    {
        android.graphics.Bitmap bitmap = bitmaps.get(resId);
        if (bitmap == null)
        {
            bitmap = android.graphics.BitmapFactory.decodeResource(context.getResources(), resId);
            bitmaps.put(resId, bitmap);
        }
        return bitmap;
    }

    /** Drops the images of the image views in the group. */
    public void recycleBitmapByView(ViewGroup group)
    {
        for (int i = 0; i < group.getChildCount(); i++)
        {
            View child = group.getChildAt(i);
            if (child instanceof ImageView)
            {
                ((ImageView) child).setImageDrawable(null);
                child.setBackground(null);
            }
            else if (child instanceof ViewGroup)
            {
                recycleBitmapByView((ViewGroup) child);
            }
        }
    }
}
