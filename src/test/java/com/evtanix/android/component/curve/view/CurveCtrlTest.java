/*
 * Checks how CurveCtrl tracks chart pages and handles a click on a paid indicator. The first test
 * opens an intraday page through an ActionRequest, finds its CurvePage by the page's curveKey and
 * waits for data. It then presses back and expects the key to be gone. The second test clicks as
 * the default temporary user and then as a signed-in user, putting the shared user info back in a
 * finally block. It also recreates the activity to check that the purchase dialog survives and
 * leads to the pay page.
 */
package com.evtanix.android.component.curve.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.v14.FragmentTejiBuyDescriptionDialog;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActionPacket;
import unnamed.ActionRequest;
import unnamed.CurveCtrl;
import unnamed.CurvePage;
import unnamed.IntradayGraph;
import unnamed.StockInfo;

@RunWith(RobolectricTestRunner.class)
public class CurveCtrlTest extends TradePageTest
{
    @Test
    public void aChartPageIsBoundToTheControllerAndItsDataComesThroughIt() throws Exception
    {
        ActionRequest action = new ActionRequest(1, 6720);
        // The ActionPacket carries the stock to the page that id 6720 opens.
        action.setActionData(new ActionPacket(1, new StockInfo("腾讯控股", "00700", "177")));
        MiddlewareProxy.executorAction(action);
        ShadowLooper.idleMainLooper();
        HKFenshiVerticalPage page = (HKFenshiVerticalPage) shownPage();
        // The controller keys each CurvePage by its page's curveKey; assertSame shows that the
        // registered view is this very page object.
        CurvePage curvePage = CurveCtrl.getInstance().getCurvePage(page.curveKey);
        assertSame(page, curvePage.getCurveView());
        // the intraday unit's and the minute data's requests, each answered to its unit
        assertEquals(2, curvePage.getRequestList().size());
        // Takes the first IntradayGraph among the page's elements; get() throws if there is none.
        IntradayGraph graph = (IntradayGraph) page.getElements().stream().filter(e -> e instanceof IntradayGraph).findFirst().get();
        // Data arrives asynchronously, so the series stays null until the response has been
        // handled.
        waitFor(() -> graph.getSeries() != null);
        assertEquals("00700", graph.getSeries().getCode());
        // The key is saved before leaving the page, because the lookup after back uses it.
        String key = page.curveKey;
        hexin.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Leaving the page removes its CurvePage from the controller.
        assertNull(CurveCtrl.getInstance().getCurvePage(key));
    }

    @Test
    public void aPaidIndicatorAsksAGuestToLogInAndAUserToBuyIt() throws Exception
    {
        StockInfo stock = new StockInfo("浦发银行", "600000", "17");
        // With the default temporary user the click opens page 2602 instead of a dialog.
        CurveCtrl.getInstance().onCurveRequestClick(7133, stock);
        ShadowLooper.idleMainLooper();
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
        // a signed-in user who has not paid: the stand-in's pay config, shown to buy
        String userId = MiddlewareProxy.getUserInfo().getUserId();
        // tempUser and the user id are changed on the shared user info object, so the finally
        // block puts both back even if the wait throws.
        MiddlewareProxy.getUserInfo().tempUser = false;
        MiddlewareProxy.getUserInfo().setUserId("10086");
        try
        {
            CurveCtrl.getInstance().onCurveRequestClick(7133, stock);
            // Waits for the fragment tagged "dialog" that the click adds.
            waitFor(() -> hexin.getFragmentManager().findFragmentByTag("dialog") != null);
        }
        finally
        {
            // the user info outlives the test: the temporary user again
            MiddlewareProxy.getUserInfo().tempUser = true;
            MiddlewareProxy.getUserInfo().setUserId(userId);
        }
        // The fragment wraps an AlertDialog, which is reached through getDialog().
        AlertDialog dialog = (AlertDialog) ((FragmentTejiBuyDescriptionDialog) hexin.getFragmentManager().findFragmentByTag("dialog")).getDialog();
        assertTrue(dialog.isShowing());
        // the activity recreated, its state saved and restored: the rebuilt dialog keeps its config
        Bundle state = new Bundle();
        // Saving into a Bundle and building a new Hexin with setup(state) reproduces activity
        // recreation, so the new activity's fragment manager re-creates the dialog fragment from
        // that state.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(hexin, state);
        // hexin is reassigned, so the rest of this test works on the recreated activity.
        hexin = Robolectric.buildActivity(Hexin.class).setup(state).get();
        dialog = (AlertDialog) ((FragmentTejiBuyDescriptionDialog) hexin.getFragmentManager().findFragmentByTag("dialog")).getDialog();
        // The positive button opens page 2804, a browser page whose url ends with the pay path of
        // type 13.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2804, MiddlewareProxy.getCurrentPageId());
        assertTrue(((CommonBrowserLayout) shownPage()).url.endsWith("/page/pay?type=13"));
    }
}
