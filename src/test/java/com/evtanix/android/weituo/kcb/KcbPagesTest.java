package com.evtanix.android.weituo.kcb;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.ServerStandIn;
import unnamed.ActionPacket;
import unnamed.ActionRequest;

@RunWith(RobolectricTestRunner.class)
public class KcbPagesTest extends TradePageTest
{
    @Test
    public void aRowTapCancelsTheOrderAtOnceInTheMarginMode() throws Exception
    {
        ActionRequest action = new ActionRequest(1, 6654);
        action.setParam(new ActionPacket(5, 3270));
        MiddlewareProxy.executorAction(action);
        ShadowLooper.idleMainLooper();
        KcbWithDrawals page = (KcbWithDrawals) ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
        ListView list = page.getListView();
        waitFor(() -> list.getCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        tapOkOnNextDialog(null);
        assertEquals("cancelled", ServerStandIn.state().findOrder(3).state);
        waitFor(() -> list.getCount() == 0);
    }

    @Test
    public void theHistoryListsTheOrdersOfTheDatesTyped() throws Exception
    {
        KcbWeituoQueryHistory page = (KcbWeituoQueryHistory) open(6655);
        page.queryDateView.beginEdit.setText("20261215");
        page.queryDateView.endEdit.setText("20261215");
        page.queryDateView.queryButton.performClick();
        waitFor(() -> page.getListView().getCount() == 2);
    }
}
