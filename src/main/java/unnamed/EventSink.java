package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives a tracked event: name, group, source, extra fields and the log name to record it under.
 */
public interface EventSink
{
    void trackEvent(String eventName, String eventGroup, String eventSource, Map<String, String> map, Context context, HashMap<String, String> params, String logName);
}
