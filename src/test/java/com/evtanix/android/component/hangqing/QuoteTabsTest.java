package com.evtanix.android.component.hangqing;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The quote tabs on the bar: 行情 with its market pages and the HK-connect tip.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteTabsTest extends TradePageTest
{
    /** J110/J111: tab 1 lists the A shares with prices under the HK-connect tip; closed, the tip stays away today. */
    @Test
    public void theQuotesTabListsTheMarketUnderTheTipThatClosesForToday() throws Exception
    {
        ViewGroup bar = (ViewGroup) hexin.getTabWidget();
        assertEquals(4, bar.getChildCount());
        bar.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        HangQingMarketTable table = hexin.findViewById(R.id.hangqing_market_table);
        waitFor(() -> table.listview.getCount() > 0);
        assertEquals("GC001", table.getStockInfo(0).stockName);
        View tip = hexin.findViewById(R.id.ggt_login_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.findViewById(R.id.closeImg).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(true, ((HangQingGgtLoginTip) tip).isClickCloseToday());
    }
}
