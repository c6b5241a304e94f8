package unnamed;

/**
 * An action the frame runs by opening a page or frame.
 */
public abstract class ExecutableAction extends Action
{
    public ExecutableAction(int type)
    {
        super(type);
    }
}
