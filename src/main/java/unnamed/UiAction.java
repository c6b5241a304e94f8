package unnamed;

/**
 * A frame action without a page: 1 goes back to the first tab.
 */
public class UiAction extends Action
{
    public UiAction(int type)
    {
        super(type);
    }
}
