/*
 * After the trade login, opens the dynamic trade home and checks two grid tiles against the server
 * state. The new-stock tile counts the issues dated today. The repo tile shows instrument 204001's
 * name and rate, and it follows a change of that rate on the next periodic request.
 */
package com.evtanix.android.weituo.component.dynamicwt;

import com.evtanix.android.weituo.TradePageTest;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.ServerStandIn;
import stubs.TradeState;

@RunWith(RobolectricTestRunner.class)
public class DynamicNewStockTipTest extends TradePageTest
{
    @Test
    public void theNewStockTileTellsTodaysIssuesAndTheRepoTileFollowsTheRate() throws Exception
    {
        logIn();
        DynamicWeiTuoFirstPageThirdTrade page = (DynamicWeiTuoFirstPageThirdTrade) open(4036);
        TradeState state = ServerStandIn.state();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // ipo[3] holds the issue date as yyyy-MM-dd, the same form as today, so an equal string
        // means an issue today.
        long issues = state.ipos.stream().filter(ipo -> ipo[3].equals(today)).count();
        String tip = "今日有" + issues + "只新股可申购";
        waitFor(() -> tip.equals(String.valueOf(page.getGridEntryAdapter().getData(page.newStockIndex).getSpannableText())));

        // the repo tile shows its instrument's name and rate, asked again every 2.25 s
        TradeState.Instrument repo = state.instruments.get("204001");
        waitFor(() -> (repo.name + repo.price.toPlainString() + "%").equals(
                String.valueOf(page.getGridEntryAdapter().getData(page.guoZhaiIndex).getSpannableText())));
        // Only the server-side price changes. The page shows the new rate only after it asks
        // again.
        repo.price = new BigDecimal("3.105");
        // Advancing the main looper clock by 2250 ms lets the periodic request fire. The reply is
        // then awaited by polling.
        ShadowLooper.idleMainLooper(2250, TimeUnit.MILLISECONDS);
        waitFor(() -> (repo.name + "3.105%").equals(
                String.valueOf(page.getGridEntryAdapter().getData(page.guoZhaiIndex).getSpannableText())));
    }
}
