/*
 * Checks the web pages of the online hall. Two hall pages opened by id load their configured URLs.
 * A custom hall page opened through an action request shows the title it is given and loads the
 * address it is given. Tapping the first ad on the first page opens the common browser page at the
 * ad's link. Each check reads the last URL that a web view of the shown page loaded.
 */
package com.evtanix.android.component.onlinehall;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.firstpage.qs.AdsYunYingQsAd;
import com.evtanix.android.component.firstpage.qs.FirstPageDynamicQs;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActionData;
import unnamed.ActionRequest;

@RunWith(RobolectricTestRunner.class)
public class NetWorkHallTest extends TradePageTest
{
    private View page()
    {
        return ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
    }

    /** The URL the shown page's web view (of the id) loaded last. */
    private String loaded(int browserId)
    {
        // The id must name a web view inside the shown page, because the found view is cast to
        // WebView before its shadow is read.
        return Shadows.shadowOf((android.webkit.WebView) page().findViewById(browserId)).getLastLoadedUrl();
    }

    @Test
    public void theHallAndTheMallLoadTheirPages()
    {
        open(3472);
        assertEquals(hexin.getString(R.string.url_network_hall), loaded(R.id.webview));
        open(3479);
        assertEquals(hexin.getString(R.string.url_network_mall), loaded(R.id.webview));
    }

    /** The custom hall 5040 given a page: the bar shows its title, not the hall's 网上营业厅, and the web view loads it, not the hall. */
    @Test
    public void theCustomPageLoadsTheUrlItIsGivenUnderItsTitle()
    {
        ActionRequest request = new ActionRequest(1, 5040);
        // The title and address travel in the request's parameter. The looper is idled after the
        // request runs, so queued main-thread work has finished before the title bar and web view
        // are read.
        request.setParam(new ActionData(19, NetWorkHallNewCustom.createNetWorkHallParam("开户活动", "http://127.0.0.1:8888/page/kaihu", false)));
        MiddlewareProxy.executorAction(request);
        ShadowLooper.idleMainLooper();
        ViewGroup titleMiddle = (ViewGroup) hexin.getTitleBar().getChildAt(0);
        assertEquals("开户活动", ((android.widget.TextView) titleMiddle.getChildAt(0)).getText().toString());
        assertEquals("http://127.0.0.1:8888/page/kaihu", loaded(R.id.webview));
    }

    @Test
    public void anAdTapOpensItsLinkInTheBrowserPage() throws Exception
    {
        FirstPageDynamicQs nodes = (FirstPageDynamicQs) hexin.findViewById(R.id.firstpage_dynamic);
        // The dynamic nodes fill in later, so the test waits until the first node is an ad whose
        // image views exist before tapping its first image.
        waitFor(() -> nodes.getChildCount() > 0 && nodes.nodes.get(0) instanceof AdsYunYingQsAd
                && ((AdsYunYingQsAd) nodes.nodes.get(0)).imageViews != null);
        AdsYunYingQsAd ads = (AdsYunYingQsAd) nodes.nodes.get(0);
        ads.imageViews.get(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CommonBrowserLayout.class, page().getClass());
        assertEquals("http://127.0.0.1:8888/page/kaihu?iconname=kaihu", loaded(R.id.browser));
    }
}
