/*
 * Draws each valid volume as a vertical line from the bottom of the bounds up to its y, leaving
 * gaps between minutes by thinning the stroke.
 */
package unnamed;

import android.graphics.Canvas;

import com.evtanix.android.component.curve.view.CurveCursor;

/**
 * The volume graph under an intraday chart: one stick per minute from the bottom.
 */
public class LineGraph extends BaseCurveView
{
    public LineGraph(CurveCursor.Mode mode, int width, int height)
    {
        super(mode, width, height);
        seriesId = CurveDataSeries.VOLUME;
    }

    @Override
    public void drawSeries(Canvas canvas, double[] v, float[] pos, int n)
    {
        // One pixel thinner than the spacing so that sticks don't touch: a spacing of 4 gives 3,
        // and a spacing of 1 or less still gives 1.
        paint.setStrokeWidth(Math.max(1, getPointSpacing() - 1));
        for (int i = 0; i < n; i++)
        {
            // A skipped minute leaves an empty slot.
            if (v[i] != CurveDataSeries.INVALID)
            {
                canvas.drawLine(bounds.left + pos[i], bounds.bottom, bounds.left + pos[i], valueToY(v[i]), paint);
            }
        }
    }
}
