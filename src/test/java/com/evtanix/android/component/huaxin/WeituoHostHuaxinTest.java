/*
 * After the trade login, the host menu must be the shown page. Then the first item of each of the
 * eight groups, tapped in order, must open a page of the class listed for that group.
 */
package com.evtanix.android.component.huaxin;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.component.huaxin.lcsj.LCSJDRWT;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.android.weituo.component.TransactionOld;
import com.evtanix.android.weituo.ggqq.StockOptionFristPage;
import com.evtanix.android.weituo.hbjj.HbJJjjsh;
import com.evtanix.android.weituo.hkstock.HKStockFirstPage;
import com.evtanix.android.weituo.kcb.KcbTransactionBuy;
import com.evtanix.android.weituo.rzrq.RzrqAdjustmentRzed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeituoHostHuaxinTest extends TradePageTest
{
    /** After the trade login the trade tab shows the host menu; the first item of each group opens its page. */
    @Test
    public void theTradeHomeIsTheHostAndAnItemOfEachGroupOpensItsPage() throws Exception
    {
        logIn();
        assertEquals(WeituoHostHuaxin.class, shownPage().getClass());
        // The array index is the menu group number, so the order must follow the host's groups; a
        // new group needs its page class at the matching index.
        Class<?>[] pages = {TransactionOld.class, KcbTransactionBuy.class, HbJJjjsh.class,
                MenuListViewWeituo.class, HKStockFirstPage.class, LCSJDRWT.class, StockOptionFristPage.class,
                RzrqAdjustmentRzed.class};
        for (int group = 0; group < pages.length; group++)
        {
            assertEquals(pages[group], tapHostItem(group, 0).getClass());
        }
    }
}
