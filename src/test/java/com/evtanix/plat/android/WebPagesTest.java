package com.evtanix.plat.android;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest
{
    private Hexin hexin;

    @Before
    public void start() throws Exception
    {
        stubs.ServerStandIn.start();
        hexin = Robolectric.buildActivity(Hexin.class).setup().get();
    }

    @AfterClass
    public static void stop()
    {
        stubs.ServerStandIn.stop();
    }

    @Test
    public void vipNewsBackWithoutHistoryFinishes()
    {
        ThsVipNewsActivity vip = Robolectric.buildActivity(ThsVipNewsActivity.class,
                new Intent(hexin, ThsVipNewsActivity.class)).setup().get();
        vip.findViewById(R.id.backimg).performClick();
        assertTrue(vip.isFinishing());
    }
}
