package unnamed;

/**
 * A chart event: the point (index) it concerns and what goes with it.
 */
public class CurveEvent
{
    public int index;
    public Object data;

    public CurveEvent(int index, Object data)
    {
        this.index = index;
        this.data = data;
    }
}
