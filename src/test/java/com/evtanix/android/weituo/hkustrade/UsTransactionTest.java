package com.evtanix.android.weituo.hkustrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.android.weituo.component.WithDrawalsQs;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.ServerStandIn;
import stubs.TradeState;

@RunWith(RobolectricTestRunner.class)
public class UsTransactionTest extends TradePageTest
{
    /** The README's run: the host menu's US buy item, the code field's search (US market), the order confirmed, then cancelled in the cancel list 6651. */
    @Test
    public void aUsStockFoundByTheSearchIsBoughtAfterTheConfirmAndThenCancelled() throws Exception
    {
        logIn();
        UsTransaction page = (UsTransaction) tapHostItem(4, 4);
        page.stockCodeInput.performClick();
        page.stockCodeInput.setText("AAPL");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        waitFor(() -> page.stockSearchListView.getCount() > 0);
        page.stockSearchListView.performItemClick(page.stockSearchListView.getChildAt(0), 0, 0);
        waitFor(() -> "苹果".contentEquals(page.stockNameView.getText()));
        page.priceInput.setText("190");
        page.volumeInput.setText("10");
        page.transactionButton.performClick();
        Dialog confirm = tapOk("委托确认");
        assertTrue(shows(confirm.getWindow().getDecorView(), "代码: AAPL"));
        assertTrue(shows(confirm.getWindow().getDecorView(), "金额: $1900.00"));
        tapOk("委托成功");
        TradeState.Order order = ServerStandIn.state().orders.get(ServerStandIn.state().orders.size() - 1);
        assertEquals("AAPL", order.code);
        assertEquals(10, order.quantity);
        assertEquals("open", order.state);

        // the cancel list's row of the order, confirmed: withdrawn, and the list reloads without it
        ListView list = ((WithDrawalsQs) open(6651)).getListView();
        int open = ServerStandIn.state().openOrders().size();
        waitFor(() -> list.getCount() == open);
        assertTrue(list.getAdapter().getItem(open - 1).toString().contains("AAPL  苹果  买入  190  10"));
        list.performItemClick(null, open - 1, 0);
        tapOk("撤单确认");
        tapOk("撤单结果");
        assertEquals("cancelled", order.state);
        waitFor(() -> list.getCount() == open - 1);
    }

    /** Waits for the shown dialog of the title (not the first page's announcement that may open meanwhile) and taps its OK. */
    private static Dialog tapOk(String title) throws InterruptedException
    {
        Dialog[] shown = new Dialog[1];
        waitFor(() -> (shown[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && shows(d.getWindow().getDecorView(), title)).findFirst().orElse(null)) != null);
        shown[0].findViewById(R.id.ok_btn).performClick();
        return shown[0];
    }

    /** Whether a text view under the view shows the text. */
    private static boolean shows(View view, String text)
    {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
        {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            if (shows(((ViewGroup) view).getChildAt(i), text))
            {
                return true;
            }
        }
        return false;
    }
}
