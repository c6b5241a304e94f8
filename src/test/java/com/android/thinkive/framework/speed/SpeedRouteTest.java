package com.android.thinkive.framework.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.parse.SocketAddressParser;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.PreferencesUtil;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpeedRouteTest
{
    private String route(AddressConfigBean bean, String lbMode) throws Exception
    {
        bean.setLbMode(lbMode);
        final CountDownLatch done = new CountDownLatch(1);
        SpeedHelper.startSpeedSocket(bean, new SpeedResponseListener()
        {
            @Override
            public void onResponseSpeedTime(List<SocketSpeedThread.SocketSpeedResponse> responses)
            {
                done.countDown();
            }
        }, false);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        Thread.sleep(600);
        return bean.getPriorityValue();
    }

    @Test
    public void socketAddressIsReadAndTheRouterPicksBySpeedOrByPriority() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        SocketAddressParser parser = new SocketAddressParser(app);
        parser.parseXml(null);
        AddressConfigBean bean = parser.getAddressConfigBean("TK_SOCKET");
        assertEquals("127.0.0.1:9101", bean.getPriorityValue());
        assertTrue(bean.getRouter() instanceof StandardPattern);

        SpeedServer slow = new SpeedServer(300);
        SpeedServer fast = new SpeedServer(0);
        bean.setValue(FormatUtil.getAddressList(slow.address() + "|" + fast.address()));
        assertEquals(fast.address(), route(bean, "1"));
        assertEquals(slow.address(), route(bean, "2"));
        assertEquals(slow.address(), PreferencesUtil.getString(app, "TK_SOCKET" + BaseRouter.PRIORITY_KEY));
        slow.socket.close();
        fast.socket.close();
    }
}
