/*
 * Schedules subscription reminders as exact wake-up alarms whose service PendingIntent carries the
 * reminder as JSON. receiveStockDiaryClock later rebuilds the reminder from an Intent carrying
 * that JSON and shows an in-app dialog when the app is in the foreground, or a status-bar
 * notification otherwise. After a reminder is shown, the stored NoticeState is marked shown and
 * scheduleNextNotice derives the next date and time from the apply list, re-arms the alarm and
 * saves the reminder and state. Subclasses supply every key, action and page value through
 * initState and initConfig, and the store through getNoticeStore. Dialogs are held back by
 * canShowDialog and the excluded page ids, and a main-looper handler retries them a minute later.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.app.NotificationCompat;

import com.evtanix.android.weituo.apply.mode.ApplyStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申购提醒流程。
 * <p>
 * 1.通过AlarmManager设置提醒闹钟
 * 2.提醒到时后，应用在前台时弹窗，否则显示通知栏通知
 * 3.点击后跳转到应用页面
 */
public abstract class ApplyNoticeManager implements ApplyNoticeHandler {
    public String logTag;
    public int messageType;
    public int notifyId;
    /**
     * Cleared while a dialog from this manager is on screen and set back when it is dismissed, so
     * only one reminder dialog shows at a time; a reminder arriving meanwhile is retried every
     * minute.
     */
    public boolean canShowDialog = true;
    /**
     * Pages on which no dialog may appear; null or an empty array allows every page.
     */
    public int[] excludePageIds;
    public String actionKey;
    public String actionValue;
    /**
     * Extra key under which the reminder JSON travels in the alarm Intent and is read back in
     * receiveStockDiaryClock, so both sides must use the same value.
     */
    public String jsonKey;
    public String nameKey;
    /**
     * pageKey, nameKey and infoKey name the extras of the Intent that opens the app; the
     * notification sends nameValue under nameKey, while the dialog's confirm button sends
     * typeValue.
     */
    public String pageKey;
    public String infoKey;
    public String nameValue;
    public String typeValue;
    public String pageValue;
    public int pendingFlag;

    /**
     * Both hooks run after this class's own field initializers, so canShowDialog and handler
     * already exist. They run before any subclass field initializers, which come later and would
     * overwrite values the hooks put in subclass fields.
     */
    public ApplyNoticeManager() {
        initState();
        initConfig();
    }

    /**
     * 设置是否允许弹出提醒弹窗
     */
    public static boolean setCanShowDialog(ApplyNoticeManager manager, boolean canShowDialog) {
        manager.canShowDialog = canShowDialog;
        return canShowDialog;
    }

    /**
     * 将申购提醒加入闹钟，提醒时间已过则不添加
     */
    @Override
    public void addApplyNoticeToAlarmClock(ApplyStockInfo info) {
        if (info == null) {
            return;
        }
        // info.time is an absolute wall-clock time in milliseconds, matching RTC_WAKEUP; a time
        // that is now or already past is logged and dropped without an alarm.
        long tomorrowTime = info.time;
        if (tomorrowTime <= System.currentTimeMillis()) {
            LogUtil.error(logTag, "addApplyNoticeToAlarmClock error startTime=" + tomorrowTime);
            return;
        }
        LogUtil.info(logTag, "addApplyNoticeToAlarmClock");
        PendingIntent pendingIntent = createPendingIntent(info);
        if (pendingIntent != null) {
            AlarmManager mgr = (AlarmManager) HexinApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
            // From API 19, plain set may be deferred and batched, so setExact is used to fire at
            // the stored time. An alarm set with a PendingIntent equal to an earlier one replaces
            // that alarm.
            if (Build.VERSION.SDK_INT >= 19) {
                mgr.setExact(AlarmManager.RTC_WAKEUP, tomorrowTime, pendingIntent);
            } else {
                mgr.set(AlarmManager.RTC_WAKEUP, tomorrowTime, pendingIntent);
            }
        }
    }

