/*
 * Tests the credit quota page after the trade login. The page shows the three values of
 * ServerStandIn's rzedtz quota row, current, maximum and used, each in its own field. A new quota
 * typed on the app keyboard and confirmed through two dialogs then replaces the current value.
 */
package com.evtanix.android.weituo.rzrq;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.weituo.KeyboardKeys;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class RzrqAdjustmentTest extends TradePageTest
{
    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    @Test
    public void aQuotaTypedOnTheKeyboardIsSubmittedAndShown() throws Exception
    {
        String quota = ServerStandIn.state().section("quota").get("rzedtz")[0];
        View page = open(6670);
        TextView current = page.findViewById(R.id.tv_ed_now_value);
        // The first field of the rzedtz row is shown as it is, so waiting for it marks that the
        // page's query reply has arrived.
        waitFor(() -> quota.equals(current.getText().toString()));
        page.findViewById(R.id.tv_ed_modify_value).performClick();
        KeyboardKeys.press(hexin, "2", "5", "0", "0", "0", "0");
        // The keyboard writes the digits straight into the modify field as they are typed.
        assertEquals("250000", ((TextView) page.findViewById(R.id.tv_ed_modify_value)).getText().toString());
        page.findViewById(R.id.btn_confirm).performClick();
        tapOkOnNextDialog(tapOkOnNextDialog(null));
        // After the change the current value comes back with two decimals, so 250000 is shown as
        // 250000.00.
        waitFor(() -> "250000.00".equals(current.getText().toString()));
    }

    @Test
    public void theMaximumAndTheUsedQuotaShowInTheirOwnFields() throws Exception
    {
        String[] quota = ServerStandIn.state().section("quota").get("rzedtz");
        View page = open(6670);
        TextView current = page.findViewById(R.id.tv_ed_now_value);
        waitFor(() -> quota[0].equals(current.getText().toString()));
        assertEquals(quota[1], ((TextView) page.findViewById(R.id.tv_ed_max_value)).getText().toString());
        assertEquals(quota[2], ((TextView) page.findViewById(R.id.tv_ed_used_value)).getText().toString());
    }
}
