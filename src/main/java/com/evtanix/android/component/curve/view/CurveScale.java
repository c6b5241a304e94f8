/*
 * Builds and draws a chart axis for a BaseCurveView: getLabels makes labelCount strings, and
 * drawOn uses the same slot arithmetic to place each label and, with grid, a line through it.
 * Vertical slots are evenly spaced values from graph.max down to graph.min. Horizontal slots are
 * evenly spaced points among the drawn ones, and their times get a colon after the second
 * character when they are four characters long. Both methods return or draw nothing when there is
 * no series, no axis positions, no drawn points or no label count.
 */
package com.evtanix.android.component.curve.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Locale;

import unnamed.BaseCurveView;
import unnamed.CurveDataSeries;
import unnamed.CurveElement;

/**
 * The labels of a graph's axis: a vertical scale gives count values from the graph's top to its
 * bottom (a right-hand price scale as the change from the previous close, in %), a horizontal one
 * the times of count points; with grid it also draws their grid lines. A right-hand scale outside
 * the graph moves inside when its labels would leave the canvas.
 */
public class CurveScale extends CurveElement
{
    public enum ScaleOrientation
    {
        VERTICAL, HORIZONTAL
    }

    public enum ScaleAlign
    {
        LEFT, RIGHT
    }

    public int labelCount;
    public final ScaleOrientation orientation;
    public final boolean grid;
    /**
     * Taken from the constructor's right flag, so a scale built for the right side shows percent
     * labels; setAlign changes the side later but not this flag.
     */
    public final boolean percent;
    public ScaleAlign side;
    /**
     * When null, drawOn derives the alignment from side and inside.
     */
    public Paint.Align textAlign;
    public boolean showLabels = true;
    public boolean inside;
    /**
     * setInverted, setLabelsReversed and setMirrored all set this one flag.
     */
    public boolean reversed;
    public int decimals = 2;

    public CurveScale(int labelCount, ScaleOrientation orientation, boolean grid, boolean right)
    {
        this.labelCount = labelCount;
        this.orientation = orientation;
        this.grid = grid;
        this.percent = right;
        side = right ? ScaleAlign.RIGHT : ScaleAlign.LEFT;
    }

    public void setAlign(ScaleAlign side)
    {
        this.side = side;
    }

    public void setAlign(Paint.Align align)
    {
        textAlign = align;
    }

    public void setShowLabels(boolean show)
    {
        showLabels = show;
    }

    public void setInside(boolean inside)
    {
        this.inside = inside;
    }

    public void setLabelCount(int count)
    {
        labelCount = count;
    }

    public void setDecimals(int decimals)
    {
        this.decimals = decimals;
    }

    /** Labels counted from the other end: the last point (horizontal) or the bottom (vertical). */
    public void setInverted(boolean inverted)
    {
        reversed = inverted;
    }

    public void setLabelsReversed(boolean labelsReversed)
    {
        setInverted(labelsReversed);
    }

    public void setMirrored(boolean mirrored)
    {
        setInverted(mirrored);
    }

    /** The text of the labels. */
    public String[] getLabels(BaseCurveView graph)
    {
        CurveDataSeries series = graph.getSeries();
        float[] pos = graph.getAxisPos();
        // Labels cover only the drawn points, so n is the smaller of the axis position count and
        // the data unit's drawCount.
        int n = series == null || pos == null ? 0 : Math.min(pos.length, graph.getDataBase().drawCount);
        if (n == 0 || labelCount < 1)
        {
            return new String[0];
        }
        String[] labels = new String[labelCount];
        double pre = series.getPreClose();
        for (int i = 0; i < labelCount; i++)
        {
            // k is the slot that label i stands for; when reversed, label 0 takes the last slot.
            int k = reversed ? labelCount - 1 - i : i;
            if (orientation == ScaleOrientation.HORIZONTAL)
            {
                // Spreads the labels over the n points by integer division: n=241 and labelCount=3
                // give points 0, 120 and 240, and a single label takes point 0.
                String t = series.times[labelCount == 1 ? 0 : (n - 1) * k / (labelCount - 1)];
                labels[i] = t.length() == 4 ? t.substring(0, 2) + ":" + t.substring(2) : t;
            }
            else
            {
                double v = value(graph, k);
                // Percent is used only with a valid nonzero pre-close, so there is no division by
                // zero; v=10.5 with pre=10 and 2 decimals gives "5.00%".
                labels[i] = percent && pre != CurveDataSeries.INVALID && pre != 0
                        ? String.format(Locale.US, "%." + decimals + "f%%", (v - pre) * 100 / pre)
                        : graph.format != null ? graph.format.format(v) : String.format(Locale.US, "%." + decimals + "f", v);
            }
        }
        return labels;
    }

