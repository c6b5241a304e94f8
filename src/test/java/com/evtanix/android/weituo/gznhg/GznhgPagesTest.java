package com.evtanix.android.weituo.gznhg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.ServerStandIn;
import unnamed.ActionRequest;

@RunWith(RobolectricTestRunner.class)
public class GznhgPagesTest
{
    private Hexin hexin;
    private CommunicationService service;

    @Before
    public void start() throws Exception
    {
        ServerStandIn.start();
        hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        service = Robolectric.buildService(CommunicationService.class).create().get();
        waitFor(() -> service.getCommunicationManager().isMainAuthed());
    }

    @After
    public void stop()
    {
        service.onDestroy();
        ServerStandIn.stop();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void theHomeShowsTheAvailableCashFromTheServer() throws Exception
    {
        MiddlewareProxy.executorAction(new ActionRequest(1, 6650));
        ShadowLooper.idleMainLooper();
        ViewGroup content = hexin.findViewById(R.id.page_content);
        assertTrue(content.getChildAt(0) instanceof GuoZhaiNiHuiGouFirstPage);
        TextView cash = hexin.findViewById(R.id.dqkyzj);
        waitFor(() -> "100000.00".equals(cash.getText().toString()));
    }
}
