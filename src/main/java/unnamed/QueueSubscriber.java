/*
 * Base DispatchOption whose receive and request methods do nothing; registerSelf gets an ID from
 * Dispatcher and unregisterSelf removes this object again.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;

public class QueueSubscriber implements DispatchOption {

	@Override
	public void receive(UiMessage message) {
	}

	@Override
	public void request() {
	}

	public void request(String action) {
	}
	
	/**
	 * Returns -1 when Dispatcher reports a full queue; the exception is only printed.
	 */
	public int registerSelf() {
		int id = -1;
		try {
			id = Dispatcher.getInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	public void unregisterSelf(){
		Dispatcher.removeInstance(this);
	}

}
