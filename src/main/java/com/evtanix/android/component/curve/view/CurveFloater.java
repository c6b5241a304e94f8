package com.evtanix.android.component.curve.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Locale;

import unnamed.BaseCurveView;
import unnamed.CurveDataSeries;
import unnamed.CurveElement;

/**
 * The value box of a graph's cursor: at position 0 the value at the cursor, on the graph's left or
 * right edge at the cursor's height; at position 1 the time of the point, under the graph at the
 * cursor. Hidden (state 1) while no point is chosen.
 */
public class CurveFloater extends CurveElement
{
    public enum FloaterAlign
    {
        LEFT, RIGHT
    }

    public final int position;
    public FloaterAlign align = FloaterAlign.LEFT;
    public int precision = 2;
    public boolean showValue = true;
    /** 0 shown, 1 hidden; the box's top left and size. */
    public int state = 1;
    public int cursorX;
    public int cursorY;
    public int frameWidth;
    public int frameHeight;
    public String text;
    /** How far the box stands out past the graph's edge (position 0). */
    public float offset;

    public CurveFloater(int position)
    {
        this.position = position;
    }

    public void setAlign(FloaterAlign align)
    {
        this.align = align;
    }

    public void setOffset(float offset)
    {
        this.offset = offset;
    }

    public void setPrecision(int precision)
    {
        this.precision = precision;
    }

    public void setShowValue(boolean showValue)
    {
        this.showValue = showValue;
    }

    public int getFrameWidth()
    {
        return frameWidth;
    }

    public int getFrameHeight()
    {
        return frameHeight;
    }

    @Override
    public void drawOn(BaseCurveView graph, Canvas canvas)
    {
        int i = graph.getDataBase().cursor;
        CurveDataSeries series = graph.getSeries();
        if (i < 0 || series == null || i >= series.size() || position == 0 && !showValue)
        {
            state = 1;
            return;
        }
        String time = series.times[i];
        text = position == 1 ? (time.length() == 4 ? time.substring(0, 2) + ":" + time.substring(2) : time)
                : String.format(Locale.US, "%." + precision + "f", graph.getCursorValue());
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        frameWidth = (int) paint.measureText(text) + 8;
        frameHeight = fm.bottom - fm.top + 4;
        if (position == 1)
        {
            cursorX = Math.max(graph.bounds.left, Math.min((int) graph.cursorX - frameWidth / 2,
                    graph.bounds.right - frameWidth));
            cursorY = graph.bounds.bottom;
        }
        else
        {
            cursorX = align == FloaterAlign.LEFT ? graph.bounds.left - (int) offset
                    : graph.bounds.right - frameWidth + (int) offset;
            cursorY = Math.max(graph.bounds.top, Math.min((int) graph.cursorY - frameHeight / 2,
                    graph.bounds.bottom - frameHeight));
        }
        state = 0;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(graph.colors[2]);
        canvas.drawRect(cursorX, cursorY, cursorX + frameWidth, cursorY + frameHeight, paint);
        paint.setColor(0xffffffff);
        canvas.drawText(text, cursorX + 4, cursorY + 2 - fm.top, paint);
    }
}
