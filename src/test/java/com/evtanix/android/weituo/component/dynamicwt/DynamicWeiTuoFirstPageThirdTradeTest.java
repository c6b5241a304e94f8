package com.evtanix.android.weituo.component.dynamicwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.math.RoundingMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.ServerStandIn;
import stubs.TradeState;
import unnamed.AppManager;

@RunWith(RobolectricTestRunner.class)
public class DynamicWeiTuoFirstPageThirdTradeTest extends TradePageTest
{
    @Test
    public void afterTheLoginTheDynamicHomeShowsTheCapitalAndItsGridAndATileOpensItsPage() throws Exception
    {
        logIn();
        // the first page's account entry (webid 2602, needs the trade login) opens the dynamic home
        tapFirstPageEntry("我的账户");
        ShadowLooper.idleMainLooper();
        DynamicWeiTuoFirstPageThirdTrade page = (DynamicWeiTuoFirstPageThirdTrade) shownPage();
        TradeState state = ServerStandIn.state();
        String available = state.availableCash().setScale(2, RoundingMode.HALF_UP).toPlainString();
        waitFor(() -> available.equals(((TextView) page.findViewById(R.id.capital_value1)).getText().toString()));
        assertEquals(View.VISIBLE, page.getBinding().loggedInLayout.getVisibility());
        assertEquals(6, page.getGridEntryAdapter().getItemCount());
        // the list: the server's entries (CacheManager, kind 10) in place of the host menu's
        long listed = state.section("wtdynamic").keySet().stream().filter(k -> k.startsWith("10.")).count();
        waitFor(() -> page.getListEntryAdapter().getItemCount() == listed);
        assertEquals(state.section("wtdynamic").get("10.1")[0], page.getListEntryAdapter().getData(0).getTitle());

        // the grid shows all its tiles; the last (the fund flow 6653) tapped
        assertEquals(6, page.getBinding().gridEntryView.getChildCount());
        page.getBinding().gridEntryView.getChildAt(5).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(6653, MiddlewareProxy.getCurrentPageId());

        // back on the home, the logout leaves the trade account and shows the login entry
        DynamicWeiTuoFirstPageThirdTrade home = (DynamicWeiTuoFirstPageThirdTrade) open(4036);
        home.getBinding().logoutButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(AppManager.getInstance().isLoggedIn());
        assertEquals(View.VISIBLE, home.getBinding().loginEntryLayout.getVisibility());
    }

    @Test
    public void aTileTappedBeforeTheLoginOpensItsPageAfterIt() throws Exception
    {
        AppManager.getInstance().clearState(); // a first start: no trade account known yet
        DynamicWeiTuoFirstPageThirdTrade page = (DynamicWeiTuoFirstPageThirdTrade) open(4036);
        assertEquals(View.VISIBLE, page.getBinding().loginEntryLayout.getVisibility());
        page.getBinding().gridEntryView.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
        submitLogin();
        waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2605);
    }
}
