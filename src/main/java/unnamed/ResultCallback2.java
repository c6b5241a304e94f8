/*
 * Narrows Listeners.ChangeCallback to its own interface, re-declaring onValueChanged unchanged.
 */
package unnamed;

public interface ResultCallback2 extends Listeners.ChangeCallback {
    @Override
    void onValueChanged(String name, String value, boolean changed, Object data);
}
