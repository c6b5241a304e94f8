/*
 * Two fund-page tests run after the login. The cancel page 3014 hands its list to the shared
 * cancelTheOpenOrder check with the board hbjj. The history page is reached through host item (2,
 * 2) and menu row 1. It is given a date range and must list exactly the ServerStandIn fund orders
 * dated inside that range.
 */
package com.evtanix.android.weituo.hbjj;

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
public class HbjjPagesTest extends TradePageTest
{
    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    @Test
    public void aFundOrderIsCancelledAndTheListReloaded() throws Exception
    {
        ListView list = ((HbjjWtChedan) open(3014)).getListView();
        cancelTheOpenOrder(list, "hbjj");
    }

    @Test
    public void theHistoryMenuQueriesTheOrdersOfTheDatesTyped() throws Exception
    {
        tapHostItem(2, 2);
        HbjjWtQuery page = (HbjjWtQuery) tapMenuRow(1);
        // BASIC_ISO_DATE gives yyyyMMdd strings, so comparing them as strings orders them like
        // dates; the range runs from three days ago to yesterday.
        String begin = LocalDate.now().minusDays(3).format(DateTimeFormatter.BASIC_ISO_DATE);
        String end = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        page.queryTimer.beginEdit.setText(begin);
        page.queryTimer.endEdit.setText(end);
        page.queryTimer.queryButton.performClick();
        List<TradeState.Order> fundOrders = ServerStandIn.state().orders.stream()
                .filter(o -> "hbjj".equals(ServerStandIn.state().instruments.get(o.code).board)).collect(Collectors.toList());
        // Both ends are inclusive, so an order dated exactly begin or exactly end is counted.
        long orders = fundOrders.stream().filter(o -> o.date.compareTo(begin) >= 0 && o.date.compareTo(end) <= 0).count();
        // the range leaves today's fund order out
        assertTrue(orders > 0 && orders < fundOrders.size());
        waitFor(() -> page.getListView().getCount() == orders);
    }
}
