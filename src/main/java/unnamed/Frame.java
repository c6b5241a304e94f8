package unnamed;

/**
 * A node of the page configuration: a page (with the layout whose root is the page class) or a
 * group of nodes.
 */
public class Frame
{
    public int id;
    public int type;
    public int level;
    public int layout;
    public String title;

    public int getId()
    {
        return id;
    }

    public int getPageId()
    {
        return id;
    }

    public int getType()
    {
        return type;
    }

    public int getLevel()
    {
        return level;
    }

    public int getLayout()
    {
        return layout;
    }

    public String getTitle()
    {
        return title;
    }
}
