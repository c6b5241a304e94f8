package unnamed;

/**
 * A page View that handles a key itself; true when it did.
 */
public interface KeyDownHandler
{
    boolean onKeyDown(int keyCode);
}
