/*
 * Reserves one pixel under each item through getItemOffsets, then paints that strip in onDraw. The
 * colour is the theme's grey, read once at construction. The strip spans the list's width inside
 * its left and right padding.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * A one-pixel line under each row of a vertical list.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration
{
    private final Paint paint = new Paint();

    public RecyclerViewDivider(Context context)
    {
        paint.setColor(ThemeManager.getColor(context, R.color.new_gray_3));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // The 1 px bottom offset leaves the room the line is drawn in. onDraw paints before the
        // rows, so without it the next row would be laid over the line.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
    {
        // Only attached children are visited, so lines are drawn for the rows on screen, the last
        // one included.
        for (int i = 0; i < parent.getChildCount(); i++)
        {
            View child = parent.getChildAt(i);
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + 1, paint);
        }
    }
}
