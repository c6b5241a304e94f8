/*
 * Opens the agreement page through a request whose ActionData carries a ProtocolParam that holds a
 * dialog already showing. It checks that the page loads its text from the server, hides that
 * dialog while it is open, and shows the dialog again on back.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActionData;
import unnamed.ActionRequest;

@RunWith(RobolectricTestRunner.class)
public class ProtocolPageTest extends TradePageTest
{
    @Test
    public void theAgreementShowsTheServersTextAndBackShowsTheKeptDialogAgain() throws Exception
    {
        Dialog asking = new Dialog(hexin);
        asking.show();
        ActionRequest request = new ActionRequest(1, 6791);
        request.setParam(new ActionData(70, new ProtocolPage.ProtocolParam(asking, "《科创板风险揭示书》", "kcb_risk")));
        MiddlewareProxy.executorAction(request);
        ShadowLooper.idleMainLooper();
        ProtocolPage page = (ProtocolPage) shownPage();
        // The text arrives asynchronously, so the test polls for it; by then the dialog given in
        // the parameter must be hidden.
        waitFor(() -> page.contentText.getText().toString().startsWith("科创板股票交易风险揭示书"));
        assertFalse(asking.isShowing());
        page.onBackAction();
        assertTrue(asking.isShowing());
    }
}
