package unnamed;

import android.view.MotionEvent;

/**
 * Touches on a K-line graph: a press or drag puts the cursor on the nearest day.
 */
public class CurveTouchListener
{
    public final BaseCurveView graph;

    public CurveTouchListener(BaseCurveView graph)
    {
        this.graph = graph;
    }

    public boolean onTouch(MotionEvent event)
    {
        return graph.moveCursor(event);
    }
}
