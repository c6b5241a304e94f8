package unnamed;

/**
 * Something the user or a page asks the frame to do; the type tells the kind (7501 open a page,
 * 7510 open a page under a navigation frame, 7531 open a frame).
 */
public abstract class Action
{
    public int type;
    public ActionData data;

    public Action(int type)
    {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public ActionData getData()
    {
        return data;
    }

    /**
     * The parameter handed to the page when it is shown.
     */
    public void setData(ActionData data)
    {
        this.data = data;
    }

    public void setParam(ActionData data)
    {
        this.data = data;
    }

    public void setActionData(ActionData data)
    {
        this.data = data;
    }

    public void attach(RequestBase data)
    {
        this.data = (ActionData) data;
    }

    public void attach(ActionData data)
    {
        this.data = data;
    }
}
