/*
 * Drives three LOF pages after the trade login and checks each against ServerStandIn's state. The
 * cancel list is tested by tapping a row and dismissing the result alert, then expecting one row
 * fewer and the no-data tip. The fund list is reached through host item (3, 0) and menu row 0. The
 * history-deals query is checked with a default range that must leave some LOF deals out.
 */
package com.evtanix.android.weituo.lof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.evtanix.android.weituo.TradePageTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import stubs.ServerStandIn;
import stubs.TradeState;

@RunWith(RobolectricTestRunner.class)
public class LofPagesTest extends TradePageTest
{
    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    @Test
    public void aTappedOrderIsCancelledAndTheLastRowClearedWithTheTipAfterTheResult() throws Exception
    {
        // These Order objects are read before the page opens, and the check after the cancel
        // relies on the same objects taking the cancelled state.
        List<TradeState.Order> open = openOrders("lof");
        LOFWithDrawals page = (LOFWithDrawals) open(3129);
        ListView list = page.getListView();
        waitFor(() -> list.getCount() == open.size());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // No confirm dialog is tapped here; the test waits for a shown alert whose message begins
        // with 撤单成功 before dismissing it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("撤单成功"));
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("cancelled", open.get(0).state);
        // After the alert the list reloads with one row fewer, and the no-data tip must then be
        // visible.
        waitFor(() -> list.getCount() == open.size() - 1);
        assertEquals(View.VISIBLE, page.getmNoDataTipsView().getVisibility());
    }

    @Test
    public void theFundListShowsTheFirstBlockOfFunds() throws Exception
    {
        // Host item (3, 0) and then menu row 0 lead to the fund list page.
        tapHostItem(3, 0);
        LOFJJXX page = (LOFJJXX) tapMenuRow(0);
        // The expected funds are the instruments on the lof board, in the map's iteration order;
        // the first row's field 2102 must hold the first one's code.
        List<TradeState.Instrument> funds = ServerStandIn.state().instruments.values().stream().filter(i -> "lof".equals(i.board))
                .collect(Collectors.toList());
        waitFor(() -> page.getListView().getCount() == funds.size());
        assertEquals("HB", page.marketType);
        assertEquals(funds.get(0).code, page.model.getItemValue(0, 2102));
    }

    @Test
    public void theHistoryDealsMenuListsTheDealsOfTheDefaultRange() throws Exception
    {
        tapHostItem(3, 0);
        LOFListQueryPage page = (LOFListQueryPage) tapMenuRow(9);
        // the default range: the last 30 days, which leave the older LOF deals out
        String begin = LocalDate.now().minusDays(30).format(DateTimeFormatter.BASIC_ISO_DATE);
        // A deal counts as LOF when its order, found by findOrder from the deal's order number,
        // names an instrument on the lof board.
        List<TradeState.Deal> lofDeals = ServerStandIn.state().deals.stream()
                .filter(d -> "lof".equals(ServerStandIn.state().instruments.get(ServerStandIn.state().findOrder(d.orderNo).code).board))
                .collect(Collectors.toList());
        // BASIC_ISO_DATE gives yyyyMMdd strings, whose string order matches date order, so
        // compareTo keeps the deals on or after the range start.
        long deals = lofDeals.stream().filter(d -> d.date.compareTo(begin) >= 0).count();
        // Some LOF deals must fall inside the range and some outside it, or the row count could
        // not tell the default range from no range at all.
        assertTrue(deals > 0 && deals < lofDeals.size());
        waitFor(() -> page.getListView().getCount() == deals);
        assertEquals(22243, page.cancelPageId);
    }
}
