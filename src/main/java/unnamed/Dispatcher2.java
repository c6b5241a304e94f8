package unnamed;

/**
 * Registers listeners and notifies them.
 */
public interface Dispatcher2{
    /**
     * Add a listener.
     */
	public void addListener(ResponseListener2 listener);

    /**
     * Add a listener for the given events.
     */
	public void addListener(ResponseListener2 listener, Object... events);

    /**
     * Remove the listener.
     */
	public void removeListener(ResponseListener2 listener);

    /**
     * Remove the listener for the given events.
     */
	public void removeListener(ResponseListener2 listener, Object... events);

    /**
     * Notify the listener.
     */
	public void notifyListener(ResponseListener2 listener);

    /**
     * Called when this object is removed.
     */
	public void onRemove();
}
