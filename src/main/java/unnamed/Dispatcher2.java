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
     * Send control request 6011 with the given values; its reply goes to the listener.
     */
	public void request6011(ResponseListener2 listener, Object... events);

    /**
     * Remove the listener.
     */
	public void removeListener(ResponseListener2 listener);

    /**
     * Send control request 6015 with the given values; its reply goes to the listener.
     */
	public void request6015(ResponseListener2 listener, Object... events);

    /**
     * Notify the listener.
     */
	public void notifyListener(ResponseListener2 listener);

    /**
     * Called when this object is removed.
     */
	public void onRemove();
}
