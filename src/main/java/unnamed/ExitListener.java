package unnamed;

/**
 * Told when the program exits.
 */
public interface ExitListener
{
    void onAppExit();
}
