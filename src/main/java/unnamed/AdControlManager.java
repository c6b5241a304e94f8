/*
 * Routes ad-control data from the server to a fixed set of channel handlers. The singleton's
 * MessageListener sends a request naming every key in the two static maps; on receiving a frame
 * packet it decodes the payload as GBK text and passes it to dispatch. dispatch pulls out the
 * "groupdata" JSON object and hands its string form to each non-null handler, first those in
 * controllers, then those in handlers. The maps are filled once in the static block and shared by
 * all instances.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class AdControlManager {

	public static final int AD_CONTROL_ID = 6810;
	public static final String adKey = "ad";
	public static final String adDefaultKey = "ad_default";
	public static final String groupDataKey = "groupdata";
	public static final String domainWhiteListKey = "domain_white_list";
	/**
	 * Computed once at class load from the source id, so this key stays fixed for the life of the
	 * process.
	 */
	public static final String channelAdKey = "channel_ad_" + MiddlewareProxy.getSourceId();
	public static final HashMap<String, ChannelListener> controllers = new HashMap<String, ChannelListener>();
	public static final HashMap<String, ChannelListener> handlers = new HashMap<String, ChannelListener>();

	public static AdControlManager instance = null;

	public MessageListener listener = new MessageListener();

	static {
		controllers.put(adKey, new AdHandler());
		handlers.put(channelAdKey, new ChannelAdHandler());
		handlers.put(domainWhiteListKey, new DomainWhiteListHandler());
		// The null value keeps "ad_default" in the key list sent by describeControllers, while
		// dispatch skips it.
		handlers.put(adDefaultKey, null);
	}

	public static synchronized AdControlManager getInstance() {
		if (instance == null) {
			instance = new AdControlManager();
		}
		return instance;
	}

	/**
	 * Returns 0 when the dispatcher queue is full, and that 0 is then sent as the listener id.
	 */
	private int registerListener() {
		try {
			return Dispatcher.getInstanceId(listener);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void reset() {
	}

	public class MessageListener implements DispatchOption {

		@Override
		public void receive(UiMessage message) {
			if (message instanceof FramePacket) {
				FramePacket pkg = (FramePacket) message;
				if (pkg.getPayload() == null) {
					return;
				}
				try {
					// The payload was checked for null above; the bytes are decoded as GBK before
					// the empty-text check.
					String text = new String(pkg.getPayload(), "GBK");
					if (!TextUtils.isEmpty(text)) {
						dispatch(text);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}
		}

		/** Asks the server for the ad control's groups (frame and page AD_CONTROL_ID, chosen here). */
		@Override
		public void request() {
			// A listener id is obtained anew on every request.
			MiddlewareProxy.request(AD_CONTROL_ID, AD_CONTROL_ID, registerListener(), describeControllers(), true, true);
		}

	}

	public void dispatch(String xml) {
		System.out.println("text=" + xml);
		if (TextUtils.isEmpty(xml)) {
			return;
		}
		String text = xml.trim();
		try {
			JSONObject json = new JSONObject(text);
			// Text that is not JSON, or has no "groupdata" object, ends up empty, so no handler is
			// called.
			if (json.optJSONObject(groupDataKey) == null) {
				text = "";
			} else {
				text = json.optJSONObject(groupDataKey).toString();
			}
		} catch (Exception e) {
			text = "";
		}
		if (TextUtils.isEmpty(text)) {
			return;
		}
		for (String key : controllers.keySet()) {
			ChannelListener handler = controllers.get(key);
			if (handler != null) {
				handler.handleData(text);
			}
		}
		for (String key : handlers.keySet()) {
			ChannelListener handler = handlers.get(key);
			if (handler != null) {
				handler.handleData(text);
			}
		}
	}

	/**
	 * With "ad" as the only controller and three handler keys, this gives "ctrlcount=1",
	 * "ctrlid_0=ad", "ctrlallcount=3" and three "ctrlid_all_N=key" lines, joined by CRLF and
	 * ending in "ctrlreturn=groupdata"; key order follows HashMap iteration, and the count
	 * includes the null-valued key.
	 */
	public String describeControllers() {
		StringBuffer sb = new StringBuffer();
		int i = 0;
		Iterator<String> it = controllers.keySet().iterator();
		sb.append("ctrlcount=" + controllers.keySet().size());
		while (it.hasNext()) {
			sb.append("\r\n");
			String cName = it.next();
			sb.append("ctrlid_").append(i++).append("=").append(cName);
		}
		it = handlers.keySet().iterator();
		sb.append("\r\n");
		sb.append("ctrlallcount=" + handlers.keySet().size());
		i = 0;
		while (it.hasNext()) {
			sb.append("\r\n");
			String cName = it.next();
			sb.append("ctrlid_all_").append(i++).append("=").append(cName);
		}
		sb.append("\r\n").append("ctrlreturn=").append(groupDataKey);
		return sb.toString();
	}
}
