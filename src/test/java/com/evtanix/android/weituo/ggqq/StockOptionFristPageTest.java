package com.evtanix.android.weituo.ggqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StockOptionFristPageTest extends TradePageTest
{
    @Test
    public void theOptionAccountLogsInWithTheTradeAccountAndShowsItsAssets() throws Exception
    {
        logIn();
        StockOptionFristPage page = (StockOptionFristPage) open(3601);
        waitFor(() -> "52000.00".contentEquals(page.totalAssetValue.getText()));
        assertEquals("5.23%", page.canGetValue.getText().toString());
        assertEquals("-350.00", page.floatLoseWinValue.getText().toString());
        page.settingLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0) instanceof StockOptionSystemSetting);
    }

    @Test
    public void theOrdersMenuShowsTodaysOptionOrdersAndThoseOfARange() throws Exception
    {
        logIn();
        StockOptionFristPage home = (StockOptionFristPage) open(3601);
        waitFor(() -> "52000.00".contentEquals(home.totalAssetValue.getText()));
        home.weituoTv.performClick();
        ShadowLooper.idleMainLooper();
        StockOptionWeiTuoQuery page = (StockOptionWeiTuoQuery) ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
        waitFor(() -> page.stockList.getListView().getCount() == 1);
        page.timeSetView.timeView.beginEdit.setText("20261101");
        page.timeSetView.timeView.queryButton.performClick();
        waitFor(() -> page.stockList.getListView().getCount() == 2);
    }

    @Test
    public void withoutTradeLoginTheValuesStayEmptyAndAMenuTapOpensTheLoginPage() throws Exception
    {
        StockOptionFristPage page = (StockOptionFristPage) open(3601);
        assertEquals("--", page.totalAssetValue.getText().toString());
        page.jyBtn.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(hexin.findViewById(R.id.weituo_login_account) != null);
    }
}
