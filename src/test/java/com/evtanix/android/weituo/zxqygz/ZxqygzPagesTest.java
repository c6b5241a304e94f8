/*
 * Checks the zxqygz pages against ServerStandIn's state after the trade login. Most tests open a
 * page by id or through tapHomeEntry, which opens home 3300, taps a grid entry and returns the
 * page then at the front of page_content. They then wait for the reply-filled list or text and
 * compare it with the state. Two tests drive the one-key pages through stepper buttons and two
 * confirm dialogs. One test shifts the default time zone so the login happens at local noon, and
 * restores the zone in finally.
 */
package com.evtanix.android.weituo.zxqygz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import java.util.List;
import java.util.stream.Collectors;

import stubs.ServerStandIn;
import stubs.TradeState;
import unnamed.AccountStateManager;
import unnamed.DateUtil;
import unnamed.NewStockPrefs;

/**
 * The transfer-business (zxqygz) pages against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ZxqygzPagesTest extends TradePageTest
{
    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    /**
     * Looks up a TextView anywhere under the activity's views by id.
     */
    private TextView text(int id)
    {
        return (TextView) hexin.findViewById(id);
    }

    /** Opens the zxqygz home 3300, taps the entry at a position of its grid and returns the page it opens. */
    private View tapHomeEntry(int position) throws InterruptedException
    {
        open(3300);
        RecyclerView grid = (RecyclerView) hexin.findViewById(R.id.rc_weituo_zxqygz_home_page);
        // The grid has a holder for a position only once the adapter has data and the grid is laid
        // out, so the tap waits for it.
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling lets the click's page switch finish before the first child of page_content is
        // returned as the opened page.
        ShadowLooper.idleMainLooper();
        return ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
    }

    @Test
    public void homeShowsTheAccountAssetsAndMasksThem() throws Exception
    {
        open(3300);
        // A non-empty total marks that the asset reply has arrived.
        waitFor(() -> text(R.id.tv_total_assets_values).getText().length() > 0);
        // The expected text uses grouping and two decimals, so available cash of 12345.6 reads
        // 12,345.60.
        assertEquals(new java.text.DecimalFormat("#,##0.00").format(ServerStandIn.state().availableCash()),
                text(R.id.tv_available_values).getText().toString());
        hexin.findViewById(R.id.iv_is_visible).performClick();
        TextView total = text(R.id.tv_total_assets_values);
        // The eye toggle masks the value through a transformation method rather than by changing
        // the text, so the shown form is taken through that method.
        CharSequence shown = total.getTransformationMethod().getTransformation(total.getText(), total);
        // The transformed CharSequence is copied into a String, so assertEquals compares its
        // characters.
        assertEquals("****", new StringBuilder().append(shown, 0, shown.length()).toString());
        RecyclerView grid = (RecyclerView) hexin.findViewById(R.id.rc_weituo_zxqygz_home_page);
        // Grid entry 5 leads to page 3295, which is the page the investor-type test opens
        // directly.
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3295, MiddlewareProxy.getCurrentPageId());
    }

    @Test
    public void investorTypeQueryListsTheRowsOfItsReply() throws Exception
    {
        // The first value of the investor section is the expected row; its second field must
        // appear in the adapter's first item.
        String[] investor = ServerStandIn.state().section("investor").values().iterator().next();
        ZXGZTzzlxxxQuery page = (ZXGZTzzlxxxQuery) open(3295);
        // The list must have one row per entry of the investor section.
        waitFor(() -> page.getListView().getCount() == ServerStandIn.state().section("investor").size());
        assertEquals("投资者类型信息查询", text(R.id.title_bar_label).getText().toString());
        assertTrue(page.mDataAdapter.getItem(0).contains(investor[1]));
    }

    @Test
    public void aTappedOrderIsWithdrawnAfterTheConfirmAndTheListReloads() throws Exception
    {
        List<TradeState.Order> open = openOrders("zxgz");
        zxgzWithDrawals page = (zxgzWithDrawals) open(3303);
        ListView list = page.getListView();
        waitFor(() -> list.getCount() == open.size());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Only one confirm is tapped. The result alert then shows, and the order's state is
        // already cancelled before the alert is dismissed.
        tapOkOnNextDialog(null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("cancelled", open.get(0).state);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The first idle runs the dismissal. Advancing the clock by 500 ms then runs the work
        // posted with a delay, before the list is expected to have one row fewer.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        waitFor(() -> list.getCount() == open.size() - 1);
    }

    @Test
    public void theOrderQueryMenuListsTheAccountsOrders() throws Exception
    {
        zxgzListPage page = (zxgzListPage) tapHomeEntry(3);
        // The expected orders are those on the zxgz board. The first row's field 2135 must be the
        // first order's number as text, so the page keeps ServerStandIn's order.
        List<TradeState.Order> orders = ServerStandIn.state().orders.stream()
                .filter(o -> "zxgz".equals(ServerStandIn.state().instruments.get(o.code).board)).collect(Collectors.toList());
        waitFor(() -> page.getListView().getCount() == orders.size());
        assertTrue(page.isWeituoQuery);
        assertEquals("" + orders.get(0).no, page.model.getValueById(0, 2135));
    }

    @Test
    public void aOneKeyInquiryQuoteIsSteppedIntoRangeConfirmedAndPlaced() throws Exception
    {
        OneKeyInquiryPage page = (OneKeyInquiryPage) tapHomeEntry(7);
        waitFor(() -> page.list.findViewHolderForAdapterPosition(0) != null);
        View row = page.list.findViewHolderForAdapterPosition(0).itemView;
        // One step up is made on the first row's price and quantity; the expected result is 99.00
        // and 1000, with the row checked.
        row.findViewById(R.id.ivPriceAdd).performClick();
        row.findViewById(R.id.ivNumberAdd).performClick();
        ShadowLooper.idleMainLooper();
        // The row is looked up again after idling, as the adapter may have rebound position 0 to
        // another view.
        row = page.list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("99.00", ((TextView) row.findViewById(R.id.etPriceInput)).getText().toString());
        assertEquals("1000", ((TextView) row.findViewById(R.id.etNumberInput)).getText().toString());
        assertTrue(((CheckBox) row.findViewById(R.id.cbCheckIcon)).isChecked());
        page.submitButton.performClick();
        tapOkOnNextDialog(tapOkOnNextDialog(null));
        // Success is any shown dialog whose dialog_content contains 报价已受理, not only the latest
        // dialog.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.dialog_content) != null
                && ((TextView) d.findViewById(R.id.dialog_content)).getText().toString().contains("报价已受理")));
    }

    /** A bond applied for in the one-key apply shows its state in the apply's process dialog. */
    @Test
    public void aOneKeyApplyShowsEachBondsStateInTheProcessDialog() throws Exception
    {
        OneKeyInquiryPage page = (OneKeyInquiryPage) tapHomeEntry(8);
        // Entry 8 opens the same page class with tradeType 3362, and the same steps then lead to
        // the apply.
        assertEquals(3362, page.tradeType);
        waitFor(() -> page.list.findViewHolderForAdapterPosition(0) != null);
        View row = page.list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.ivPriceAdd).performClick();
        row.findViewById(R.id.ivNumberAdd).performClick();
        ShadowLooper.idleMainLooper();
        page.submitButton.performClick();
        tapOkOnNextDialog(tapOkOnNextDialog(null));
        // The one-element array lets the wait's lambda keep the dialog it found, since a lambda
        // cannot assign a local variable.
        Dialog[] result = new Dialog[1];
        waitFor(() -> (result[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.process_list) != null)
                .findFirst().orElse(null)) != null);
        ListView rows = (ListView) result[0].findViewById(R.id.process_list);
        // Row 0 is built straight from the adapter, so the check does not depend on the list
        // having laid out its children.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("申购成功 报价已受理", ((TextView) first.findViewById(R.id.applypurcharsetips)).getText().toString());
    }

    @Test
    public void afterATradeLoginInTradingHoursTheNewBondNoticeLeadsToTheOneKeyList() throws Exception
    {
        TimeZone zone = TimeZone.getDefault();
        // m is the minutes since midnight UTC, and offset = 720 - m makes local time 12:00. At
        // 15:00 UTC, m is 900 and the offset is -180, so the zone is GMT-03:00. Offsets range from
        // -719 to 720.
        int offset = 720 - (int) (System.currentTimeMillis() / 60000 % 1440);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60,
                Math.abs(offset) % 60)));
        try
        {
            // The account state is reset, so the tab tap and submitLogin make a new trade login
            // after the one done in setup.
            AccountStateManager.getInstance().reset();
            hexin.getTabWidget().getChildAt(3).performClick();
            ShadowLooper.idleMainLooper();
            submitLogin();
            Dialog[] notice = new Dialog[1];
            waitFor(() -> (notice[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.rvList) != null)
                    .findFirst().orElse(null)) != null);
            // The notice is the shown dialog that holds rvList, and it must list 6 items.
            assertEquals(6, ((RecyclerView) notice[0].findViewById(R.id.rvList)).getAdapter().getItemCount());
            // Cancelling the notice still leads to page 3360 and records today as the shown date
            // for the account.
            notice[0].findViewById(R.id.cancel_btn).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(3360, MiddlewareProxy.getCurrentPageId());
            assertTrue(DateUtil.isToday(NewStockPrefs.getShownDate(hexin, "8800123456"), false));
        }
        finally
        {
            // The default zone is restored even when an assertion fails, so the tests that follow
            // run in the machine's zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theTradableCodesNarrowToATypedCodeAndComeBackWhenCleared() throws Exception
    {
        // The unfiltered list has one row per instrument in ServerStandIn's state.
        int codes = ServerStandIn.state().instruments.size();
        ZXGZSxtzzkjydmQuery page = (ZXGZSxtzzkjydmQuery) open(3296);
        waitFor(() -> page.getListView().getCount() == codes);
        assertEquals("可交易代码", text(R.id.title_bar_label).getText().toString());
        ((EditText) hexin.findViewById(R.id.et_stockcode)).setText("600");
        // A partial code shows the clear icon; the list is only checked after the full code is
        // typed.
        assertEquals(View.VISIBLE, hexin.findViewById(R.id.iv_clear_stockcode).getVisibility());
        ((EditText) hexin.findViewById(R.id.et_stockcode)).setText("600519");
        // The full code narrows the list to one row, whose field 2103 holds that instrument's
        // name.
        waitFor(() -> page.getListView().getCount() == 1);
        assertEquals("贵州茅台", page.model.getValueById(0, 2103));
        // Tapping the clear icon empties the field, and the list comes back with every instrument.
        hexin.findViewById(R.id.iv_clear_stockcode).performClick();
        waitFor(() -> page.getListView().getCount() == codes);
    }
}
