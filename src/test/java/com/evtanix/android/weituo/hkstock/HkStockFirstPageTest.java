/*
 * Checks page 3322 in two states. Before the login, a tap on its buy tile only shows the
 * login-first toast. After logIn, a fresh open shows the remaining quota as 420.00 with the unit
 * 亿.
 */
package com.evtanix.android.weituo.hkstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The HK-connect trade home 3322 against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HkStockFirstPageTest extends TradePageTest
{
    @Test
    public void aTileAsksForTheLoginAndTheLoggedInHomeShowsTheRemainingQuota() throws Exception
    {
        open(3322);
        hexin.findViewById(R.id.ggt_buy_layout).performClick();
        // The toast is posted to the main looper, so the looper has to run before ShadowToast can
        // report it.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast(hexin.getString(R.string.login_first)));

        logIn();
        HKStockFirstPage page = (HKStockFirstPage) open(3322);
        waitFor(() -> "420.00".equals(page.hgtRestLimitValue.getText().toString()));
        assertEquals("亿", page.hgtRestLimitUnit.getText().toString());
    }
}
