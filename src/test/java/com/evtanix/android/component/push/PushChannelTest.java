/*
 * Checks the push service. One test finds the service start that the application requested, runs
 * the service, and waits for its first notification. The other builds the service, takes a
 * snapshot of the pending job ids, and sends a heartbeat intent. It then checks that a new job
 * appears and that every pending job waits at most 30 seconds. Each test destroys its service
 * controller at the end.
 */
package com.evtanix.android.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.evtanix.android.push.connection.PushService;
import com.evtanix.android.weituo.TradePageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Set;
import java.util.stream.Collectors;

import unnamed.PushIntents;

@RunWith(RobolectricTestRunner.class)
public class PushChannelTest extends TradePageTest
{
    @Test
    public void messageOfThePushServerIsNotified() throws Exception
    {
        // The system starts the push service the application asked for at its start.
        Intent start;
        // Started-service intents are drained in order until one targets PushService. If none
        // does, the loop ends on null and assertNotNull fails.
        do
        {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (start != null && !start.getComponent().getClassName().equals(PushService.class.getName()));
        assertNotNull(start);
        // create and then startCommand run the service's lifecycle in order, with the very intent
        // the application started it with.
        ServiceController<PushService> push = Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) hexin.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).size() > 0);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("浦发银行触及预警价", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        push.destroy();
    }

    @Test
    public void pushWorkComesAgainThirtySecondsAfterEachHeartbeat() throws Exception
    {
        ServiceController<PushService> push = Robolectric.buildService(PushService.class).create();
        // the push work is enqueued: its run waits in the job scheduler of WorkManager's context
        // (the application of the test that set WorkManager up)
        WorkManager.getInstance(hexin).getWorkInfosForUniqueWork("PeriodWork").get();
        JobScheduler jobs = WorkManagerImpl.getInstance(hexin).getApplicationContext().getSystemService(JobScheduler.class);
        Set<Integer> waiting = jobs.getAllPendingJobs().stream().map(JobInfo::getId).collect(Collectors.toSet());

        // the heartbeat that the push work sends when it runs brings the next run, 30 s ahead
        push.withIntent(PushIntents.buildHeartbeatIntent()).startCommand(0, 2);
        waitFor(() -> jobs.getAllPendingJobs().stream().anyMatch(job -> !waiting.contains(job.getId())));
        // The bound holds for every pending job, old and new alike; it is in milliseconds, so
        // 30000 is 30 s.
        for (JobInfo job : jobs.getAllPendingJobs())
        {
            assertTrue(job.getMinLatencyMillis() <= 30000);
        }
        push.destroy();
    }
}
