/*
 * Draws one candle per point from the series' OPEN, HIGH and LOW columns together with the close
 * values it is given. calculateRange replaces the passed values with the highs and lows, so the
 * scale spans from the lowest low to the highest high. drawSeries then draws, for each point, a
 * wick from high to low and a body between open and close, hollow red when close is at least open
 * and filled green otherwise. A touch listener, when set, takes every touch in place of the base
 * view's handling.
 */
package com.evtanix.android.component.curve.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import unnamed.BaseCurveView;
import unnamed.CurveDataSeries;
import unnamed.CurveTouchListener;

/**
 * The K-line graph of a treasury repo: one candle (open, high, low, close) per day of its time
 * interval, scaled from the lows and highs.
 */
public class GzKlineGraph extends BaseCurveView
{
    /**
     * Column ids passed to getValues for each candle's open, high and low; the close is this
     * graph's own series id.
     */
    public static final int OPEN = 7;
    public static final int HIGH = 8;
    public static final int LOW = 9;

    /** The span of days shown, in months. */
    public enum TimeInterVal
    {
        /**
         * Six months, so getCount() gives 126 days.
         */
        HALF_YEAR(6);

        public final int months;

        TimeInterVal(int months)
        {
            this.months = months;
        }

        /** About 21 trading days a month. */
        public int getCount()
        {
            return months * 21;
        }
    }

    public TimeInterVal timeInterval;
    public CurveTouchListener touchListener;

    public GzKlineGraph(CurveCursor.Mode mode, int width, int height)
    {
        super(mode, width, height);
        seriesId = CurveDataSeries.CLOSE;
    }

    public void setTimeInterval(TimeInterVal interval)
    {
        timeInterval = interval;
    }

    public void setTouchListener(CurveTouchListener listener)
    {
        touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // A set listener replaces the base handling entirely, and its result decides whether the
        // touch is consumed.
        return touchListener != null ? touchListener.onTouch(event) : super.onTouchEvent(event);
    }

    @Override
    public void calculateRange(double[] v, int n)
    {
        double[] high = getSeries().getValues(HIGH);
        double[] low = getSeries().getValues(LOW);
        // The passed v is not used: a pass over the highs supplies the top, a pass over the lows
        // then sets min, and max keeps the larger of the two passes' tops.
        super.calculateRange(high, n);
        double top = max;
        super.calculateRange(low, n);
        max = Math.max(top, max);
    }

    @Override
    public void drawSeries(Canvas canvas, double[] close, float[] pos, int n)
    {
        CurveDataSeries s = getSeries();
        double[] open = s.getValues(OPEN);
        double[] high = s.getValues(HIGH);
        double[] low = s.getValues(LOW);
        // Half the body width is taken from the point spacing with a 1-pixel floor; a spacing of
        // 10 gives 4, which leaves a 2-pixel gap between neighbouring bodies.
        float half = Math.max(1, getPointSpacing() / 2 - 1);
        paint.setStrokeWidth(1);
        for (int i = 0; i < n; i++)
        {
            float x = bounds.left + pos[i];
            paint.setColor(close[i] >= open[i] ? 0xffe93030 : 0xff009900);
            canvas.drawLine(x, valueToY(high[i]), x, valueToY(low[i]), paint);
            paint.setStyle(close[i] >= open[i] ? Paint.Style.STROKE : Paint.Style.FILL);
            // The +1 keeps a body whose open equals its close one pixel tall, so it does not
            // vanish.
            canvas.drawRect(x - half, valueToY(Math.max(open[i], close[i])), x + half,
                    valueToY(Math.min(open[i], close[i])) + 1, paint);
        }
        // Restores stroke style, since the last candle may have left FILL on the shared paint.
        paint.setStyle(Paint.Style.STROKE);
    }
}
