/*
 * Draws a 4-pixel filled dot, in the first colour of the graph given at construction, at that
 * graph's cursor position.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A dot on the point under a graph's cursor.
 */
public class CurveHighlighter extends CurveElement
{
    public final BaseCurveView graph;

    public CurveHighlighter(BaseCurveView graph)
    {
        this.graph = graph;
    }

    @Override
    public void drawOn(BaseCurveView owner, Canvas canvas)
    {
        // A cursor of -1 means no point is chosen, so nothing is drawn.
        if (graph.getDataBase().cursor >= 0)
        {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(graph.colors[0]);
            canvas.drawCircle(graph.cursorX, graph.cursorY, 4, paint);
        }
    }
}
