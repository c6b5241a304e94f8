package unnamed;

/**
 * A view that owns a soft keyboard; lists call it to hide the keyboard before they act on a tap.
 */
public interface SoftKeyboardHost
{
    /** Returns true when a shown keyboard was hidden. */
    boolean hideSoftKeyboard();
}
