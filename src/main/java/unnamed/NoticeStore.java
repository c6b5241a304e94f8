package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.android.weituo.apply.mode.ApplyStockInfo;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a reminder's state and last set reminder in preferences, finds the next apply day of the
 * new-stock list and cancels the reminder's alarm.
 */
public class NoticeStore
{
    private final String file;
    private final ApplyNoticeHandler handler;
    private final int hour;
    private final int minute;

    /** hour and minute: the time of day the reminder fires until the user sets another. */
    public NoticeStore(String file, ApplyNoticeHandler handler, int hour, int minute)
    {
        this.file = file;
        this.handler = handler;
        this.hour = hour;
        this.minute = minute;
    }

    private SharedPreferences prefs()
    {
        return HexinApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public NoticeState loadState()
    {
        SharedPreferences p = prefs();
        NoticeState state = new NoticeState();
        state.enabled = p.getBoolean("enabled", true);
        state.shown = p.getBoolean("shown", false);
        state.hour = p.getInt("hour", hour);
        state.minute = p.getInt("minute", minute);
        state.second = p.getInt("second", 0);
        state.date = p.getString("date", null);
        return state;
    }

    public void saveState(NoticeState state)
    {
        prefs().edit().putBoolean("enabled", state.enabled).putBoolean("shown", state.shown).putInt("hour", state.hour)
                .putInt("minute", state.minute).putInt("second", state.second).putString("date", state.date).apply();
    }

    public void saveInfo(ApplyStockInfo info)
    {
        prefs().edit().putString("info", info.buildJsonObject().toString()).apply();
    }

    /** Forgets the reminder that was set and its apply date. */
    public void clearCache()
    {
        prefs().edit().remove("info").remove("date").apply();
    }

    /** Cancels the alarm at the state's time of day (the alarm's id). */
    public void clearAlarms()
    {
        NoticeState state = loadState();
        ApplyStockInfo info = new ApplyStockInfo();
        info.setId(state.hour * 60 * 60 + state.minute * 60 + state.second);
        handler.cancelAlarm(info);
    }

    /** The stocks of the first apply day whose reminder time (hour:minute) is still to come. */
    public List<NewStockManager.NewStockItem> findApplyDates(ApplyList list, int hour, int minute)
    {
        List<NewStockManager.NewStockItem> found = new ArrayList<NewStockManager.NewStockItem>();
        if (list.items == null)
        {
            return found;
        }
        long now = System.currentTimeMillis();
        String date = null;
        for (NewStockManager.NewStockItem item : list.items)
        {
            if (item == null || item.applyDate == null
                    || DateUtil.parseToMillis(item.applyDate, "yyyy-MM-dd") + (hour * 3600L + minute * 60L) * 1000L <= now)
            {
                continue;
            }
            if (date == null || item.applyDate.compareTo(date) < 0)
            {
                date = item.applyDate;
                found.clear();
            }
            if (item.applyDate.equals(date))
            {
                found.add(item);
            }
        }
        return found;
    }
}
