package com.evtanix.android.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evtanix.android.push.connection.PushService;
import com.evtanix.android.weituo.TradePageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PushChannelTest extends TradePageTest
{
    @Test
    public void messageOfThePushServerIsNotified() throws Exception
    {
        // The system starts the push service the application asked for at its start.
        Intent start;
        do
        {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (start != null && !start.getComponent().getClassName().equals(PushService.class.getName()));
        assertNotNull(start);
        ServiceController<PushService> push = Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) hexin.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).size() > 0);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("浦发银行触及预警价", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        push.destroy();
    }
}
