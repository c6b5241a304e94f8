/*
 * Checks what the network service started in TradePageTest.start does with the new-stock apply
 * list: it loads the list into NewStockManager and a file under the app's files directory, and it
 * schedules a reminder alarm. When that alarm's intent is handed back to the service, the reminder
 * is a dialog while the app is in the foreground, or a notification once its process is reported
 * as cached. The service is already connected and authed when each test begins, but the list
 * arrives later, so each test polls before it asserts.
 */
package com.evtanix.android.weituo.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.List;

import unnamed.NewStockManager;

/**
 * The new-stock apply list, loaded when the network service starts, and the subscription reminder
 * it sets.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyNoticeTest extends TradePageTest
{
    @Test
    public void startLoadsTheApplyListAndCachesIt() throws Exception
    {
        // getTodayStocks stays null until the list has arrived, so the test waits instead of
        // reading it at once.
        waitFor(() -> NewStockManager.getInstance().getTodayStocks() != null);
        List<NewStockManager.NewStockItem> today = NewStockManager.getInstance().getTodayStocks();
        assertEquals(1, today.size());
        assertEquals("华新科技", today.get(0).stockName);
        // The list is also written to applystock_list.txt under the activity's files directory, so
        // the file's existence shows it was cached.
        assertTrue(new File(hexin.getFilesDir(), "applystock_list.txt").exists());
    }

    @Test
    public void reminderAlarmShowsTheNoticeAndOkOpensTheApp() throws Exception
    {
        ShadowAlarmManager alarms = shadowOf(hexin.getSystemService(AlarmManager.class));
        // The alarm is only scheduled after the list loads. peekNextScheduledAlarm polls without
        // taking the alarm, and getNextScheduledAlarm then takes it.
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // 9:30 of the first apply day still to come
        LocalDate day = LocalTime.now().isBefore(LocalTime.of(9, 30)) ? LocalDate.now() : LocalDate.now().plusDays(1);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger is compared in epoch millis in the default zone. At 14:00 the expected
        // trigger is tomorrow at 9:30; at 08:00 it is today at 9:30.
        assertEquals(day.atTime(9, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.getTriggerAtMs());

        // The alarm's PendingIntent keeps the intent it was built with, so passing that intent to
        // onStartCommand does what the alarm firing would.
        service.onStartCommand(shadowOf(alarm.operation).getSavedIntent(), 0, 1);
        // The reminder dialog is posted to the main looper, so the looper is run before the latest
        // dialog is read.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新股申购提醒", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString().contains("发行价"));
        dialog.findViewById(R.id.ok_btn).performClick();
        // The OK button starts Hexin, and the started activity is recorded on the application's
        // shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Hexin.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void inTheBackgroundTheReminderIsANotification() throws Exception
    {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(hexin.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // ActivityManager now reports a single process of this package, with IMPORTANCE_CACHED, so
        // the service judges the app to be in the background.
        shadowOf(hexin.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        ShadowAlarmManager alarms = shadowOf(hexin.getSystemService(AlarmManager.class));
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        // The alarm is only peeked here, so it stays scheduled.
        service.onStartCommand(shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent(), 0, 1);
        List<Notification> shown = shadowOf(hexin.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification is expected, carrying the reminder text instead of a dialog.
        assertEquals(1, shown.size());
        assertEquals("今日有新股可申购，别错过打新", shadowOf(shown.get(0)).getContentText().toString());
    }
}
