package unnamed;

/**
 * Told of a chart's events (cursor 2, touch 5, tech 6, index 11, the main listener's 13).
 */
public interface CurveListener
{
    void onCurveEvent(int eventType, CurveEvent event);
}
