/*
 * Loads event-id mappings from a properties asset the first time getInstance runs, and looks up a
 * log name in them when an event is tracked. The properties sit in a static field shared by every
 * instance. After a failed load it is null, and lookups fall back to the caller's default.
 * trackEvent passes the looked-up value to sendEventWithParams when params is non-null and to
 * sendEvent otherwise.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class EventTracker implements EventSink{

    public static EventTracker instance;// 类的实例

    public String propertiesFileName = "eventid.properties";

    public static Properties eventProperties;

    public EventTracker() {

    }

    /**
     * Only the first call creates the instance and loads properties; later calls return the same
     * object.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
            instance.loadProperties();
        }

        return instance;
    }

    public static void initialize(Context context) {

    }

    public static void release(Context context) {

    }

    /**
     * Returns false only on IOException, leaving eventProperties null; with no application
     * instance nothing is loaded and it still returns true. The stream is closed in finally on
     * every path.
     */
    private boolean loadProperties() {

        InputStream input = null;
        try {
            if (HexinApplication.getInstance()!= null) {
                input = HexinApplication.getInstance().getAssets().open(propertiesFileName);
                eventProperties = new Properties();
                eventProperties.load(input);
            }
        } catch (IOException e) {
            eventProperties = null;
            return false;
        } finally {
            try {
                if (input != null)
                    input.close();
            } catch (IOException e1) {
            }

        }
        return true;
    }

    public String getProperty(String key, String defaultValue) {
        // Once properties are loaded, a missing key gives defaultValue.
        if (eventProperties != null) {
            return eventProperties.getProperty(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public void trackEvent(String eventName, String eventGroup, String eventSource, Map<String,String> map, Context context, HashMap<String, String> params, String logName) {

        // Reads through the static instance rather than this, so getInstance must have run first;
        // a log name with no entry gives an empty string.
        String logTime = instance.getProperty(logName, "");

        if (params != null) {
            sendEventWithParams(context, logTime, params);
        } else {
            sendEvent(context, logTime);
        }
    }

    public static void logEvent(String eventID) {

    }

    private void sendEvent(Context context, String eventID) {
    }

    private void sendEventWithParams(Context context, String eventID,
                                     HashMap<String, String> params) {
    }

}
