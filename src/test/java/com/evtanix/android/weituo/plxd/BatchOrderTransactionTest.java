/*
 * Places split orders through the batch order page after the trade login. A code typed on the app
 * keyboard fills the per-order cap and the price from the reply. The quantity, the split policy
 * and the limits are then set, and the order button either places several orders in
 * ServerStandIn's state or shows a limit message.
 */
package com.evtanix.android.weituo.plxd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.KeyboardKeys;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.ServerStandIn;
import stubs.TradeState;

@RunWith(RobolectricTestRunner.class)
public class BatchOrderTransactionTest extends TradePageTest
{
    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    @Test
    public void aDecreasingSplitIsConfirmedAndPlacedAsSeveralOrders() throws Exception
    {
        BatchOrderTransaction page = (BatchOrderTransaction) open(6760);
        page.stockCodeEdit.performClick();
        KeyboardKeys.press(hexin, "6", "0", "0", "0", "0", "0");
        // The cap field filling with 1000000 shows that the reply for the typed code has been
        // applied.
        waitFor(() -> "1000000".contentEquals(page.upLimitEdit.getText()));
        assertEquals("10.50", page.priceEdit.getText().toString());
        // After the two 确定 keys, 1000 is typed; the expected split below sums to this total.
        KeyboardKeys.press(hexin, "确定", "确定", "1", "0", "0", "0");
        page.policyTv.performClick();
        ListView choices = page.spinnerView.findViewById(R.id.spinner_expand_list);
        // Item 2 of the spinner's expanded list sets the policy, which is read back as 数量递减.
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        assertEquals("数量递减", page.policyTv.getText().toString());
        page.upLimitEdit.performClick();
        KeyboardKeys.press(hexin, "清空", "4", "0", "0");
        page.downLimitEdit.performClick();
        KeyboardKeys.press(hexin, "清空", "1", "0", "0");
        // The orders are counted before submitting, so the new ones are picked out by index after
        // this count.
        int before = ServerStandIn.state().orders.size();
        page.findViewById(R.id.trade_order_btn).performClick();
        tapOkOnNextDialog(null);
        List<TradeState.Order> orders = ServerStandIn.state().orders;
        waitFor(() -> orders.size() == before + 4);
        // With a cap of 400, a floor of 100 and a total of 1000, the expected split is 400 + 300 +
        // 200 + 100 = 1000, in that order, each one a buy of 600000.
        long[] expected = {400, 300, 200, 100};
        for (int i = 0; i < 4; i++)
        {
            TradeState.Order order = orders.get(before + i);
            assertEquals("600000", order.code);
            assertTrue(order.buy);
            assertEquals(expected[i], order.quantity);
        }
    }

    @Test
    public void aGrowthBoardStockCapsOneOrderAt300000() throws Exception
    {
        BatchOrderTransaction page = (BatchOrderTransaction) open(6760);
        page.stockCodeEdit.performClick();
        KeyboardKeys.press(hexin, "3", "0", "0", "7", "5", "0");
        // For 300750 the cap field fills with 300000, the most that one order may hold for this
        // code.
        waitFor(() -> "300000".contentEquals(page.upLimitEdit.getText()));
        KeyboardKeys.press(hexin, "确定", "确定", "1", "0", "0");
        page.upLimitEdit.performClick();
        // After clearing, 400000 is typed into the cap, which is above 300000. The order button
        // therefore shows the limit message, read from the latest dialog without waiting.
        KeyboardKeys.press(hexin, "清空", "4", "0", "0", "0", "0", "0");
        page.findViewById(R.id.trade_order_btn).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        assertEquals("单笔上限不能小于100，且不能大于300000", message.getText().toString());
    }
}
