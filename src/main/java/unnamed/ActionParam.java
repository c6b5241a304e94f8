package unnamed;

/**
 * A page parameter that the opening page marks: enabled when it carries a value for the page,
 * and marked when it is meant for a sub-page of a navigation frame.
 */
public class ActionParam extends ActionData
{
    public boolean enabled;
    public boolean subPage;

    public ActionParam(int type, Object data)
    {
        super(type, data);
    }

    public void enable()
    {
        enabled = true;
    }

    public void markSubPage()
    {
        subPage = true;
    }
}
