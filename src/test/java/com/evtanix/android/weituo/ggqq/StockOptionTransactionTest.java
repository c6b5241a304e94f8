/*
 * Robolectric tests of the option order page StockOptionTransaction, each of which starts from
 * openFromTheOptionHome. That helper logs in and opens home 3601. It then taps the trade button,
 * takes the page out of page_content, taps the single holdings row and waits for the price and the
 * sellable count. Every test therefore begins with an order already filled in from a held
 * contract. The tests cover three cases: an open-buy that later shows in the option order query, a
 * zero volume refused with a dialog, and a dot typed first into an empty price field being
 * removed.
 */
package com.evtanix.android.weituo.ggqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class StockOptionTransactionTest extends TradePageTest
{
    /** Logs the option account in on its home 3601 and opens the order page from its trade row. */
    private StockOptionTransaction openFromTheOptionHome() throws Exception
    {
        logIn();
        StockOptionFristPage home = (StockOptionFristPage) open(3601);
        // The home shows "--" until its asset query answers, so the trade button is only tapped
        // once real account data is on screen.
        waitFor(() -> !"--".contentEquals(home.totalAssetValue.getText()));
        home.jyBtn.performClick();
        // Runs the posted page switch, so that page_content already holds the order page when its
        // first child is read.
        ShadowLooper.idleMainLooper();
        StockOptionTransaction page = (StockOptionTransaction) ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
        waitFor(() -> page.chicangList.getCount() == 1);
        page.chicangList.performItemClick(null, 0, 0);
        // The expected price comes from the ServerStandIn quote of 10004501, so the check follows
        // whatever price the state holds rather than a fixed number.
        String price = ServerStandIn.state().instruments.get("10004501").price.toPlainString();
        waitFor(() -> price.contentEquals(page.priceEdit.getText()) && "2".contentEquals(page.couldSaleNumView.getText()));
        return page;
    }

    @Test
    public void aHeldContractIsBoughtToOpenAfterTheConfirmAndShowsInTheOptionOrders() throws Exception
    {
        StockOptionTransaction page = openFromTheOptionHome();
        assertEquals("买入平仓", page.buyButton.getText().toString());
        // The buy button's label depends on the tab, so it is checked under both the default tab
        // and the open tab.
        page.kaicangTab.performClick();
        assertEquals("买入开仓", page.buyButton.getText().toString());
        page.volumeEdit.setText("3");
        page.buyButton.performClick();
        // The dialog returned by the first call is handed to the second call, which taps OK on the
        // dialog that follows it.
        Dialog confirm = tapOkOnNextDialog(null);
        tapOkOnNextDialog(confirm);
        // The holdings row's value under id 3952 turning to "5" is the sign that the reload after
        // the fill has been received.
        waitFor(() -> page.chicangList.getModel().size() == 1 && "5".equals(page.chicangList.getModel().get(0).getValue(3952)));
        StockOptionFristPage home = (StockOptionFristPage) open(3601);
        home.weituoTv.performClick();
        ShadowLooper.idleMainLooper();
        StockOptionWeiTuoQuery query = (StockOptionWeiTuoQuery) ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Today's entries are counted in the optionorder section, whose first column is the
        // yyyyMMdd date, so the expected row count includes any orders the state already had for
        // today.
        long count = ServerStandIn.state().section("optionorder").values().stream().filter(o -> o[0].equals(today)).count();
        waitFor(() -> query.stockList.getListView().getCount() == count);
        // the new order, the last of today's: 3 contracts bought to open, all 3 filled
        String row = query.stockList.mDataAdapter.getItem((int) count - 1);
        assertTrue(row, row.contains("10004501") && row.contains("买入开仓") && row.contains("  3  3  已成"));
    }

    @Test
    public void aVolumeThatIsNotAPositiveWholeNumberIsRefusedWithThePagesMessage() throws Exception
    {
        StockOptionTransaction page = openFromTheOptionHome();
        // Zero is not a positive whole number, so the sale button shows the error dialog instead
        // of going on to a confirm.
        page.volumeEdit.setText("0");
        page.saleButton.performClick();
        Dialog error = tapOkOnNextDialog(null);
        assertEquals("请输入您交易的数量!", ((TextView) error.findViewById(R.id.dialog_content)).getText().toString());
    }

    @Test
    public void aDotTypedFirstInTheEmptyPriceIsTakenBack() throws Exception
    {
        StockOptionTransaction page = openFromTheOptionHome();
        // Clearing the field first makes the dot the first character typed into an empty field,
        // which is the case the page takes back.
        page.priceEdit.setText("");
        page.priceEdit.setText(".");
        assertEquals("", page.priceEdit.getText().toString());
    }
}
