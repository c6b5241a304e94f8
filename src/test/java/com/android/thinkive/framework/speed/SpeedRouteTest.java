package com.android.thinkive.framework.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.parse.SocketAddressParser;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.evtanix.plat.android.Consent;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.SdkSocketStandIn;
import stubs.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class SpeedRouteTest
{
    @After
    public void stop()
    {
        ServerStandIn.stop();
    }

    /**
     * Sets the lb mode, starts a speed test on the bean and returns the address the bean then
     * prefers.
     */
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
        // Fails within 5 s when the speed test never reports, instead of hanging the test.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The extra 600 ms gives any update that follows the callback time to reach the bean
        // before its priority value is read.
        Thread.sleep(600);
        return bean.getPriorityValue();
    }

    @Test
    public void socketAddressIsReadAndTheFastestLiveSiteIsChosen() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        ServerStandIn.start();
        // The SDK starts once the user agrees to the privacy policy at Hexin's start.
        Consent.startHexin();
        SocketAddressParser parser = new SocketAddressParser(app);
        parser.parseXml(null);
        AddressConfigBean bean = parser.getAddressConfigBean("TK_SOCKET");
        String live = "127.0.0.1:" + SdkSocketStandIn.PORT;
        assertEquals(live, bean.getPriorityValue());
        assertTrue(bean.getRouter() instanceof StandardPattern);

        String down = "127.0.0.1:" + (SdkSocketStandIn.PORT + 1);
        // The dead site is listed first, so a pass shows that the choice follows the speed test
        // and not the list order.
        bean.setValue(FormatUtil.getAddressList(down + "|" + live));
        assertEquals(live, route(bean, "1"));
        assertEquals(live, PreferencesUtil.getString(app, "TK_SOCKET" + BaseRouter.PRIORITY_KEY));
    }
}
