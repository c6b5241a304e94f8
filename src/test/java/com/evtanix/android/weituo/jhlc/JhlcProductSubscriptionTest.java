/*
 * Subscribes a product in its 认购期 period, reached through host item (5, 3) and menu row 0 after
 * the login. The product and the starting cash are read from ServerStandIn first. The page's
 * balance must show that cash before the first row is tapped, and its fields must match the
 * product's entries. After 20000 is entered and both dialogs are confirmed, the balance must fall
 * by 20000.00 and the amount field must be empty.
 */
package com.evtanix.android.weituo.jhlc;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stubs.ServerStandIn;
import stubs.TradeState;

@RunWith(RobolectricTestRunner.class)
public class JhlcProductSubscriptionTest extends TradePageTest
{
    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    /** The subscription menu (3011) lists the product in its subscription period; 20000 of it is confirmed, paid and held. */
    @Test
    public void aProductIsSubscribedAfterTheConfirmAndTheBalanceReloads() throws Exception
    {
        TradeState state = ServerStandIn.state();
        // The first product whose entry has 认购期 in column 1 is used; get() fails the test if no
        // product is in that period.
        String code = state.section("product").entrySet().stream().filter(e -> "认购期".equals(e.getValue()[1])).findFirst().get().getKey();
        String[] product = state.section("product").get(code);
        BigDecimal available = state.availableCash();
        tapHostItem(5, 3);
        JhlcProductSubscription page = (JhlcProductSubscription) tapMenuRow(0);
        TextView balance = (TextView) page.findViewById(R.id.status_value_2);
        waitFor(() -> available.toPlainString().contentEquals(balance.getText()));
        ListView list = page.getListView();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(product[0], page.bankNameView.getText().toString());
        // Entries 0 and 3 of the product's row are expected verbatim in the bank name and
        // status_value_3 views.
        assertEquals(product[3], ((TextView) page.findViewById(R.id.status_value_3)).getText().toString());

        page.moneyInput.setText("20000");
        page.optionButton.performClick();
        tapOkOnNextDialog(tapOkOnNextDialog(null));
        // The scale matters because subtract keeps the larger scale; 100000.00 less 20000.00, for
        // example, gives "80000.00", the form compared with the balance text.
        BigDecimal amount = new BigDecimal("20000.00");
        waitFor(() -> available.subtract(amount).toPlainString().contentEquals(balance.getText()));
        assertEquals("", page.moneyInput.getText().toString());
    }
}
