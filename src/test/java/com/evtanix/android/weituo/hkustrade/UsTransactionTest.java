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
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.ServerStandIn;
import stubs.TradeState;
import unnamed.ActionPacket;
import unnamed.ActionRequest;
import unnamed.StockInfo;

@RunWith(RobolectricTestRunner.class)
public class UsTransactionTest extends TradePageTest
{
    @Test
    public void aUsStockHandedToTheBuyPageIsBoughtAfterTheConfirmAndThenCancelled() throws Exception
    {
        logIn();
        ActionRequest action = new ActionRequest(1, 3314);
        action.setParam(new ActionPacket(1, new StockInfo("苹果", "AAPL", "169")));
        MiddlewareProxy.executorAction(action);
        ShadowLooper.idleMainLooper();
        UsTransaction page = (UsTransaction) ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
        waitFor(() -> "苹果".contentEquals(page.stockNameView.getText()));
        page.priceInput.setText("190.00");
        page.volumeInput.setText("10");
        page.transactionButton.performClick();
        Dialog confirm = tapOkOnNextDialog(null);
        assertTrue(shows(confirm.getWindow().getDecorView(), "金额: $1900.00"));
        tapOkOnNextDialog(confirm);
        TradeState.Order order = ServerStandIn.state().orders.get(ServerStandIn.state().orders.size() - 1);
        assertEquals("AAPL", order.code);
        assertEquals(10, order.quantity);
        assertEquals("open", order.state);

        ListView list = ((WithDrawalsQs) open(6651)).getListView();
        int open = ServerStandIn.state().openOrders().size();
        waitFor(() -> list.getCount() == open);
        list.performItemClick(null, open - 1, 0);
        tapOkOnNextDialog(tapOkOnNextDialog(null));
        assertEquals("cancelled", order.state);
    }

    /** The host menu's US buy item puts the HK/US pages in the US market, so the code field's search finds US stocks. */
    @Test
    public void theHostsUsItemSearchesTheUsMarket() throws Exception
    {
        logIn();
        UsTransaction page = (UsTransaction) tapHostItem(4, 4);
        page.stockCodeInput.performClick();
        page.stockCodeInput.setText("AAPL");
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitFor(() -> page.stockSearchListView.getCount() > 0);
        assertEquals("AAPL", ((unnamed.ServiceSearchAdapter) page.stockSearchListView.getAdapter()).getStockCode(0));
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
