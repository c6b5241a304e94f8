package unnamed;

/**
 * A row of the message list: title and time (epoch milliseconds).
 */
public class MessageItem
{
    private final String title;
    private final long time;

    public MessageItem(String title, long time)
    {
        this.title = title;
        this.time = time;
    }

    public String getTitle()
    {
        return title;
    }

    public long getTime()
    {
        return time;
    }
}
