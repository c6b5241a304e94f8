package unnamed;

/**
 * A typed parameter for the page an action opens (the ActionData of the first commit).
 */
public class ActionDataObject extends ActionData
{
    public ActionDataObject(int type, Object data)
    {
        super(type, data);
    }
}
