package com.android.thinkive.framework.network.socket;

import static org.junit.Assert.assertTrue;

import com.android.thinkive.framework.JalvirexInitializer;
import com.evtanix.android.weituo.TradePageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.SdkSocketStandIn;
import stubs.ServerStandIn;

/**
 * The SDK socket link that the application opens when it starts the SDK (TK_SOCKET of
 * res/xml/socket_address): its handshake reply is parsed by TKSocketPacketHandler, and after the
 * stand-in has been stopped and started again ReconnectionThread brings it back.
 */
@RunWith(RobolectricTestRunner.class)
public class ReconnectionThreadTest extends TradePageTest
{
    @Test
    public void theLinkIsAuthedAndComesBackAfterTheServerRestarts() throws Exception
    {
        ConnectManager link = JalvirexInitializer.getInstance().getConnectManager();
        waitFor(link::isAuthed);
        int sessions = SdkSocketStandIn.sessions();

        ServerStandIn.stop();
        waitFor(() -> !link.isAuthed());
        ServerStandIn.start();
        waitFor(link::isAuthed);
        assertTrue(SdkSocketStandIn.sessions() > sessions);
    }
}
