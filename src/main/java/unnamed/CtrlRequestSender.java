/*
 * Sends control requests through MiddlewareProxy using one lazily created DispatchOption per
 * request kind, each reused across calls. Each option stores the caller's listener and sends its
 * content with the id that Dispatcher.getInstanceId gives for it. On receive it unregisters itself
 * from Dispatcher before passing the message on. onRemove unregisters every option created so far.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

public class CtrlRequestSender implements Dispatcher2 {
	public static final String REQUEST_FORMAT_6015 = "ctrlcount=3\r\nctrlid_0=116\r\nctrlvalue_0=%1$s\r\nctrlid_1=103\r\nctrlvalue_1=%2$s\r\nctrlid_2=120\r\nctrlvalue_2=%3$s\r\nreqctrl=6015";
	public static final String REQUEST_FORMAT_6011 = "ctrlcount=4\r\nctrlid_0=116\r\nctrlvalue_0=%1$s\r\nctrlid_1=96\r\nctrlvalue_1=%2$s\r\nctrlid_2=97\r\nctrlvalue_2=%3$s\r\nctrlid_3=98\r\nctrlvalue_3=%4$s\r\nreqctrl=6011";
	public static final String REQUEST_FORMAT_6013 = "reqctrl=6013";
	/**
	 * Created on first use and reused, so a later call made before the reply replaces the stored
	 * listener and only the most recent listener gets the message.
	 */
	public EmptyRequest emptyRequest;
	public Request6011 request6011;
	public Request6013 request6013;
	public Request6015 request6015;

	@Override
	public void addListener(ResponseListener2 responseListener) {
		if (request6013 == null) {
			request6013 = new Request6013();
		}
		// addListener sends the fixed 6013 content under 1830, not the 1826 used by the other
		// requests.
		Request6013.send(request6013, responseListener);
	}

	@Override
	public void request6011(ResponseListener2 responseListener, Object... param) {
		if (request6011 == null) {
			request6011 = new Request6011();
		}
		// Needs at least four params: param[3] fills control 116 and param[0], param[1], param[2]
		// fill 96, 97 and 98; fewer throws ArrayIndexOutOfBoundsException.
		String content = String.format(REQUEST_FORMAT_6011, param[3], param[0], param[1], param[2]);
		Request6011.send(request6011, content, responseListener);
	}

	@Override
	public void request6015(ResponseListener2 responseListener, Object... param) {
		if (request6015 == null) {
			request6015 = new Request6015();
		}
		// Needs at least three params: param[2] fills control 116, param[0] fills 103 and param[1]
		// fills 120.
		String content = String.format(REQUEST_FORMAT_6015, param[2], param[0], param[1]);
		Request6015.send(request6015, content, responseListener);
	}

	@Override
	public void removeListener(ResponseListener2 responseListener) {
		if (emptyRequest == null) {
			emptyRequest = new EmptyRequest();
		}
		// Both this and notifyListener send empty content under 1826 through the same
		// EmptyRequest; only this one passes the extra true, false arguments.
		EmptyRequest.send(emptyRequest, responseListener);
	}

	@Override
	public void notifyListener(ResponseListener2 responseListener) {
		if (emptyRequest == null) {
			emptyRequest = new EmptyRequest();
		}
		EmptyRequest.sendPlain(emptyRequest, responseListener);
	}

	@Override
	public void onRemove() {
		// Only options that were created are removed; a null one never sent anything.
		if (emptyRequest != null) {
			Dispatcher.removeInstance(emptyRequest);
		}
		if (request6011 != null) {
			Dispatcher.removeInstance(request6011);
		}
		if (request6013 != null) {
			Dispatcher.removeInstance(request6013);
		}
		if (request6015 != null) {
			Dispatcher.removeInstance(request6015);
		}
	}

	public static class EmptyRequest implements DispatchOption {
		public ResponseListener2 listener;

		public static void send(EmptyRequest thiz, ResponseListener2 responseListener) {
			thiz.doRequest(responseListener);
		}

		public static void sendPlain(EmptyRequest thiz, ResponseListener2 responseListener) {
			thiz.doRequestPlain(responseListener);
		}

		@Override
		public void request() {
		}

		@Override
		public void receive(UiMessage message) {
			// Removal happens before the callback, so a listener that sends again from onResponse
			// does so after this instance was unregistered.
			Dispatcher.removeInstance(this);
			// A receive that arrives before any send finds the listener null and is dropped.
			if (listener != null) {
				listener.onResponse(message);
			}
		}

		private void doRequest(ResponseListener2 responseListener) {
			listener = responseListener;
			MiddlewareProxy.request(1826, 1826, Dispatcher.getInstanceId(this), "", true, false);
		}

		private void doRequestPlain(ResponseListener2 responseListener) {
			listener = responseListener;
			MiddlewareProxy.request(1826, 1826, Dispatcher.getInstanceId(this), "");
		}
	}

	public static class Request6011 implements DispatchOption {
		public ResponseListener2 listener;

		public static void send(Request6011 thiz, String content, ResponseListener2 responseListener) {
			thiz.doRequest(content, responseListener);
		}

		@Override
		public void request() {
		}

		@Override
		public void receive(UiMessage message) {
			Dispatcher.removeInstance(this);
			if (listener != null) {
				listener.onResponse(message);
			}
		}

		private void doRequest(String content, ResponseListener2 responseListener) {
			// The listener is stored before the request goes out, so a reply that arrives at once
			// still finds it.
			listener = responseListener;
			MiddlewareProxy.request(1826, 1826, Dispatcher.getInstanceId(this), content);
		}
	}

	public static class Request6015 implements DispatchOption {
		public ResponseListener2 listener;

		public static void send(Request6015 thiz, String content, ResponseListener2 responseListener) {
			thiz.doRequest(content, responseListener);
		}

		@Override
		public void request() {
		}

		@Override
		public void receive(UiMessage message) {
			Dispatcher.removeInstance(this);
			if (listener != null) {
				listener.onResponse(message);
			}
		}

		private void doRequest(String content, ResponseListener2 responseListener) {
			listener = responseListener;
			MiddlewareProxy.request(1826, 1826, Dispatcher.getInstanceId(this), content);
		}
	}

	public static class Request6013 implements DispatchOption {
		public ResponseListener2 listener;

		public static void send(Request6013 thiz, ResponseListener2 responseListener) {
			thiz.doRequest(responseListener);
		}

		@Override
		public void request() {
		}

		@Override
		public void receive(UiMessage message) {
			Dispatcher.removeInstance(this);
			if (listener != null) {
				listener.onResponse(message);
			}
		}

		private void doRequest(ResponseListener2 responseListener) {
			listener = responseListener;
			MiddlewareProxy.request(1830, 1830, Dispatcher.getInstanceId(this), REQUEST_FORMAT_6013);
		}
	}
}