    /**
     * 闹钟到时后，应用在前台时显示提醒弹窗，否则显示通知栏通知。
     */
    @Override
    public void receiveStockDiaryClock(Intent intent) {
        LogUtil.info(logTag, "receiveStockDiaryClock");
        String requestJson = IntentUtil.getStringExtra(intent, jsonKey);
        ApplyStockInfo info = new ApplyStockInfo();
        // Missing or malformed JSON leaves info empty, so hasNotification fails below and nothing
        // is shown or rescheduled.
        if (!TextUtils.isEmpty(requestJson)) {
            try {
                JSONObject json = new JSONObject(requestJson);        //构造JSONObject
                info.parseApplyStockInfo(json);
            } catch (JSONException e) {
                //json 解析出异常
                LogUtil.printStackTrace(e);
            }
        }
        boolean hasNotice = hasNotification(info);
        if (hasNotice) {
            // The shown reminder is a separate object because scheduleNextNotice below rewrites
            // info's id, time and texts for the next alarm, while the dialog or its one-minute
            // retry still holds the shown one.
            ApplyStockInfo applyStockInfo = new ApplyStockInfo();
            applyStockInfo.copy(info);
            if (HexinUtils.isAppOnForground()) {
                showWindowDialog(applyStockInfo);
            } else {
                showNotification(applyStockInfo);
            }
            //标记已提醒
            NoticeStore store = getNoticeStore();
            // Marked shown first; scheduleNextNotice sets shown back to false when it finds a next
            // date.
            NoticeState state = store.loadState();
            if (state != null) {
                state.shown = true;
                store.saveState(state);
            }
            scheduleNextNotice(info);
        }
    }

    private boolean hasNotification(ApplyStockInfo info) {
        return info != null && !TextUtils.isEmpty(info.notificationStr);
    }

    /**
     * 判断当前是否在可提醒页面
     */
    private boolean isPageAllowed() {
        int pageid = MiddlewareProxy.getCurrentPageId();
        int[] pageIds = excludePageIds;
        if (pageIds != null) {
            if (pageIds.length > 0) {
                for (int i = 0; i < pageIds.length; i++) {
                    if (pageid == pageIds[i]) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private PendingIntent createPendingIntent(ApplyStockInfo info) {
        if (info == null) {
            return null;
        }
        LogUtil.info(logTag, "getApplyNoticePendingIntent");
        Intent intent = new Intent(HexinApplication.getInstance(), CommunicationService.class);
        intent.putExtra(actionKey, actionValue);
        String requestJson = info.buildJsonObject().toString();
        intent.putExtra(jsonKey, requestJson);
        // The request code is info.getId(), and PendingIntent matching ignores extras. cancelAlarm
        // can therefore find the alarm again from any info with the same id, and
        // FLAG_UPDATE_CURRENT swaps the stored JSON for the newest one.
        PendingIntent pi = PendingIntent.getService(HexinApplication.getInstance(), info.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pi;
    }

    void scheduleNextNotice(ApplyStockInfo info) {
        if (info == null) {
            return;
        }
        NoticeStore store = getNoticeStore();
        NoticeState state = store.loadState();
        if (state == null) {
            return;
        }
        ApplyList config = NewStockManager.getInstance().getApplyList();
        if (state == null || config == null) {
            return;
        }
        // When reminders are disabled, the cached reminder and alarms are cleared instead of
        // scheduling a new one.
        if (!state.enabled) {
            store.clearCache();
            store.clearAlarms();
            return;
        }
        List<NewStockManager.NewStockItem> stocks = store.findApplyDates(config, state.hour, state.minute);
        if (stocks == null || stocks.isEmpty()) {
            return;
        }
        //保存状态
        state.shown = false;
        // Only the first returned entry's date sets the alarm, while the dialog content below
        // lists all returned stocks.
        state.setDate(stocks.get(0).applyDate);
        // Seconds since midnight: for 9:30:00 this is 9*3600 + 30*60 + 0 = 34200. start is then
        // that date's parsed midnight plus 34,200,000 ms, and the id 34200 makes each time of day
        // one alarm slot that replaces the previous one.
        int clock = state.hour * 60 * 60 + state.minute * 60 + state.second;
        long start = DateUtil.parseToMillis(stocks.get(0).applyDate, "yyyy-MM-dd") + clock * 1000L;
        info.setId(clock);
        info.time = start;
        info.notificationStr = config.notificationText;
        info.leftBtn = config.leftBtn;
        info.rightBtn = config.rightBtn;
        info.title = config.title;
        info.content = ApplyTextFormatter.format(stocks);
        // 添加提醒
        addApplyNoticeToAlarmClock(info);
        store.saveInfo(info);
        store.saveState(state);
    }

    /**
     * 申购提醒状态栏通知
     */
    private void showNotification(ApplyStockInfo info) {
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.notificationStr)) {
            return;
        }
        Bundle bundle = new Bundle(2);
        bundle.putString(pageKey, pageValue);
        bundle.putString(nameKey, nameValue);
        bundle.putSerializable(infoKey, info);
        Intent intent = new Intent(HexinApplication.getInstance(), Hexin.class);
        intent.putExtras(bundle);
        // Same request code as the alarm, with FLAG_UPDATE_CURRENT so the newest reminder's extras
        // replace older ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(HexinApplication.getInstance(), info.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder;
        // From Android O, a notification must name a channel or it is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(HexinApplication.getInstance(), ChannelIds.getChannelId());
        } else {
            builder = new NotificationCompat.Builder(HexinApplication.getInstance());
        }
        builder.setSmallIcon(R.drawable.icon_push_notify);//小图标
        builder.setLargeIcon(BitmapFactory.decodeResource(HexinApplication.getInstance().getResources(), R.drawable.icon));//大图标
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        builder.setContentIntent(pendingIntent);//设置跳转
        builder.setContentTitle(HexinApplication.getInstance().getResources().getString(R.string.name_car));//标题

        //通知内容
        builder.setContentText(info.notificationStr);
        Notification notification;
        // BigTextStyle expands to show notificationStr in full where the collapsed single line
        // would cut it off.
        if (Build.VERSION.SDK_INT < 16) {
            notification = builder.build();
        } else {
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle(builder);
            style.bigText(info.notificationStr);
            notification = style.build();
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager nm = (NotificationManager) HexinApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id equals the reminder id, so a later reminder at the same time of day
        // replaces this notification instead of stacking.
        nm.notify(info.getId(), notification);
    }

    /**
     * 申购提醒弹窗
     */
    private void showWindowDialog(final ApplyStockInfo obj) {
        LogUtil.info(logTag, "showWindowDialog");
        if (obj == null) {
            return;
        }
        if (TextUtils.isEmpty(obj.notificationStr)) {
            return;
        }
        if (canShowDialog && isPageAllowed()) {
            final NoticeDialog2 dialog = DialogFactory.createDialog((Context) MiddlewareProxy.getHexin(), obj.title,
                    (CharSequence) obj.content, obj.leftBtn, obj.rightBtn);
            if (dialog != null) {
                Button b1 = dialog.findViewById(R.id.cancel_btn);
                Button sure = dialog.findViewById(R.id.ok_btn);
                b1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                sure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        jumpToHexinPage(obj);
                        dialog.dismiss();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setCanShowDialog(ApplyNoticeManager.this, true);
                    }
                });
                dialog.show();
                // Set only after show and restored only in the dismiss listener, which both
                // buttons reach through dismiss.
                canShowDialog = false;
            }
        } else {
            //当前不能弹窗，一分钟后重试
            Message msg = new Message();
            // The handler below acts only on what == 1 and calls showWindowDialog again. That call
            // retries every 60,000 ms, one minute, until a dialog can show.
            msg.what = 1;
            msg.obj = obj;
            handler.sendMessageDelayed(msg, 60000);
        }
    }

