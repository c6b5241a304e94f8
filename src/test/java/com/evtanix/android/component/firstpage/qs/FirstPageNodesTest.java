/*
 * Checks the nodes that the first page builds inside the container firstpage_dynamic: the market
 * and user-centre grids, the ad carousel, the entry lists and the once-only announcement. Every
 * test starts through nodes(), which waits until the asynchronous node request has added children;
 * node(type) then picks one child by its class. Page ids checked after a click show where each
 * entry leads. A second call to requestNodes rebuilds the children, which two tests use to check
 * what survives a rebuild.
 */
package com.evtanix.android.component.firstpage.qs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FirstPageNodesTest extends TradePageTest
{
    /**
     * Returns the container only after it has children, since the nodes arrive after an
     * asynchronous request.
     */
    private FirstPageDynamicQs nodes() throws InterruptedException
    {
        FirstPageDynamicQs nodes = (FirstPageDynamicQs) hexin.findViewById(R.id.firstpage_dynamic);
        waitFor(() -> nodes.getChildCount() > 0);
        return nodes;
    }

    @Test
    public void theLayoutNodesShowTheStandInsEntriesAndATapOpensTheEntrysPage() throws Exception
    {
        nodes();
        GridView market = (GridView) hexin.findViewById(R.id.market_dj_grid);
        // Each market cell puts the name on one line and the price and change on the next.
        assertEquals("浦发银行\n10.50 +0.96%", ((TextView) market.getAdapter().getView(0, null, market)).getText().toString());
        GridView userCentre = (GridView) hexin.findViewById(R.id.user_center_grid);
        assertEquals(5, userCentre.getNumColumns());
        // The first user-centre item opens page 2282.
        userCentre.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(2282, MiddlewareProxy.getCurrentPageId());
    }

    /**
     * Returns the first direct child of the given type and throws an AssertionError naming the
     * type if there is none.
     */
    private <T> T node(Class<T> type) throws InterruptedException
    {
        FirstPageDynamicQs nodes = nodes();
        for (int i = 0; i < nodes.getChildCount(); i++)
        {
            if (type.isInstance(nodes.getChildAt(i)))
            {
                return type.cast(nodes.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void theAdCarouselShowsTheStandInsAdsAndTurnsEverySixSeconds() throws Exception
    {
        AdsYunYingQsAd ads = node(AdsYunYingQsAd.class);
        // Waits for at least two ads, so that there is a next item for the pager to turn to.
        waitFor(() -> ads.viewPager.getAdapter().getCount() >= 2);
        assertEquals(0, ads.viewPager.getCurrentItem());
        // Advancing the looper by six seconds moves the pager from item 0 to item 1.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(1, ads.viewPager.getCurrentItem());
    }

    @Test
    public void theAdListTheServerPushesReplacesTheCarouselsAds() throws Exception
    {
        AdsYunYingQsAd ads = node(AdsYunYingQsAd.class);
        waitFor(() -> ads.viewPager.getAdapter().getCount() == 3);
        // a carousel made after the list arrived (the first page shows its nodes again) shows it too
        FirstPageDynamicQs nodes = nodes();
        // requestNodes rebuilds the children, so the wait needs both the old carousel gone and new
        // children present; otherwise node() could return the old carousel.
        nodes.requestNodes();
        waitFor(() -> nodes.indexOfChild(ads) < 0 && nodes.getChildCount() > 0);
        AdsYunYingQsAd again = node(AdsYunYingQsAd.class);
        waitFor(() -> again.viewPager.getAdapter().getCount() == 3);
    }

    @Test
    public void anEntryOpensItsPageAndOneThatNeedsTheTradeLoginOpensTheLoginFirst() throws Exception
    {
        EntryListQs entries = node(EntryListQs.class);
        // gridViews is null or empty until the entries have been built.
        waitFor(() -> entries.gridViews != null && !entries.gridViews.isEmpty());
        GridView grid = entries.gridViews.get(0);
        View points = grid.getAdapter().getView(1, null, grid);
        assertEquals("积分中心", ((TextView) points.findViewById(R.id.textView)).getText().toString());
        points.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3701, MiddlewareProxy.getCurrentPageId());
        // The third entry needs the trade login, so it opens page 2602 instead of its own page.
        grid.getAdapter().getView(2, null, grid).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
    }

    @Test
    public void aNodeEntryThatNeedsTheTradeLoginOpensTheLoginAndThenItsPage() throws Exception
    {
        nodes();
        GridView stockToBank = (GridView) hexin.findViewById(R.id.stock_to_bank_grid);
        stockToBank.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
        // After the login is submitted, the pending entry's page 2605 opens.
        submitLogin();
        waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2605);
    }

    @Test
    public void theOnceAnnouncementShowsOnlyOnce() throws Exception
    {
        FirstPageDynamicQs nodes = nodes();
        // The announcement appears after the nodes load, so the looper is advanced by one second
        // before looking for it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("系统升级公告", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertTrue(!dialog.isShowing());
        // the page shows its nodes again (a later start): the once-only announcement stays away
        nodes.requestNodes();
        waitFor(() -> nodes.getChildCount() > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The latest dialog is still the dismissed one, so no second announcement was shown.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
