package com.evtanix.android.component.firstpage.qs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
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
        assertEquals("浦发银行\n10.50 +0.96%", ((TextView) market.getAdapter().getView(0, null, market)).getText().toString());
        GridView userCentre = (GridView) hexin.findViewById(R.id.user_center_grid);
        assertEquals(5, userCentre.getNumColumns());
        userCentre.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(2282, MiddlewareProxy.getCurrentPageId());
    }

    @Test
    public void theOnceAnnouncementShowsOnlyOnce() throws Exception
    {
        FirstPageDynamicQs nodes = nodes();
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
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
