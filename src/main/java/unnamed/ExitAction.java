package unnamed;

/**
 * Leaves the program: 1 closes the main activity.
 */
public class ExitAction extends Action
{
    public ExitAction(int type)
    {
        super(type);
    }
}
