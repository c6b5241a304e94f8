package unnamed;

/**
 * A node of the page configuration seen as a model: its id, its type and the tab it belongs to.
 */
public class ModelBase
{
    public int id;
    public int type;
    public int tabIndex;

    public ModelBase(int id, int type)
    {
        this.id = id;
        this.type = type;
    }

    public int getId()
    {
        return id;
    }

    public int getType()
    {
        return type;
    }

    public int getTabIndex()
    {
        return tabIndex;
    }
}
