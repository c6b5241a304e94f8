/*
 * Checks that page 3185 builds its menu list from the broker configuration held by
 * QsConfigManager. It expects four rows under the title 港股通, the first named 港股通买入 and pointing to
 * page 3181.
 */
package com.evtanix.android.weituo.hkstock;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evtanix.app.QsConfigManager;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HK-connect trade pages against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HkStockPagesTest extends TradePageTest
{
    @Test
    public void menuPageListsTheBrokersHkConnectMenus() throws Exception
    {
        // The wait makes sure QsConfigManager already holds menu descriptions for 3185 before the
        // page opens.
        waitFor(() -> QsConfigManager.getInstance().getMenuDescriptions(3185).length > 0);
        HKStockFirstPageHF page = (HKStockFirstPageHF) open(3185);
        assertEquals("港股通", ((TextView) hexin.findViewById(R.id.title_bar_label)).getText().toString());
        assertEquals(4, page.menuListView.getCount());
        assertEquals("港股通买入", page.menus.get(0).name);
        assertEquals(3181, page.menus.get(0).pageId);
    }
}
