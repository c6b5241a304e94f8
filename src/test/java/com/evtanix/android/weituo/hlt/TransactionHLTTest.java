package com.evtanix.android.weituo.hlt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evtanix.android.weituo.KeyboardKeys;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ServerStandIn;
import stubs.TradeState;

@RunWith(RobolectricTestRunner.class)
public class TransactionHLTTest extends TradePageTest
{
    @Test
    public void aHoldingTypedIsSoldUpToItsSellableSharesAfterTheConfirm() throws Exception
    {
        TransactionHLT page = (TransactionHLT) open(6013);
        page.stockCodeEdit.performClick();
        KeyboardKeys.press(hexin, "6", "0", "0", "0", "0", "0");
        waitFor(() -> "最大可卖: 800".contentEquals(page.maxVolumeView.getText()));
        assertEquals("10.50", page.priceEdit.getText().toString());
        KeyboardKeys.press(hexin, "确定", "确定", "3", "0", "0");
        page.findViewById(R.id.trade_order_btn).performClick();
        tapOkOnNextDialog(tapOkOnNextDialog(null));
        TradeState.Order order = ServerStandIn.state().orders.get(ServerStandIn.state().orders.size() - 1);
        assertEquals("600000", order.code);
        assertFalse(order.buy);
        assertEquals(300, order.quantity);
        waitFor(() -> "最大可卖: 500".contentEquals(page.maxVolumeView.getText()));
    }
}
