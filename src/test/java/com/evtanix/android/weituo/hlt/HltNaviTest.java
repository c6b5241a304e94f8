/*
 * The sell tile of home 6702 opens the navigation page on its sell tab, which is page 6013, with a
 * TransactionHLT as the frame's last child. Tapping the first of the three tabs switches to page
 * 6012. Back then returns to 6702.
 */
package com.evtanix.android.weituo.hlt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.evtanix.android.view.ButtonBar;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A trade tile of the HLT home 6702 opens the navigation page 3108: its sub-tab bar over the chosen child page;
 * back returns to the home.
 */
@RunWith(RobolectricTestRunner.class)
public class HltNaviTest extends TradePageTest
{
    @Test
    public void theSellTileShowsTheSellTabAndTheBuyTabSwitchesToTheBuyPage() throws Exception
    {
        open(6702);
        hexin.findViewById(R.id.hlt_sale_layout).performClick();
        ShadowLooper.idleMainLooper();
        ButtonBar bar = (ButtonBar) hexin.findViewById(R.id.navi_buttonbar);
        // The bar's parent frame also holds the child page, so the frame's last child is the page
        // shown under the tabs.
        ViewGroup frame = (ViewGroup) bar.getParent();
        assertEquals(3, bar.buttonViews.size());
        assertEquals("卖出", bar.selectedView.getText().toString().trim());
        assertEquals(6013, MiddlewareProxy.getCurrentPageId());
        assertTrue(frame.getChildAt(frame.getChildCount() - 1) instanceof TransactionHLT);

        bar.buttonViews.get(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(6012, MiddlewareProxy.getCurrentPageId());
        // Two children after the switch means the bar plus one page, so the sell page was replaced
        // rather than stacked under the buy page.
        assertEquals(2, frame.getChildCount());
        assertTrue(bar.buttonViews.get(0).isSelected());

        hexin.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(6702, MiddlewareProxy.getCurrentPageId());
    }
}
