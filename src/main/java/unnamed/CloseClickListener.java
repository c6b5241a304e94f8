package unnamed;

/**
 * Told when the close button of a tip is tapped.
 */
public interface CloseClickListener
{
    void onClose();
}
