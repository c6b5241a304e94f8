package com.evtanix.android.component.hangqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTable;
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
 * Quote list pages against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HangQingTest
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

    private View open(int pageId) throws InterruptedException
    {
        waitFor(() -> service.getCommunicationManager().isMainAuthed());
        MiddlewareProxy.executorAction(new ActionRequest(1, pageId));
        ShadowLooper.idleMainLooper();
        return ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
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

    private static String cell(View row, int column)
    {
        return ((TextView) ((LinearLayout) row).getChildAt(column)).getText().toString();
    }

    /** J110: the A-share ranking lists the stocks by change, a header tap turns the order round. */
    @Test
    public void marketRankingSortsByChange() throws Exception
    {
        HangQingMarketTable table = (HangQingMarketTable) open(2203);
        waitFor(() -> table.listview.getCount() == 6);
        assertEquals("GC001", cell(table.tableAdapter.getView(0, null, table.listview), 0));
        table.header.getChildAt(2).performClick();
        waitFor(() -> "贵州茅台".equals(table.getStockInfo(0).stockName));
        assertEquals("asc", table.header.getSortOrder() == 0 ? "desc" : "asc");
    }

    /** J109: the MACD screening lists the stocks the server picked, without header sorting. */
    @Test
    public void stagedScreeningListsPickedStocks() throws Exception
    {
        HangQingJieDuanTJTable table = (HangQingJieDuanTJTable) open(2315);
        waitFor(() -> table.listview.getCount() == 6);
        assertEquals("GC001", table.getStockInfo(0).stockName);
        table.header.getChildAt(2).performClick();
        assertEquals(null, ColumnDragableTable.getSortStateData(4083));
    }

    /** J108: the watchlist capital flow lists the watched stocks; the restore button asks again unsorted. */
    @Test
    public void watchlistCapitalFlowListsWatchedStocks() throws Exception
    {
        HangQingSelfCodeKanZiJin table = (HangQingSelfCodeKanZiJin) open(2357);
        waitFor(() -> table.listview.getCount() == 2);
        assertEquals("浦发银行", table.getStockInfo(0).stockName);
        assertEquals(20, table.header.getChildCount());
        table.header.getChildAt(19).performClick();
        assertEquals(-1, ColumnDragableTable.getSortStateData(4095).colId);
    }
}
