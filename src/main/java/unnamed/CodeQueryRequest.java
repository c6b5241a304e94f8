/*
 * Sends a keyword code query through MiddlewareProxy under REQUEST_ID, choosing the target by sort
 * mode.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

public class CodeQueryRequest extends BaseRequest2 {
    public static final int REQUEST_ID = 20496;

    @Override
    public void request() {
    }

    public void sendQuery(String keyword, boolean sortByCode) {
        RequestPacket frame = new RequestPacket();
        frame.put(37044, keyword);
        // Sorting by code adds field 37045 set to "1" and targets 2603 instead of 2605.
        if (sortByCode) {
            frame.put(37045, "1");
            MiddlewareProxy.request(2603, REQUEST_ID, instanceId, frame.build());
        } else {
            MiddlewareProxy.request(2605, REQUEST_ID, instanceId, frame.build());
        }
    }
}