    /**
     * 跳转到应用页面
     */
    private void jumpToHexinPage(ApplyStockInfo info) {
        LogUtil.info(logTag, "jumpToHexinPage");
        Bundle bundle = new Bundle(2);
        bundle.putString(pageKey, pageValue);
        // Sends typeValue under nameKey, unlike the notification, which sends nameValue.
        bundle.putString(nameKey, typeValue);
        bundle.putSerializable(infoKey, info);
        Intent intent = new Intent(HexinApplication.getInstance(), Hexin.class);
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        HexinApplication.getInstance().startActivity(intent);
    }

    /**
     * Rebuilds a PendingIntent matching the armed one from info's id alone; null info does
     * nothing.
     */
    @Override
    public void cancelAlarm(ApplyStockInfo info) {
        PendingIntent pendingIntent = createPendingIntent(info);
        if (pendingIntent != null) {
            AlarmManager mgr = (AlarmManager) HexinApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
            mgr.cancel(pendingIntent);
        }
    }

    /**
     * Fills msg only when obj, msg and a non-empty notificationStr are all given; the string is
     * checked but not stored.
     */
    public void fillMessage(ApplyStockInfo obj, Message msg, String notificationStr) {
        if (obj == null || msg == null || TextUtils.isEmpty(notificationStr)) {
            return;
        }
        msg.what = messageType;
        msg.obj = obj;
    }

    /**
     * Bound to the main looper, so retried dialogs are built on the UI thread whichever thread
     * queued them.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ApplyStockInfo obj = (ApplyStockInfo) msg.obj;
                if (obj != null) {
                    showWindowDialog(obj);
                }
            }
        }
    };

    public abstract void initState();

    public abstract void initConfig();

    /**
     * Called afresh in both receiveStockDiaryClock and scheduleNextNotice.
     */
    public abstract NoticeStore getNoticeStore();

    public int getNotifyId() {
        return notifyId;
    }
}
