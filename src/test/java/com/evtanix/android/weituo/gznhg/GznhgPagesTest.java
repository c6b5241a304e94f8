/*
 * Checks that page 4625, opened after the login in logInFirst, is a GuoZhaiNiHuiGouFirstPage and
 * shows the ServerStandIn account's available cash in its dqkyzj view.
 */
package com.evtanix.android.weituo.gznhg;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class GznhgPagesTest extends TradePageTest
{
    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    @Test
    public void theHomeShowsTheAvailableCashFromTheServer() throws Exception
    {
        assertTrue(open(4625) instanceof GuoZhaiNiHuiGouFirstPage);
        TextView cash = hexin.findViewById(R.id.dqkyzj);
        // toPlainString keeps the expected text free of exponent notation, so it can be compared
        // with the view's text as a plain string.
        String available = ServerStandIn.state().availableCash().toPlainString();
        waitFor(() -> available.equals(cash.getText().toString()));
    }
}
