package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.ggqq.StockOptionSystemSetting;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.ServerStandIn;
import unnamed.ActionRequest;

/**
 * Stock-option (ggqq) pages.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionTradeTest
{
    private Hexin hexin;

    @Before
    public void start() throws Exception
    {
        ServerStandIn.start();
        hexin = Consent.startHexin();
    }

    @After
    public void stop()
    {
        ServerStandIn.stop();
    }

    /**
     * Opens page 3618 and returns the settings page, found as the parent of its first spinner
     * layout because the page has no id of its own here.
     */
    private StockOptionSystemSetting openSettings()
    {
        MiddlewareProxy.executorAction(new ActionRequest(1, 3618));
        ShadowLooper.idleMainLooper();
        return (StockOptionSystemSetting) hexin.findViewById(R.id.spinner_layout1).getParent();
    }

    @Test
    public void aPriceTypeChosenInTheSettingsIsKeptForTheUser()
    {
        StockOptionSystemSetting page = openSettings();
        assertEquals("对手价", ((TextView) page.findViewById(R.id.tv1)).getText().toString());
        page.findViewById(R.id.spinner_layout1).performClick();
        // The expand list lives in the page's spinnerExpandView field, not in the page's own view
        // tree, so it is looked up there.
        ListView list = (ListView) page.spinnerExpandView.findViewById(R.id.spinner_expand_list);
        ShadowLooper.idleMainLooper();
        // The item view is built fresh from the adapter for position 2, and position and id are
        // both passed as 2.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        hexin.onBackPressed();
        ShadowLooper.idleMainLooper();

        StockOptionSystemSetting reopened = openSettings();
        // A new instance proves the price type shown below is read from what was saved for the
        // user, not left over in the old view.
        assertNotSame(page, reopened);
        page = reopened;
        assertEquals("最新价", ((TextView) page.findViewById(R.id.tv1)).getText().toString());
    }
}
