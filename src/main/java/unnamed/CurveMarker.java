/*
 * Draws a filled dot on a graph's last drawn point, in the graph's first colour, unless that
 * point's value is INVALID.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A dot on a graph's latest point.
 */
public class CurveMarker extends CurveElement
{
    @Override
    public void drawOn(BaseCurveView graph, Canvas canvas)
    {
        double[] v = graph.getValues();
        float[] pos = graph.getAxisPos();
        // n is the smallest of the value count, the position count and drawCount: 10, 12 and 8 put
        // the dot on index 7.
        int n = v == null || pos == null ? 0 : Math.min(Math.min(v.length, pos.length), graph.getDataBase().drawCount);
        if (n > 0 && v[n - 1] != CurveDataSeries.INVALID)
        {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(graph.colors[0]);
            canvas.drawCircle(graph.bounds.left + pos[n - 1], graph.valueToY(v[n - 1]), 3, paint);
        }
    }
}
