package unnamed;

/**
 * Listener types shared by several parts.
 */
public class Listeners
{
    /** Told when a named value changes: its name, the new value, whether it changed, extra data. */
    public interface ChangeCallback
    {
        void onValueChanged(String name, String value, boolean changed, Object data);
    }
}
