package unnamed;

/**
 * Keeps the parts that want to hear that the program exits.
 */
public interface ConfigCallback
{
    void register(ExitListener listener);
}
