/*
 * Buys and sells instrument 300750 on the after-hours pages, always after the trade login. Each
 * page shows a dialog when it opens, which is tapped away first. Each order goes through two
 * confirming dialogs, and the last order recorded by ServerStandIn is then checked for its code,
 * direction and quantity.
 */
package com.evtanix.android.weituo.gem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.evtanix.android.weituo.KeyboardKeys;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.ServerStandIn;
import stubs.TradeState;

@RunWith(RobolectricTestRunner.class)
public class RzrqTransactionAftertradingTest extends TradePageTest
{
    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    @Test
    public void aGrowthBoardStockIsBoughtAfterHoursInTwoSteps() throws Exception
    {
        RzrqTransactionAftertradingBuy page = (RzrqTransactionAftertradingBuy) open(6657);
        // The dialog shown when the page opens must be dismissed before the code field takes taps.
        tapOkOnNextDialog(null);
        page.stockCodeEdit.performClick();
        KeyboardKeys.press(hexin, "3", "0", "0", "7", "5", "0");
        TradeState.Instrument growth = ServerStandIn.state().instruments.get("300750");
        // Available cash is divided by the price, rounded down, then cut to whole lots. For
        // example, 100000 cash at 180.00 gives 555, and a lot of 100 gives 500.
        long most = ServerStandIn.state().availableCash().divide(growth.price, 0, java.math.RoundingMode.DOWN).longValue() / growth.lot * growth.lot;
        waitFor(() -> ("最大可买: " + most).contentEquals(page.maxVolumeView.getText()));
        // The quote line fills once the quote for the typed code arrives, so waiting for it keeps
        // the later keys from racing the lookup.
        waitFor(() -> page.stockWdmmView.getText().toString().startsWith("宁德时代 180.00"));
        KeyboardKeys.press(hexin, "确定", "确定", "1", "0", "0");
        page.findViewById(R.id.trade_order_btn).performClick();
        // The order button brings a confirm dialog. The inner call taps its OK, and the outer call
        // waits for the next dialog, which must be a different one, and taps that too.
        tapOkOnNextDialog(tapOkOnNextDialog(null));
        TradeState.Order order = ServerStandIn.state().orders.get(ServerStandIn.state().orders.size() - 1);
        assertEquals("300750", order.code);
        assertTrue(order.buy);
        assertEquals(100, order.quantity);
    }

    @Test
    public void aTappedGrowthBoardHoldingFillsTheSaleAndIsSold() throws Exception
    {
        // Ordering 300 shares at 180.00 beforehand gives a holding of 300, which the sale page
        // then reports as the most it can sell.
        ServerStandIn.state().order("300750", true, "180.00", "300");
        RzrqTransactionAftertradingSale page = (RzrqTransactionAftertradingSale) open(6658);
        tapOkOnNextDialog(null);
        ListView list = page.weiTuoChicangStockList;
        List<String> held = new ArrayList<>(ServerStandIn.state().holdings.keySet());
        // The row index relies on the list showing the holdings in the same order as the keySet of
        // holdings.
        int row = held.indexOf("300750");
        waitFor(() -> list.getCount() == held.size());
        list.performItemClick(list.getChildAt(row), row, row);
        waitFor(() -> "最大可卖: 300".contentEquals(page.maxVolumeView.getText()));
        page.quantityEdit.performClick();
        KeyboardKeys.press(hexin, "1", "0", "0");
        page.findViewById(R.id.trade_order_btn).performClick();
        tapOkOnNextDialog(tapOkOnNextDialog(null));
        TradeState.Order order = ServerStandIn.state().orders.get(ServerStandIn.state().orders.size() - 1);
        assertEquals("300750", order.code);
        assertFalse(order.buy);
        assertEquals(100, order.quantity);
    }
}
