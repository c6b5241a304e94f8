/*
 * Drives page 2679 through a partial redemption of fund 511880. The code is typed on the in-app
 * keyboard, and the page looks it up and fills the share field with the whole holding. The share
 * is then retyped as 1000 and both dialogs are confirmed. The result is read from the page model's
 * reloaded value, which must equal the held shares minus 1000.
 */
package com.evtanix.android.weituo.hbjj;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.evtanix.android.weituo.KeyboardKeys;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stubs.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class HbJJjjshTest extends TradePageTest
{
    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    @Test
    public void aFundCodeTypedOnTheKeyboardIsLookedUpAndPartRedeemed() throws Exception
    {
        String[] held = ServerStandIn.state().section("moneyfund").get("511880");
        String shares = held[0];
        HbJJjjsh page = (HbJJjjsh) open(2679);
        waitFor(() -> page.getListView().getCount() == 1);
        page.codeEdit.performClick();
        KeyboardKeys.press(hexin, "5", "1", "1", "8", "8", "0");
        waitFor(() -> ServerStandIn.state().instruments.get("511880").name.contentEquals(page.productNameView.getText()));
        assertEquals(shares, page.shareEdit.getText().toString());
        page.codeEdit.performClick();
        // The first 确定 key ends the code entry and 清空 empties the share field before 1000 is
        // typed, so the field holds exactly 1000 instead of the holding with digits appended.
        KeyboardKeys.press(hexin, "确定", "清空", "1", "0", "0", "0");
        assertEquals("1000", page.shareEdit.getText().toString());
        page.findViewById(R.id.btn_shuhui).performClick();
        Dialog confirm = tapOkOnNextDialog(null);
        tapOkOnNextDialog(confirm);
        // BigDecimal keeps the subtraction exact and the text plain; a holding of 5000, for
        // example, leaves "4000".
        String left = new BigDecimal(shares).subtract(new BigDecimal("1000")).toPlainString();
        waitFor(() -> page.model != null && left.equals(page.model.getValueById(0, 36677)));
    }
}
