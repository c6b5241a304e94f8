package com.evtanix.android.weituo.hlt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HLT (Shanghai-London connect) pages against the server stand-in.
 */
import stubs.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class HltPagesTest extends TradePageTest
{
    @Test
    public void holdingsRefreshShowsCapitalAndHoldings() throws Exception
    {
        open(6011);
        hexin.findViewById(R.id.refresh_buttom).performClick();
        ListView list = (ListView) hexin.findViewById(R.id.chicang_stock_list);
        waitFor(() -> list.getCount() == 2);
        assertTrue(list.getAdapter().getItem(0) + "," + list.getAdapter().getItem(1), String.valueOf(list.getAdapter().getItem(0)).contains("600000")
                || String.valueOf(list.getAdapter().getItem(1)).contains("600000"));
        assertEquals(ServerStandIn.state().availableCash().toPlainString(), ((TextView) hexin.findViewById(R.id.hlt_available)).getText().toString());
    }

    @Test
    public void historyDealsListTheAccountsDeals() throws Exception
    {
        HLTLsCjQuery page = (HLTLsCjQuery) open(6015);
        waitFor(() -> page.getListView().getCount() == 2);
        assertTrue(page.mDataAdapter.getItem(0).contains("11.90") || page.mDataAdapter.getItem(1).contains("11.90"));
    }
}
