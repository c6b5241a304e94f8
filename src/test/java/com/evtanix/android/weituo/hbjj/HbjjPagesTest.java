package com.evtanix.android.weituo.hbjj;


import android.widget.ListView;

import com.evtanix.android.weituo.TradePageTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ServerStandIn;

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
        page.queryTimer.beginEdit.setText("20261201");
        page.queryTimer.endEdit.setText("20261231");
        page.queryTimer.queryButton.performClick();
        long orders = ServerStandIn.state().orders.stream().filter(o -> o.date.compareTo("20261201") >= 0 && o.date.compareTo("20261231") <= 0
                && "hbjj".equals(ServerStandIn.state().instruments.get(o.code).board)).count();
        waitFor(() -> page.getListView().getCount() == orders);
    }
}
