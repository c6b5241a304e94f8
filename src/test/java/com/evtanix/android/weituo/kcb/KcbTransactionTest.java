/*
 * STAR-board order tests run after the login, and each checks its order as the last entry of
 * ServerStandIn's orders. The buy test types 688981 on page 3235, checks the quote 48.20 and the
 * largest buyable volume worked out from the state's cash, then orders 400. The after-hours sale
 * test on page 6656 dismisses the guide, lists the kcb holdings and sells 200 of 688981. The menu
 * test picks the second row of 6659 and expects the sale page in its cybOnly mode, showing that
 * mode's guide text.
 */
package com.evtanix.android.weituo.kcb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.KeyboardKeys;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.ServerStandIn;
import stubs.TradeState;

@RunWith(RobolectricTestRunner.class)
public class KcbTransactionTest extends TradePageTest
{
    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    @Test
    public void aStarCodeTypedGetsItsQuoteAndLargestVolumeAndIsBoughtAfterTheConfirm() throws Exception
    {
        KcbTransactionBuy page = (KcbTransactionBuy) open(3235);
        page.stockCodeEdit.performClick();
        KeyboardKeys.press(hexin, "6", "8", "8", "9", "8", "1");
        waitFor(() -> "中芯国际".contentEquals(page.stockNameView.getText()));
        assertEquals("48.20", page.priceEdit.getText().toString());
        TradeState.Instrument star = ServerStandIn.state().instruments.get("688981");
        // Cash divided by price is rounded down to whole shares, then cut to whole lots; 100000
        // cash at 48.20, for example, gives 2074 shares, and with a lot of 200 that becomes 2000.
        long most = ServerStandIn.state().availableCash().divide(star.price, 0, java.math.RoundingMode.DOWN).longValue() / star.lot * star.lot;
        assertEquals("最大可买: " + most, page.maxVolumeView.getText().toString());
        // The two 确定 keys move past the code and price entries, so 400 goes into the volume field.
        KeyboardKeys.press(hexin, "确定", "确定", "4", "0", "0");
        page.findViewById(R.id.trade_order_btn).performClick();
        tapOkOnNextDialog(tapOkOnNextDialog(null));
        TradeState.Order order = ServerStandIn.state().orders.get(ServerStandIn.state().orders.size() - 1);
        assertEquals("688981", order.code);
        assertTrue(order.buy);
        assertEquals(400, order.quantity);
    }

    @Test
    public void theAfterHoursSalePageListsTheStarHoldingsAndSellsOneAfterTheGuide() throws Exception
    {
        TradeState state = ServerStandIn.state();
        long star = state.holdings.keySet().stream().filter(c -> "kcb".equals(state.instruments.get(c).board)).count();
        TradeState.Holding held = state.holdings.get("688981");
        KcbTransactionAftertradingSale page = (KcbTransactionAftertradingSale) open(6656);
        // The page opens with a guide dialog, which is dismissed before the holdings list is
        // checked.
        tapOkOnNextDialog(null);
        waitFor(() -> page.weiTuoChicangStockList.getCount() == star);
        page.stockCodeEdit.performClick();
        KeyboardKeys.press(hexin, "6", "8", "8", "9", "8", "1");
        waitFor(() -> ("最大可卖: " + (held.quantity - held.frozen)).contentEquals(page.maxVolumeView.getText()));
        KeyboardKeys.press(hexin, "确定", "确定", "2", "0", "0");
        page.findViewById(R.id.trade_order_btn).performClick();
        tapOkOnNextDialog(tapOkOnNextDialog(null));
        TradeState.Order order = ServerStandIn.state().orders.get(ServerStandIn.state().orders.size() - 1);
        assertEquals("688981", order.code);
        assertFalse(order.buy);
        assertEquals(200, order.quantity);
    }

    @Test
    public void theAfterHoursMenuOpensTheGrowthBoardSaleWithItsGuide() throws Exception
    {
        ListView menu = (ListView) ((ViewGroup) open(6659)).getChildAt(0);
        // Row 1 of the menu is the entry expected to open the sale page with cybOnly set.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        // After the looper runs, the opened sale page is the first child of page_content.
        KcbTransactionAftertradingSale page = (KcbTransactionAftertradingSale) ((ViewGroup) hexin.findViewById(
                R.id.page_content)).getChildAt(0);
        assertTrue(page.cybOnly);
        // The guide is shown when the page opens; its text must be the cyb-only variant of the
        // tip.
        Dialog guide = tapOkOnNextDialog(null);
        assertEquals(hexin.getString(R.string.afterading_guide_tip_cybonly),
                ((TextView) guide.findViewById(R.id.dialog_content)).getText().toString());
    }
}
