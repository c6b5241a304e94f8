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

    /** The kind of trade home in front (4: the credit home), as the trade homes set it. */
    public int currentPageType;

    public int getCurrentPageType()
    {
        return currentPageType;
    }

    /** The title of a trade home of the given kind (4: the credit home). */
    public TitleStruct getTitleStruct(int pageType)
    {
        TitleStruct title = new TitleStruct();
        title.setTitle(pageType == 4 ? "融资融券" : "交易");
        return title;
    }

    /** Goes back from the page in front, as the back key does. */
    public void handleBack()
    {
        if (com.evtanix.middleware.MiddlewareProxy.getUiManager() != null)
        {
            com.evtanix.middleware.MiddlewareProxy.getUiManager().onBackPressed();
        }
    }
}
