package com.evtanix.android.component.hangqing;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;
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
    /** Tab 1 lists the A shares with prices under the HK-connect tip; closed, the tip stays away today. */
    @Test
    public void theQuotesTabListsTheMarketUnderTheTipThatClosesForToday() throws Exception
    {
        ((ViewGroup) hexin.getTabWidget()).getChildAt(1).performClick();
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

    /** The quotes tab's 沪深股通 sub-tab shows each connect's money and lists only the A shares the connects open. */
    @Test
    public void theConnectSubTabShowsTheConnectsMoneyOverTheirStocks() throws Exception
    {
        ((ViewGroup) hexin.getTabWidget()).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        ((com.evtanix.android.view.ButtonBar) hexin.findViewById(R.id.navi_buttonbar)).buttonViews.get(2).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup money = hexin.findViewById(R.id.sgt_zj);
        waitFor(() -> money.getChildCount() == 2);
        String hgt = ((android.widget.TextView) money.getChildAt(0)).getText().toString();
        assertEquals(true, hgt.startsWith("沪股通  当日额度 520.00亿  净买入 ") && hgt.endsWith("余额 520.00亿"));
        HangQingHgtOrSgtTable table = hexin.findViewById(R.id.table);
        waitFor(() -> table.listview.getCount() == 5);
        assertEquals("浦发银行", table.getStockInfo(0).stockName);
    }

    /** Importing another app's self stocks asks the server for them and replaces the local list. */
    @Test
    public void importedSelfStocksReplaceTheLocalList() throws Exception
    {
        MiddlewareProxy.addSelfcode(2289, 0, "000001", "平安银行", "33", false);
        unnamed.SelfStockSyncManager sync = unnamed.SelfStockSyncManager.getInstance();
        sync.requestSelfStocks(sync.joinCodes(new String[][] {{"600519", "300750"}, {"17", "33"}}));
        waitFor(() -> MiddlewareProxy.isSelfStock("600519", "17"));
        assertEquals(true, MiddlewareProxy.isSelfStock("300750", "33"));
        assertEquals(false, MiddlewareProxy.isSelfStock("000001", "33"));
    }
}
