/*
 * Runs the credit login from the trade host and checks the credit home against ServerStandIn's
 * state. Total assets must be cash plus market value, rounded half-up to two places. Debt must be
 * financing plus lending, and each figure follows its label and two spaces. The menu's last row
 * then leads back to the trade host.
 */
package com.evtanix.android.weituo.rzrq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.huaxin.WeituoHostHuaxin;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.ServerStandIn;
import stubs.TradeState;

@RunWith(RobolectricTestRunner.class)
public class RzrqFirstPageTradeTest extends TradePageTest
{
    /** The host's 融资融券 item asks for the credit login; the credit account and password open the credit home with its figures; its logout goes back to the trade menu. */
    @Test
    public void theCreditLoginOpensTheCreditHomeWithItsFiguresAndItsLogoutGoesBackToTheTradeMenu() throws Exception
    {
        // This class logs in inside the test, before the credit login that follows.
        logIn();
        tapHostItem(7, 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.account_et)).setText("8800123456");
        ((EditText) dialog.findViewById(R.id.tranction_password_et)).setText("123456");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The page is read only once it is shown and its figures layout holds five children, the
        // total and the debt being the first two.
        waitFor(() -> shownPage() instanceof RzrqFirstPageTrade && ((RzrqFirstPageTrade) shownPage()).figuresLayout.getChildCount() == 5);
        RzrqFirstPageTrade page = (RzrqFirstPageTrade) shownPage();
        TradeState state = ServerStandIn.state();
        // For example, cash 1000 and a market value of 2345.678 give 3345.68.
        String total = state.cash.add(state.marketValue()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        assertEquals("总资产  " + total, ((TextView) page.figuresLayout.getChildAt(0)).getText().toString());
        BigDecimal debt = new BigDecimal(state.value("rzrq.financing")).add(new BigDecimal(state.value("rzrq.lending")));
        assertEquals("负债合计  " + debt.setScale(2).toPlainString(), ((TextView) page.figuresLayout.getChildAt(1)).getText().toString());

        // The last menu row is tapped by position with no view, and its confirm dialog then gets
        // OK.
        page.menuListView.performItemClick(null, page.menuListView.items.size() - 1, 0);
        tapOkOnNextDialog(null);
        // Idling lets the page switch run before the first child of page_content is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0) instanceof WeituoHostHuaxin);
    }
}
