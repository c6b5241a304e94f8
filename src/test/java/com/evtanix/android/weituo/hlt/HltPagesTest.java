/*
 * Two read-only checks of the HLT pages run after the login, and each derives its expectation from
 * ServerStandIn's TradeState. The holdings page 6011 is refreshed and must list one row per held
 * instrument of board hlt, with the available cash shown. The history deals page 6015 must list
 * the week's hlt deals in the state's order, and each row must hold its deal's price.
 */
package com.evtanix.android.weituo.hlt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HLT (Shanghai-London connect) pages against the server stand-in.
 */
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import stubs.ServerStandIn;
import stubs.TradeState;

@RunWith(RobolectricTestRunner.class)
public class HltPagesTest extends TradePageTest
{
    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    @Test
    public void holdingsRefreshShowsCapitalAndHoldings() throws Exception
    {
        TradeState state = ServerStandIn.state();
        // The board tag in the instrument table decides which holdings belong here; the check on
        // row 0 relies on the keySet order matching the list's order.
        List<String> held = state.holdings.keySet().stream().filter(c -> "hlt".equals(state.instruments.get(c).board))
                .collect(Collectors.toList());
        open(6011);
        hexin.findViewById(R.id.refresh_buttom).performClick();
        ListView list = (ListView) hexin.findViewById(R.id.chicang_stock_list);
        waitFor(() -> list.getCount() == held.size());
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).contains(held.get(0)));
        assertEquals(state.availableCash().toPlainString(), ((TextView) hexin.findViewById(R.id.hlt_available)).getText().toString());
    }

    /** The page asks for the Shanghai-London deals of the last week. */
    @Test
    public void historyDealsListTheAccountsDeals() throws Exception
    {
        TradeState state = ServerStandIn.state();
        String weekAgo = LocalDate.now().minusDays(7).format(DateTimeFormatter.BASIC_ISO_DATE);
        // A deal has no code of its own, so findOrder maps its order number to the order whose
        // code gives the board.
        List<TradeState.Deal> hlt = state.deals.stream().filter(d -> "hlt".equals(state.instruments.get(state.findOrder(d.orderNo).code).board))
                .collect(Collectors.toList());
        // yyyyMMdd strings compare like dates, so a deal dated exactly seven days ago still counts
        // as inside the week.
        List<TradeState.Deal> deals = hlt.stream().filter(d -> d.date.compareTo(weekAgo) >= 0).collect(Collectors.toList());
        // the week has deals, and older ones lie before it
        assertTrue(!deals.isEmpty() && deals.size() < hlt.size());
        HLTLsCjQuery page = (HLTLsCjQuery) open(6015);
        waitFor(() -> page.getListView().getCount() == deals.size());
        for (int i = 0; i < deals.size(); i++)
        {
            // Rows and deals are matched by index, so the page must show the deals in the same
            // order as the state's list.
            assertTrue(page.mDataAdapter.getItem(i).contains(deals.get(i).price.toPlainString()));
        }
    }
}
