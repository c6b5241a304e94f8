package unnamed;

import android.content.Intent;

import com.evtanix.android.weituo.apply.mode.ApplyStockInfo;

/**
 * Sets, receives and cancels the subscription reminder alarms.
 */
public interface ApplyNoticeHandler
{
    void addApplyNoticeToAlarmClock(ApplyStockInfo info);

    void receiveStockDiaryClock(Intent intent);

    void cancelAlarm(ApplyStockInfo info);
}
