package unnamed;

/**
 * A child entry of a group node: an id, its type and the page it opens.
 */
public class NodeItem
{
    public int id;
    public int type;
    public int pageId;
    public String title;

    /** The id of the button showing this entry, its statistics id and its icon's drawable name. */
    public int buttonId;
    public String cbasId = "";
    public String drawableName = "";
    /** A quote node's child entry: its value (a raw price). */
    public int value;

    public int getValue()
    {
        return value;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return title;
    }

    public int getButtonId()
    {
        return buttonId;
    }

    public String getCbasId()
    {
        return cbasId;
    }

    public String getDrawableName()
    {
        return drawableName;
    }
}
