package unnamed;

import com.evtanix.android.weituo.apply.mode.ApplyStockInfo;

/**
 * The IPO subscription reminder. After the new-stock list loads, sync() sets the alarm for the
 * next apply day; CommunicationService hands the alarm's intent to receiveStockDiaryClock.
 */
public class SyncCoordinator extends ApplyNoticeManager
{
    private static SyncCoordinator instance;
    private NoticeStore store;

    public static synchronized SyncCoordinator getInstance()
    {
        if (instance == null)
        {
            instance = new SyncCoordinator();
        }
        return instance;
    }

    /** Sets the reminder for the next apply day of the current list. */
    public void sync()
    {
        scheduleNextNotice(new ApplyStockInfo());
    }

    @Override
    public void initState()
    {
        logTag = "ApplyNotice";
        messageType = 1;
        notifyId = 1;
    }

    @Override
    public void initConfig()
    {
        actionKey = "action";
        actionValue = "apply_notice";
        jsonKey = "apply_stock_info";
        pageKey = "page";
        nameKey = "name";
        infoKey = "info";
        pageValue = "apply_notice";
        nameValue = "notification";
        typeValue = "dialog";
    }

    @Override
    public synchronized NoticeStore getNoticeStore()
    {
        if (store == null)
        {
            // reminders at 9:30, when the apply day's trading opens
            store = new NoticeStore("apply_notice", this, 9, 30);
        }
        return store;
    }
}
