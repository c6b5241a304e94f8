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
    /**
     * ReconnectionThread retries 1 s after a drop and then every 10 s: two rounds and a margin, so
     * that one round lost under load (a speed test past its 1 s, a server not yet up) still passes.
     */
    static final long TWO_ROUNDS = 25000;

    @Test
    public void theLinkIsAuthedAndComesBackAfterTheServerRestarts() throws Exception
    {
        ConnectManager link = JalvirexInitializer.getInstance().getConnectManager();
        waitFor(link::isAuthed, TWO_ROUNDS);
        int sessions = SdkSocketStandIn.sessions();

        ServerStandIn.stop();
        waitFor(() -> !link.isAuthed());
        ServerStandIn.start();
        waitFor(link::isAuthed, TWO_ROUNDS);
        assertTrue(SdkSocketStandIn.sessions() > sessions);
    }
}
