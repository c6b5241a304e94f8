package com.evtanix.android.component.curve.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.evtanix.android.component.StockDetailPage;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import unnamed.ActionPacket;
import unnamed.IntradayGraph;
import unnamed.StockAction;
import unnamed.StockInfo;

@RunWith(RobolectricTestRunner.class)
public class LandscapeChartTest extends TradePageTest
{
    /** The user turns the device: Hexin takes the change itself (configChanges). */
    private void turn(String qualifier)
    {
        RuntimeEnvironment.setQualifiers(qualifier);
        hexin.onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void turningTheHkIntradayChartShowsItsLandscapePageWithTheConnectStatus() throws Exception
    {
        logIn();
        // the stock page's intraday button opens the chart page
        StockAction action = new StockAction(1, 2205, (byte) 1, "73");
        action.setParam(new ActionPacket(1, new StockInfo("腾讯控股", "00700", "73")));
        MiddlewareProxy.executorAction(action);
        ShadowLooper.idleMainLooper();
        shownPage().findViewById(R.id.stock_chart_fenshi).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // a page with a landscape page lets the device turn
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, hexin.getRequestedOrientation());
        turn("+land");
        HKFenshiHorizontalPage page = (HKFenshiHorizontalPage) shownPage();
        assertEquals("00700", page.stockInfo.stockCode);
        IntradayGraph graph = (IntradayGraph) page.getElements().stream().filter(e -> e instanceof IntradayGraph).findFirst().get();
        // the HK-connect status of the stand-in's stock traded through Shanghai with quota left
        waitFor(() -> "正常交易".equals(page.statusView.text) && graph.getSeries() != null);
        assertEquals("港股通", page.titleView.text);
        // the landscape page lets the device turn back
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, hexin.getRequestedOrientation());
        turn("+port");
        assertTrue(shownPage() instanceof HKFenshiVerticalPage);
        // back: the stock page that opened the chart, with its stock
        hexin.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("00700", ((StockDetailPage) shownPage()).stockInfo.stockCode);
    }
}
