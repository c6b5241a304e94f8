package com.evtanix.android.weituo.kcb;

import android.widget.ListView;

import com.evtanix.android.weituo.TradePageTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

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
        List<TradeState.Order> open = openOrders("kcb|cyb");
        tapHostItem(7, 2);
        KcbWithDrawals page = (KcbWithDrawals) tapMenuRow(2);
        ListView list = page.getListView();
        waitFor(() -> list.getCount() == open.size());
        list.performItemClick(list.getChildAt(0), 0, 0);
        tapOkOnNextDialog(null);
        waitFor(() -> "cancelled".equals(open.get(0).state));
        waitFor(() -> list.getCount() == open.size() - 1);
    }

    @Test
    public void theHistoryListsTheOrdersOfTheDatesTyped() throws Exception
    {
        KcbWeituoQueryHistory page = (KcbWeituoQueryHistory) open(6655);
        page.queryDateView.beginEdit.setText("20261215");
        page.queryDateView.endEdit.setText("20261215");
        page.queryDateView.queryButton.performClick();
        long orders = ServerStandIn.state().orders.stream()
                .filter(o -> "20261215".equals(o.date) && "kcb".equals(ServerStandIn.state().instruments.get(o.code).board)).count();
        waitFor(() -> page.getListView().getCount() == orders);
    }
}
