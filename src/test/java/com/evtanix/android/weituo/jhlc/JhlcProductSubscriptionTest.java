package com.evtanix.android.weituo.jhlc;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;

import stubs.ServerStandIn;
import unnamed.ActionPacket;
import unnamed.ActionRequest;

@RunWith(RobolectricTestRunner.class)
public class JhlcProductSubscriptionTest extends TradePageTest
{
    /** The subscription menu (3011) lists the product in its subscription period; 20000 of it is confirmed and paid. */
    @Test
    public void aProductIsSubscribedAfterTheConfirmAndTheBalanceReloads() throws Exception
    {
        ActionRequest request = new ActionRequest(0, 3011);
        request.setParam(new ActionPacket(5, new MenuListViewWeituo.MenuData("认购", 0, 3011)));
        MiddlewareProxy.executorAction(request);
        ShadowLooper.idleMainLooper();
        JhlcProductSubscription page = (JhlcProductSubscription) ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
        TextView balance = (TextView) page.findViewById(R.id.status_value_2);
        waitFor(() -> "100000.00".contentEquals(balance.getText()));
        ListView list = page.getListView();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("华新增利2号", page.bankNameView.getText().toString());
        assertEquals("10000", ((TextView) page.findViewById(R.id.status_value_3)).getText().toString());

        page.moneyInput.setText("20000");
        page.optionButton.performClick();
        tapOkOnNextDialog(tapOkOnNextDialog(null));
        waitFor(() -> "80000.00".contentEquals(balance.getText()));
        assertEquals(new BigDecimal("80000.00"), ServerStandIn.state().cash);
        assertEquals("", page.moneyInput.getText().toString());
    }
}
