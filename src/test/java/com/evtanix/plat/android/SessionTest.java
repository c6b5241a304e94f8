package com.evtanix.plat.android;

import static com.evtanix.android.weituo.TradePageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evtanix.app.QsConfigManager;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.ServerStandIn;
import unnamed.ConnectionManager;
import unnamed.Session;

/**
 * The network service against the server stand-in: connect and auth, config sync 1005.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest
{
    private CommunicationService service;

    @Before
    public void start() throws Exception
    {
        // Clearing the singleton makes every test load its config again instead of reusing a
        // manager left over from an earlier test.
        QsConfigManager.instance = null;
        ServerStandIn.start();
        Consent.startHexin();
        // The application also starts the push service; this test takes the network service.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (started.getComponent().getClassName().equals(com.evtanix.android.push.connection.PushService.class.getName()))
        {
            started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(CommunicationService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records startService intents, so the service is created by hand from
        // the recorded intent.
        service = Robolectric.buildService(CommunicationService.class, started).create().get();
    }

    @After
    public void stop()
    {
        service.onDestroy();
        ServerStandIn.stop();
    }

    @Test
    public void connectsToTheServerAndAuthenticates() throws Exception
    {
        waitFor(() -> "连接成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(service.getCommunicationManager().isMainAuthed());
        // A non-zero random value in the main session shows the auth exchange set it.
        assertTrue(service.getCommunicationManager().getMainSession().getRamdom() != 0);
    }

    @Test
    public void configSyncWritesItsCacheAndReadsTheMenusFromIt() throws Exception
    {
        File cache = new File(HexinApplication.getInstance().getFilesDir(), "qsconfig.dat");
        // Both conditions are needed: the file may exist before the manager has read the menu
        // titles from it.
        waitFor(() -> cache.exists() && QsConfigManager.getInstance().getTitleByFrameId(4640).length() > 0);
        // The cache is stored as GBK text, so it is decoded as GBK before the menu title is
        // searched.
        assertTrue(new String(Files.readAllBytes(cache.toPath()), "GBK").contains("逆回购撤单"));
        assertEquals("逆回购撤单", QsConfigManager.getInstance().getTitleByFrameId(4640));
    }

    @Test
    public void withTheServerDownARequestFailsAndARetryReconnects() throws Exception
    {
        waitFor(() -> service.getCommunicationManager().isMainAuthed());
        ServerStandIn.stop();
        // The test waits until the service itself sees the connection as lost before it sends the
        // next request.
        waitFor(() -> !service.getCommunicationManager().isMainAuthed());
        Thread.sleep(3100);
        MiddlewareProxy.request(1005, 1005, 0, "");
        // With the server down, config request 1005 must end in the failure toast and not hang.
        waitFor(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()));
        ServerStandIn.start();
        Thread.sleep(3100);
        MiddlewareProxy.request(1005, 1005, 0, "");
        waitFor(() -> service.getCommunicationManager().isMainAuthed());
    }

    @Test
    public void aRequestTheServerLeavesUnansweredTimesOutAndRetryReconnects() throws Exception
    {
        waitFor(() -> service.getCommunicationManager().isMainAuthed());
        // the stand-in hangs: its answer to the funds request waits for the trade state this test holds
        synchronized (ServerStandIn.state())
        {
            MiddlewareProxy.request(2605, 1807, 0, "");
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // After sleeping for the reconnect delay, the test waits for a dialog other than the
            // progress dialog, which is the timeout dialog checked next.
            Thread.sleep(ConnectionManager.RECONNECT_DELAY_MS);
            waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            AlertDialog timeout = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("重新联网", timeout.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            // stopped and started again, the stand-in is reached only by the retry
            Session hung = service.getCommunicationManager().getMainSession();
            ServerStandIn.stop();
            ServerStandIn.start();
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            assertTrue(timeout.isShowing());
            timeout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> service.getCommunicationManager().isMainAuthed()
                    && service.getCommunicationManager().getMainSession() != hung);
        }
    }
}
