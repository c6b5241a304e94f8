/*
 * Opens quote list tables and compares them with ServerStandIn.state(). The expected rows are
 * computed from that state first; the test then opens the page, waits until the listview's row
 * count matches, and checks names, header columns and the stored sort state after header taps.
 * openMarket reopens page 2203 with a market id, and the second test uses it to show that the same
 * table switches its column set.
 */
package com.evtanix.android.component.hangqing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Quote list pages against the server stand-in.
 */
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import stubs.ServerStandIn;
import unnamed.ActionPacket;
import unnamed.ActionRequest;
import stubs.TradeState;

@RunWith(RobolectricTestRunner.class)
public class HangQingTest extends TradePageTest
{
    /**
     * Reads the text of one cell, assuming each row is a LinearLayout of TextViews.
     */
    private static String cell(View row, int column)
    {
        return ((TextView) ((LinearLayout) row).getChildAt(column)).getText().toString();
    }

    /** The A-share ranking lists the stocks by change, a header tap turns the order round. */
    @Test
    public void marketRankingSortsByChange() throws Exception
    {
        // The expected order is markets 17 or 33 without options, ascending by (price - prevClose)
        // / prevClose at six decimals; for example, 10.50 over 10.40 gives 0.009615, and a
        // prevClose of zero would make divide throw.
        List<TradeState.Instrument> shares = ServerStandIn.state().instruments.values().stream()
                .filter(i -> i.market.matches("17|33") && !"option".equals(i.board))
                .sorted(Comparator.comparing(i -> i.price.subtract(i.prevClose).divide(i.prevClose, 6, RoundingMode.HALF_UP)))
                .collect(Collectors.toList());
        HangQingMarketTable table = (HangQingMarketTable) open(2203);
        assertEquals("沪深A股", table.getTitle());
        waitFor(() -> table.listview.getCount() == shares.size());
        // The list opens in descending order, so its first row is the last stock of the ascending
        // list.
        assertEquals(shares.get(shares.size() - 1).name, cell(table.tableAdapter.getView(0, null, table.listview), 0));
        table.header.getChildAt(2).performClick();
        // After the header tap the first row is the stock with the smallest change.
        waitFor(() -> shares.get(0).name.equals(table.getStockInfo(0).stockName));
        // Any sort order other than 0 reads as ascending here.
        assertEquals("asc", table.header.getSortOrder() == 0 ? "desc" : "asc");
    }

    /** The ranking opened on another market asks with that market's columns, not the last one's. */
    @Test
    public void theRankingOpenedOnAnotherMarketTakesItsColumns() throws Exception
    {
        HangQingMarketTable table = openMarket(4073);
        assertEquals("沪深基金", table.getTitle());
        // On market 4073 the table asks with alternateColumnIds; reopening it on 4059 reuses the
        // same table object and switches to sortColumnIds.
        assertArrayEquals(table.alternateColumnIds, table.baseDataCollect.ids);
        assertSame(table, openMarket(4059));
        assertEquals("沪深A股", table.getTitle());
        assertArrayEquals(table.sortColumnIds, table.baseDataCollect.ids);
        assertEquals("总手", ((TextView) table.header.getChildAt(5)).getText().toString());
    }

    /**
     * Opens page 2203 with the market id in the action's param and returns whatever page is then
     * shown.
     */
    private HangQingMarketTable openMarket(int market)
    {
        ActionRequest action = new ActionRequest(1, 2203);
        action.setParam(new ActionPacket(40, market));
        MiddlewareProxy.executorAction(action);
        ShadowLooper.idleMainLooper();
        return (HangQingMarketTable) shownPage();
    }

    /** The MACD screening lists the stocks the server picked, without header sorting. */
    @Test
    public void stagedScreeningListsPickedStocks() throws Exception
    {
        // The stocks listed under "macd" in the "screen" section of the server state set the
        // expected row count.
        String[] picked = ServerStandIn.state().section("screen").get("macd");
        HangQingJieDuanTJTable table = (HangQingJieDuanTJTable) open(2315);
        waitFor(() -> table.listview.getCount() == picked.length);
        assertEquals("GC001", table.getStockInfo(0).stockName);
        table.header.getChildAt(2).performClick();
        // The tap stores no sort state for 4083, since this table does not sort by header.
        assertEquals(null, ColumnDragableTable.getSortStateData(4083));
    }

    /** The watchlist capital flow lists the watched stocks; the restore button asks again unsorted. */
    @Test
    public void watchlistCapitalFlowListsWatchedStocks() throws Exception
    {
        // The size of the "selfstock" section gives the expected row count.
        int watched = ServerStandIn.state().section("selfstock").size();
        HangQingSelfCodeKanZiJin table = (HangQingSelfCodeKanZiJin) open(2357);
        waitFor(() -> table.listview.getCount() == watched);
        assertEquals("浦发银行", table.getStockInfo(0).stockName);
        assertEquals(20, table.header.getChildCount());
        // The last of the 20 header children is the restore button; after its tap the stored state
        // for 4095 has colId -1.
        table.header.getChildAt(19).performClick();
        assertEquals(-1, ColumnDragableTable.getSortStateData(4095).colId);
    }
}
