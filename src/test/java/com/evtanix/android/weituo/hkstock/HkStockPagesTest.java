package com.evtanix.android.weituo.hkstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.app.QsConfigManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.ServerStandIn;
import unnamed.ActionRequest;

/**
 * The HK-connect trade pages against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HkStockPagesTest
{
    private Hexin hexin;
    private CommunicationService service;

    @Before
    public void start() throws Exception
    {
        QsConfigManager.instance = null;
        ServerStandIn.start();
        hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        service = Robolectric.buildService(CommunicationService.class).create().get();
    }

    @After
    public void stop()
    {
        service.onDestroy();
        ServerStandIn.stop();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void menuPageListsTheBrokersHkConnectMenus() throws Exception
    {
        waitFor(() -> QsConfigManager.getInstance().getMenuDescriptions(3185).length > 0);
        MiddlewareProxy.executorAction(new ActionRequest(1, 3185));
        ShadowLooper.idleMainLooper();
        HKStockFirstPageHF page = (HKStockFirstPageHF) ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
        assertEquals("港股通", ((TextView) hexin.findViewById(R.id.title_bar_label)).getText().toString());
        assertEquals(4, page.menuListView.getCount());
        assertEquals("港股通买入", page.menus.get(0).name);
        assertEquals(3181, page.menus.get(0).pageId);
    }
}
