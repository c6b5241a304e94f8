/*
 * Draws one series of the curve's data base as a line graph with grid lines, and moves a cursor on
 * touch. layout sets width and height from the bounds, then calculateAxisPos2 spreads the point x
 * positions evenly and stores them in the data base's axis list. onDraw reads those positions with
 * the series values, sets min and max through calculateRange, maps values to y with valueToY,
 * draws the path and then the child elements. moveCursor snaps a touch to the nearest drawn point,
 * stores its index as the data base's cursor and asks for a redraw, so the next onDraw recomputes
 * cursorX and cursorY.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.evtanix.android.component.curve.view.CurveCursor;
import com.evtanix.android.component.curve.view.CurveFloater;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A graph of one series of its data unit: grid lines, the series scaled from its values (a price
 * series around the previous close), its decorations (scales, floaters, legends) and a cursor
 * that a touch moves to the nearest point.
 */
public class BaseCurveView extends CurveElement
{
    public CurveCursor.Mode mode;
    public int width;
    public int height;
    /**
     * These stay -1 until onDraw finds a cursor index among the drawn points; after that they hold
     * that point's screen position.
     */
    public float cursorX = -1;
    public float cursorY = -1;
    /** The cursor's value box: a tap on it is CODE_21. */
    public CurveFloater frame;
    public int actionType;
    public int lineCount = 4;
    public int padding;
    public int[] colors = {Color.rgb(0x33, 0x66, 0xcc), Color.LTGRAY, Color.GRAY};
    /** The field id of the series drawn. */
    public int seriesId = CurveDataSeries.PRICE;
    /**
     * min and max are recomputed from the drawn values on each draw that has points, and valueToY
     * reads them.
     */
    public double min;
    /** The format of values (scales); with autoHide nothing is drawn while there is no data. */
    public DecimalFormat format;
    public boolean autoHide = true;
    public double max;

    public BaseCurveView(CurveCursor.Mode mode, int width, int height)
    {
        this.mode = mode;
        this.width = width;
        this.height = height;
    }

    public void setLineCount(int count)
    {
        lineCount = count;
    }

    public void setGridCount(int count)
    {
        setLineCount(count);
    }

    public void setPadding(int padding)
    {
        this.padding = padding;
    }

    /** The least room kept between the values and the graph's top and bottom. */
    public void setMinSpacing(int spacing)
    {
        setPadding(spacing);
    }

    public void setFormat(DecimalFormat format)
    {
        this.format = format;
    }

    public void setAutoHide(boolean autoHide)
    {
        this.autoHide = autoHide;
    }

    public void setColorScheme(int[] colors)
    {
        this.colors = colors;
    }

    @Override
    public void addElement(CurveElement element)
    {
        super.addElement(element);
        // When more than one floater is added, the last one becomes frame.
        if (element instanceof CurveFloater)
        {
            frame = (CurveFloater) element;
        }
    }

    @Override
    public void layout(int left, int top, int right, int bottom)
    {
        super.layout(left, top, right, bottom);
        width = bounds.width();
        height = bounds.height();
        // The axis positions depend on width, so they are recomputed after the bounds change it.
        calculateAxisPos2();
    }

    /** The x of each point, spread evenly over the width. */
    public void calculateAxisPos2()
    {
        CurveDataBase base = getDataBase();
        int n = base.getPointCount();
        base.resetPoints(n, n);
        float[] posx = new float[n];
        for (int i = 0; i < n; i++)
        {
            // Each point sits in the middle of its own slot of width / n; for width 400 and n 4
            // the x values are 50, 150, 250 and 350.
            posx[i] = width * (i + 0.5f) / n;
        }
        // The list is cleared first so that getAxisPos, which reads element 0, always gets this
        // array.
        base.getAxisPosList().clear();
        base.getAxisPosList().add(posx);
    }

    public float[] getAxisPos()
    {
        List<float[]> list = getDataBase().getAxisPosList();
        return list.isEmpty() ? null : list.get(0);
    }

    public float getPointSpacing()
    {
        float[] pos = getAxisPos();
        return pos == null || pos.length < 2 ? width : pos[1] - pos[0];
    }

    public double[] getValues()
    {
        CurveDataSeries series = getSeries();
        return series == null ? null : series.getValues(seriesId);
    }

    /**
     * Sets min and max from the drawn values; a price series is kept centred on the previous close,
     * a volume series starts at 0.
     */
    public void calculateRange(double[] v, int n)
    {
        // Starting from the extremes lets the first valid value set both bounds; with no valid
        // value min stays above max.
        min = Double.MAX_VALUE;
        max = -Double.MAX_VALUE;
        for (int i = 0; i < n; i++)
        {
            if (v[i] != CurveDataSeries.INVALID)
            {
                min = Math.min(min, v[i]);
                max = Math.max(max, v[i]);
            }
        }
        double pre = getSeries().getPreClose();
        // The min <= max test means at least one valid value was found.
        if (seriesId == CurveDataSeries.PRICE && pre != CurveDataSeries.INVALID && min <= max)
        {
            // For a previous close of 10 and values from 9.8 to 10.5, span is max(0.5, 0.2, 0.01)
            // = 0.5, giving 9.5 to 10.5; the pre * 0.001 floor keeps a flat series from having
            // zero span.
            double span = Math.max(Math.max(max - pre, pre - min), pre * 0.001);
            min = pre - span;
            max = pre + span;
        }
        else if (seriesId == CurveDataSeries.VOLUME)
        {
            min = 0;
        }
        // When max does not exceed min, for instance a single value, max is set one above min so
        // that valueToY divides by a non-zero span.
        if (!(max > min))
        {
            max = min + 1;
        }
    }

