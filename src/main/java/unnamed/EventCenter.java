package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands server notices to the parts that follow them (the trade first pages).
 */
public class EventCenter
{
    public interface NoticeListener
    {
        void onNotice(NoticeMessage notice);
    }

    private static final EventCenter instance = new EventCenter();
    public final CopyOnWriteArrayList<NoticeListener> listeners = new CopyOnWriteArrayList<NoticeListener>();

    public static EventCenter getInstance()
    {
        return instance;
    }

    public void post(NoticeMessage notice)
    {
        for (NoticeListener listener : listeners)
        {
            listener.onNotice(notice);
        }
    }
}
