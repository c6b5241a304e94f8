package unnamed;

/**
 * The model of a configuration node as a whole: its level in the page stack and its title.
 */
public class AbstractPacket extends ModelBase
{
    public int level;
    public String title;
    /** The prices of a quote packet's plain child entries, in child order. */
    public java.util.List<Integer> prices = new java.util.ArrayList<>();

    /** A packet filled later by parse (the quote packets). */
    public AbstractPacket()
    {
        super(0, 0);
    }

    /** Takes the node's id, type, level and title. */
    public void parse(Frame frame)
    {
        id = frame.getId();
        type = frame.getType();
        level = frame.getLevel();
        title = frame.getTitle();
    }

    public int getPacketType()
    {
        return type;
    }

    public void addPrice(int price)
    {
        prices.add(price);
    }

    /** A configuration node carries no last price or previous close. */
    public int getLastPrice()
    {
        return 0;
    }

    public int getPreviousClose()
    {
        return 0;
    }

    /** The highest of the added prices, 0 with none. */
    public int getHighPrice()
    {
        int high = 0;
        for (int price : prices)
        {
            high = Math.max(high, price);
        }
        return high;
    }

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
