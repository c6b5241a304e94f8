package com.android.thinkive.framework.network.socket;

import static org.junit.Assert.assertTrue;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.speed.SpeedServer;
import com.android.thinkive.framework.util.FormatUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReconnectionThreadTest
{
    @Test
    public void lostLinkIsSpeedTestedAndReconnectedToTheLiveSite() throws Exception
    {
        SpeedServer live = new SpeedServer(0);
        ConfigManager.getInstance().getAddressConfigBean("TK_SOCKET")
                .setValue(FormatUtil.getAddressList(live.address()));
        ConnectManager manager = new ConnectManager("key");
        ReconnectionThread thread = new ReconnectionThread(manager, "127.0.0.1", 9101, "TK_SOCKET");
        thread.start();
        for (int i = 0; i < 50 && !manager.isAuthed(); i++)
        {
            Thread.sleep(100);
        }
        thread.interrupt();
        live.socket.close();
        assertTrue(manager.isAuthed());
    }
}
