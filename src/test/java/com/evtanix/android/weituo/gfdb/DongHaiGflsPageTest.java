package com.evtanix.android.weituo.gfdb;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.weituo.TradePageTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ServerStandIn;
import stubs.TradeState;

@RunWith(RobolectricTestRunner.class)
public class DongHaiGflsPageTest extends TradePageTest
{
    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    /** The share flow (3563/20518) from the trade menu lists each deal; the last row's balance is the shares held now. */
    @Test
    public void theShareFlowListsTheDealsUpToTheSharesHeld() throws Exception
    {
        TradeState state = ServerStandIn.state();
        DongHaiGflsPage page = (DongHaiGflsPage) tapHostItem(0, 6);
        int deals = state.deals.size();
        waitFor(() -> page.getListView().getCount() == deals);
        String code = page.model.getItemValue(deals - 1, 2102);
        assertEquals(String.valueOf(state.holdings.get(code).quantity), page.model.getItemValue(deals - 1, 2117));
    }
}
