/*
 * Draws a row of marks, one per page, with the mark at the current index in the current colour.
 * The host sets count, index, colours, type and position through setters, and mark size and gap
 * through the chainable methods. None of them invalidates or relayouts the view, so a change shows
 * only at the next measure or draw.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The page marks under a paged view, drawn by its host onto its canvas: one mark per page, the
 * current one in the current colour. Type 1 squares, 2 dots, 3 bars; position 1 centred on the
 * screen's width, 3 at its right, else at the left.
 */
public class PageIndex extends View
{
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;
    private int position;
    private int type = 2;
    private int currentColor = 0xFF3C8AFF;
    private int defaultColor = 0xFFCCCCCC;
    private float markWidth;
    private float markHeight;
    private float space;

    public PageIndex(Context context)
    {
        super(context);
        // Defaults of 6 dp each: at density 2.0, marks are 12 px wide and high with 12 px gaps.
        float density = context.getResources().getDisplayMetrics().density;
        markWidth = 6 * density;
        markHeight = 6 * density;
        space = 6 * density;
    }

    public PageIndex width(float width)
    {
        markWidth = width;
        return this;
    }

    public PageIndex height(float height)
    {
        markHeight = height;
        return this;
    }

    public PageIndex space(float space)
    {
        this.space = space;
        return this;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setCurrentColor(int color)
    {
        currentColor = color;
    }

    public void setDefaultColor(int color)
    {
        defaultColor = color;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setCurrentIndex(int index)
    {
        current = index;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Width is count marks plus count-1 gaps: 5 pages of 12 px with 12 px gaps give 5*12+4*12
        // = 108 px. The max keeps count 0 from subtracting a gap, so the width is 0. The measure
        // specs from the parent are ignored.
        setMeasuredDimension((int) (count * markWidth + Math.max(0, count - 1) * space), (int) markHeight);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // One page or none draws nothing, though onMeasure still reserves one mark's width for a
        // count of 1.
        if (count < 2)
        {
            return;
        }
        float total = count * markWidth + (count - 1) * space;
        int screen = getResources().getDisplayMetrics().widthPixels;
        // The offset comes from the screen width, not the view's own width: on a 1080 px screen
        // with a 108 px row, position 1 starts at 486 and position 3 at 972.
        float x = position == 1 ? (screen - total) / 2 : position == 3 ? screen - total : 0;
        for (int i = 0; i < count; i++, x += markWidth + space)
        {
            paint.setColor(i == current ? currentColor : defaultColor);
            RectF mark = new RectF(x, 0, x + markWidth, markHeight);
            if (type == 1)
            {
                canvas.drawRect(mark, paint);
            }
            else if (type == 3)
            {
                // A corner radius of half the height rounds the bar's ends fully.
                canvas.drawRoundRect(mark, markHeight / 2, markHeight / 2, paint);
            }
            else
            {
                // Any type other than 1 or 3, the default 2 included, draws an oval, a circle when
                // width equals height.
                canvas.drawOval(mark, paint);
            }
        }
    }
}
