/*
 * Two STAR-board page tests run after the login. The cancel page, reached by host item (7, 2) and
 * menu row 2, lists the open orders of boards kcb and cyb taken from openOrders. Tapping its first
 * row and one dialog OK must cancel that order in ServerStandIn and remove its row. The history
 * page 6655, given yesterday as both dates, must list only yesterday's kcb orders.
 */
package com.evtanix.android.weituo.kcb;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.evtanix.android.weituo.TradePageTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import stubs.ServerStandIn;
import stubs.TradeState;

@RunWith(RobolectricTestRunner.class)
public class KcbPagesTest extends TradePageTest
{
    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    /** The STAR cancel page in the credit after-hours menu asks for the after-hours open orders (36020=1, no 2218 type): STAR and growth boards. */
    @Test
    public void aRowTapCancelsTheOrderAtOnceInTheMarginMode() throws Exception
    {
        // The expected orders are taken before the page opens; their size is the expected row
        // count, and the first of them is expected behind the first row.
        List<TradeState.Order> open = openOrders("kcb|cyb");
        tapHostItem(7, 2);
        KcbWithDrawals page = (KcbWithDrawals) tapMenuRow(2);
        ListView list = page.getListView();
        waitFor(() -> list.getCount() == open.size());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Only one dialog is tapped, so the row tap must lead straight to a single confirm, with
        // no result dialog awaited.
        tapOkOnNextDialog(null);
        waitFor(() -> "cancelled".equals(open.get(0).state));
        waitFor(() -> list.getCount() == open.size() - 1);
    }

    @Test
    public void theHistoryListsTheOrdersOfTheDatesTyped() throws Exception
    {
        KcbWeituoQueryHistory page = (KcbWeituoQueryHistory) open(6655);
        String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        page.queryDateView.beginEdit.setText(yesterday);
        page.queryDateView.endEdit.setText(yesterday);
        page.queryDateView.queryButton.performClick();
        List<TradeState.Order> star = ServerStandIn.state().orders.stream()
                .filter(o -> "kcb".equals(ServerStandIn.state().instruments.get(o.code).board)).collect(Collectors.toList());
        // Begin and end are the same day, so an order counts only when its date equals yesterday
        // exactly.
        long orders = star.stream().filter(o -> yesterday.equals(o.date)).count();
        // the day leaves today's STAR order out
        assertTrue(orders > 0 && orders < star.size());
        waitFor(() -> page.getListView().getCount() == orders);
    }
}