    private double value(BaseCurveView graph, int k)
    {
        // Equal steps from max down to min: max 12, min 8 and labelCount 5 give 12, 11, 10, 9 and
        // 8 for k 0 to 4, and a single label shows max.
        return labelCount == 1 ? graph.max : graph.max - (graph.max - graph.min) * k / (labelCount - 1);
    }

    @Override
    public void drawOn(BaseCurveView graph, Canvas canvas)
    {
        String[] labels = getLabels(graph);
        float[] pos = graph.getAxisPos();
        // pos.length is read only when labels exist, since getLabels returns none when pos is
        // null.
        int n = labels.length == 0 ? 0 : Math.min(pos.length, graph.getDataBase().drawCount);
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < labels.length; i++)
        {
            // Uses the same slot as getLabels did for label i, so each text lands at the position
            // of the value or time it shows.
            int k = reversed ? labels.length - 1 - i : i;
            float x;
            float y;
            if (orientation == ScaleOrientation.HORIZONTAL)
            {
                x = graph.bounds.left + pos[labels.length == 1 ? 0 : (n - 1) * k / (labels.length - 1)];
                y = graph.bounds.bottom - fm.top;
                // The first label is left-aligned and the last right-aligned so neither runs past
                // the graph's ends; the others are centred on their point.
                paint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == labels.length - 1 ? Paint.Align.RIGHT
                        : Paint.Align.CENTER);
                if (grid)
                {
                    paint.setColor(graph.colors[1]);
                    canvas.drawLine(x, graph.bounds.top, x, graph.bounds.bottom, paint);
                }
            }
            else
            {
                y = graph.valueToY(value(graph, k));
                boolean right = side == ScaleAlign.RIGHT;
                // A right scale sits paddingRight inside the right edge when inside, or
                // paddingLeft beyond it when not; a left scale is always indented by paddingLeft.
                x = right ? graph.bounds.right - (inside ? params.paddingRight : -params.paddingLeft)
                        : graph.bounds.left + (inside || !right ? params.paddingLeft : 0);
                // An outside right scale whose label would cross the canvas's right edge is
                // treated as inside, and the next step moves it inside the graph.
                boolean in = inside || right && x + paint.measureText(labels[i]) > canvas.getWidth();
                x = right && in && !inside ? graph.bounds.right - params.paddingRight : x;
                // Without textAlign, right-inside and left-outside labels are right-aligned and
                // the others left-aligned, so text runs into the graph when inside and away from
                // it when outside.
                paint.setTextAlign(textAlign != null ? textAlign : right == in ? Paint.Align.RIGHT : Paint.Align.LEFT);
                if (grid)
                {
                    paint.setColor(graph.colors[1]);
                    canvas.drawLine(graph.bounds.left, y, graph.bounds.right, y, paint);
                }
                // Centres the text on the value's line, then clamps it so labels at max or min
                // stay between the graph's top and bottom.
                y = Math.max(graph.bounds.top - fm.top, Math.min(y - (fm.ascent + fm.descent) / 2, graph.bounds.bottom - fm.bottom));
            }
            // With showLabels off, the grid lines are still drawn.
            if (showLabels)
            {
                paint.setColor(graph.colors[2]);
                canvas.drawText(labels[i], x, y, paint);
            }
        }
    }
}
