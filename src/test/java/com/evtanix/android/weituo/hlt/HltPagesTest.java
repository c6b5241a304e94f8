package com.evtanix.android.weituo.hlt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;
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

/**
 * The HLT (Shanghai-London connect) pages against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HltPagesTest
{
    private Hexin hexin;
    private CommunicationService service;

    @Before
    public void start() throws Exception
    {
        ServerStandIn.start();
        hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        service = Robolectric.buildService(CommunicationService.class).create().get();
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
    public void holdingsRefreshShowsCapitalAndHoldings() throws Exception
    {
        waitFor(() -> service.getCommunicationManager().isMainAuthed());
        MiddlewareProxy.executorAction(new ActionRequest(1, 6011));
        ShadowLooper.idleMainLooper();
        hexin.findViewById(R.id.refresh_buttom).performClick();
        ListView list = (ListView) hexin.findViewById(R.id.chicang_stock_list);
        waitFor(() -> list.getCount() == 2);
        assertTrue(list.getAdapter().getItem(0) + "," + list.getAdapter().getItem(1), String.valueOf(list.getAdapter().getItem(0)).contains("600000")
                || String.valueOf(list.getAdapter().getItem(1)).contains("600000"));
        assertEquals("100000.00", ((TextView) hexin.findViewById(R.id.hlt_available)).getText().toString());
    }

    @Test
    public void historyDealsListTheAccountsDeals() throws Exception
    {
        waitFor(() -> service.getCommunicationManager().isMainAuthed());
        MiddlewareProxy.executorAction(new ActionRequest(1, 6015));
        ShadowLooper.idleMainLooper();
        HLTLsCjQuery page = (HLTLsCjQuery) ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
        waitFor(() -> page.getListView().getCount() == 2);
        assertTrue(page.mDataAdapter.getItem(0).contains("11.90") || page.mDataAdapter.getItem(1).contains("11.90"));
    }
}
