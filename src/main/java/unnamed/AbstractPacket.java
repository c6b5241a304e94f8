package unnamed;

/**
 * The model of a configuration node as a whole: its level in the page stack and its title.
 */
public class AbstractPacket extends ModelBase
{
    public int level;
    public String title;

    public AbstractPacket(Frame frame)
    {
        super(frame.getId(), frame.getType());
        level = frame.getLevel();
        title = frame.getTitle();
    }

    public int getLevel()
    {
        return level;
    }

    public String getLabel()
    {
        return title == null ? "" : title;
    }

    public int getCount()
    {
        return 0;
    }

    public String getTitle()
    {
        return title;
    }
}
