/*
 * Checks the stock-option home page 3601 against the option data in ServerStandIn. After the trade
 * login it shows the option account's equity, profit and profit ratio, opens the settings page and
 * lists option orders by date. Without the login its values stay "--" and a menu tap opens the
 * trade login page.
 */
package com.evtanix.android.weituo.ggqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubs.ServerStandIn;
import stubs.TradeState;

@RunWith(RobolectricTestRunner.class)
public class StockOptionFristPageTest extends TradePageTest
{
    /** The option account's equity: its cash and its positions at the contracts' prices. */
    private static String equity()
    {
        TradeState state = ServerStandIn.state();
        // Option cash plus the positions valued at current prices (optionValue(false)), rounded
        // half-up to two places; for example, 1000 cash plus 234.567 gives "1234.57".
        return new BigDecimal(state.value("option.cash")).add(state.optionValue(false)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The day the given number of days before today (yyyyMMdd). */
    private static String daysAgo(int days)
    {
        // BASIC_ISO_DATE gives fixed-width yyyyMMdd strings, which ordersFrom compares as text.
        return LocalDate.now().minusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** The option orders dated from the given day up to today. */
    private static int ordersFrom(String begin)
    {
        // o[0] is the order's yyyyMMdd date. Plain string comparison orders these dates correctly
        // because every one has eight digits, so an order dated 20240105 counts from begin
        // 20240101 up to today.
        return (int) ServerStandIn.state().section("optionorder").values().stream()
                .filter(o -> o[0].compareTo(begin) >= 0 && o[0].compareTo(daysAgo(0)) <= 0).count();
    }

    @Test
    public void theOptionAccountLogsInWithTheTradeAccountAndShowsItsAssets() throws Exception
    {
        logIn();
        StockOptionFristPage page = (StockOptionFristPage) open(3601);
        // Equity appears once the option account has logged in and its assets have arrived, so the
        // test polls for it.
        waitFor(() -> equity().contentEquals(page.totalAssetValue.getText()));
        TradeState state = ServerStandIn.state();
        BigDecimal profit = state.optionValue(false).subtract(state.optionValue(true));
        // Profit is value now minus value at cost (optionValue(true)). For example, 1100 against
        // 1000 gives a profit of 100, and 100 × 100 / 1000 gives "10.00%".
        assertEquals(profit.multiply(BigDecimal.valueOf(100)).divide(state.optionValue(true), 2, RoundingMode.HALF_UP) + "%",
                page.canGetValue.getText().toString());
        // setScale(2) with no rounding mode requires the profit to need no more than two decimals.
        assertEquals(profit.setScale(2).toPlainString(), page.floatLoseWinValue.getText().toString());
        page.settingLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0) instanceof StockOptionSystemSetting);
    }

    @Test
    public void theOrdersMenuShowsTodaysOptionOrdersAndThoseOfARange() throws Exception
    {
        logIn();
        StockOptionFristPage home = (StockOptionFristPage) open(3601);
        waitFor(() -> equity().contentEquals(home.totalAssetValue.getText()));
        home.weituoTv.performClick();
        ShadowLooper.idleMainLooper();
        // The order query page replaces the home page in page_content.
        StockOptionWeiTuoQuery page = (StockOptionWeiTuoQuery) ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
        // today has orders, the month before today more, and older ones lie before it
        assertTrue(0 < ordersFrom(daysAgo(0)) && ordersFrom(daysAgo(0)) < ordersFrom(daysAgo(30))
                && ordersFrom(daysAgo(30)) < ServerStandIn.state().section("optionorder").size());
        // With no dates typed, the list shows only today's orders.
        waitFor(() -> page.stockList.getListView().getCount() == ordersFrom(daysAgo(0)));
        // Only the begin date moves back 30 days; the end is left as shown, so the orders of that
        // range are counted up to today.
        page.timeSetView.timeView.beginEdit.setText(daysAgo(30));
        page.timeSetView.timeView.queryButton.performClick();
        waitFor(() -> page.stockList.getListView().getCount() == ordersFrom(daysAgo(30)));
    }

    @Test
    public void withoutTradeLoginTheValuesStayEmptyAndAMenuTapOpensTheLoginPage() throws Exception
    {
        StockOptionFristPage page = (StockOptionFristPage) open(3601);
        // Without the trade login no assets are asked for, and the total keeps its "--".
        assertEquals("--", page.totalAssetValue.getText().toString());
        page.jyBtn.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(hexin.findViewById(R.id.weituo_login_account) != null);
    }
}
