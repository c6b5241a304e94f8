/*
 * Sells part of the first hlt holding on page 6013. The code is typed key by key, and the page
 * shows the largest sellable volume and the quote price. Then 300 is typed and both dialogs are
 * confirmed. The last order in ServerStandIn must be a sale of 300 of that code, and the shown
 * sellable volume must drop by 300.
 */
package com.evtanix.android.weituo.hlt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evtanix.android.weituo.KeyboardKeys;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ServerStandIn;
import stubs.TradeState;

@RunWith(RobolectricTestRunner.class)
public class TransactionHLTTest extends TradePageTest
{
    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    @Test
    public void aHoldingTypedIsSoldUpToItsSellableSharesAfterTheConfirm() throws Exception
    {
        String code = ServerStandIn.state().holdings.keySet().stream()
                .filter(c -> "hlt".equals(ServerStandIn.state().instruments.get(c).board)).findFirst().get();
        TradeState.Holding held = ServerStandIn.state().holdings.get(code);
        TransactionHLT page = (TransactionHLT) open(6013);
        page.stockCodeEdit.performClick();
        // split("") breaks the code into one-character strings, one key press each; "123", for
        // example, becomes "1", "2" and "3".
        KeyboardKeys.press(hexin, code.split(""));
        // Sellable means quantity less frozen; 1000 held with 200 frozen, for example, shows 最大可卖:
        // 800.
        waitFor(() -> ("最大可卖: " + (held.quantity - held.frozen)).contentEquals(page.maxVolumeView.getText()));
        assertEquals(ServerStandIn.state().instruments.get(code).price.toPlainString(), page.priceEdit.getText().toString());
        // Saved as a plain number, so the final check compares against the amount before the sale.
        long before = held.quantity - held.frozen;
        KeyboardKeys.press(hexin, "确定", "确定", "3", "0", "0");
        page.findViewById(R.id.trade_order_btn).performClick();
        tapOkOnNextDialog(tapOkOnNextDialog(null));
        TradeState.Order order = ServerStandIn.state().orders.get(ServerStandIn.state().orders.size() - 1);
        assertEquals(code, order.code);
        assertFalse(order.buy);
        assertEquals(300, order.quantity);
        waitFor(() -> ("最大可卖: " + (before - 300)).contentEquals(page.maxVolumeView.getText()));
    }
}