    public float valueToY(double value)
    {
        float top = bounds.top + padding;
        // The series area starts below the heights of any CurveSpacer children. The value max maps
        // to that top and min maps to bounds.bottom - padding.
        for (CurveElement e : elements)
        {
            top += e instanceof CurveSpacer ? e.measureHeight() : 0;
        }
        float h = bounds.bottom - padding - top;
        return (float) (top + h * (max - value) / (max - min));
    }

    /** The value at the cursor, or INVALID. */
    public double getCursorValue()
    {
        double[] v = getValues();
        int i = getDataBase().cursor;
        return v == null || i < 0 || i >= v.length ? CurveDataSeries.INVALID : v[i];
    }

    @Override
    public void draw(Canvas canvas)
    {
        onDraw(params.topPadding, params.bottomPadding, canvas);
    }

    public void onDraw(int topPadding, int bottomPadding, Canvas canvas)
    {
        if (autoHide && getValues() == null)
        {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(colors[1]);
        canvas.drawRect(bounds, paint);
        // This draws lineCount - 1 inner lines; for lineCount 4, height 200 and no padding they
        // fall 50, 100 and 150 below the top.
        for (int i = 1; i < lineCount; i++)
        {
            float y = bounds.top + topPadding + (bounds.height() - topPadding - bottomPadding) * i / (float) lineCount;
            canvas.drawLine(bounds.left, y, bounds.right, y, paint);
        }
        double[] v = getValues();
        float[] pos = getAxisPos();
        // Only as many points are drawn as there are positions, values and drawCount, whichever is
        // fewest.
        int n = pos == null || v == null ? 0 : Math.min(Math.min(pos.length, v.length), getDataBase().drawCount);
        if (n > 0)
        {
            calculateRange(v, n);
            paint.setColor(colors[0]);
            paint.setStrokeWidth(2);
            drawSeries(canvas, v, pos, n);
            int c = getDataBase().cursor;
            // The cursor position is updated only when its index is among the drawn points;
            // otherwise the previous values are kept.
            if (c >= 0 && c < n)
            {
                cursorX = bounds.left + pos[c];
                cursorY = valueToY(v[c]);
            }
        }
        // Visible children are drawn after the series, so they lie on top of it.
        for (CurveElement e : elements)
        {
            if (e.visibility == android.view.View.VISIBLE)
            {
                e.drawOn(this, canvas);
            }
        }
    }

    public void drawSeries(Canvas canvas, double[] v, float[] pos, int n)
    {
        Path path = new Path();
        boolean started = false;
        for (int i = 0; i < n; i++)
        {
            // INVALID values are skipped, and the path joins the points on either side of the gap
            // instead of breaking.
            if (v[i] != CurveDataSeries.INVALID)
            {
                if (started)
                {
                    path.lineTo(bounds.left + pos[i], valueToY(v[i]));
                }
                else
                {
                    path.moveTo(bounds.left + pos[i], valueToY(v[i]));
                    started = true;
                }
            }
        }
        canvas.drawPath(path, paint);
    }

    /** The cross-hair of the cursor, while a point is chosen. */
    public void drawCursor(float x, float y, Canvas canvas)
    {
        // A negative cursor index means no point is chosen.
        if (getDataBase().cursor < 0)
        {
            return;
        }
        paint.setColor(colors[2]);
        paint.setStrokeWidth(1);
        canvas.drawLine(x, bounds.top, x, bounds.bottom, paint);
        canvas.drawLine(bounds.left, y, bounds.right, y, paint);
    }

    public boolean isInRange(float x, float y)
    {
        return bounds.contains((int) x, (int) y);
    }

    /** Keeps a cursor x within the drawn points 0..pos. */
    public float clampOffset(float cursorX, float[] graphAxisPos, int pos)
    {
        // With positions 50, 150, 250 and pos 2, an x of 10 becomes 50 and an x of 300 becomes
        // 250.
        return Math.max(graphAxisPos[0], Math.min(cursorX, graphAxisPos[pos]));
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        return moveCursor(event);
    }

    /** A press or drag moves the cursor to the nearest point. */
    public boolean moveCursor(MotionEvent event)
    {
        int action = event.getAction();
        float[] pos = getAxisPos();
        CurveDataBase base = getDataBase();
        int n = pos == null ? 0 : Math.min(pos.length, base.drawCount);
        // Only a press or drag inside the bounds is handled; anything else returns false and
        // leaves the event to others.
        if (n == 0 || action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                || !isInRange(event.getX(), event.getY()))
        {
            return false;
        }
        // The touch x is made relative to the left edge, the same space the axis positions use.
        float x = clampOffset(event.getX() - bounds.left, pos, n - 1);
        int nearest = 0;
        for (int i = 1; i < n; i++)
        {
            // The strict comparison keeps the lower index when two points are equally near.
            if (Math.abs(pos[i] - x) < Math.abs(pos[nearest] - x))
            {
                nearest = i;
            }
        }
        base.cursor = nearest;
        // The redraw makes onDraw recompute cursorX and cursorY for the new index.
        base.redraw();
        return true;
    }
}
