package com.evtanix.android.weituo.kcb;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.evtanix.android.weituo.TradePageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class KcbPagesTest extends TradePageTest
{
    @Test
    public void aRowTapCancelsTheStarOrderAfterTheConfirm() throws Exception
    {
        tapHostItem(7, 2);
        KcbWithDrawals page = (KcbWithDrawals) tapMenuRow(2);
        cancelTheOpenOrder(page.getListView(), page.mode == 3 ? null : "kcb");
    }

    @Test
    public void theHistoryListsTheOrdersOfTheDatesTyped() throws Exception
    {
        KcbWeituoQueryHistory page = (KcbWeituoQueryHistory) open(6655);
        page.queryDateView.beginEdit.setText("20261215");
        page.queryDateView.endEdit.setText("20261215");
        page.queryDateView.queryButton.performClick();
        long orders = ServerStandIn.state().orders.stream()
                .filter(o -> "20261215".equals(o.date) && "kcb".equals(ServerStandIn.state().instruments.get(o.code).board)).count();
        waitFor(() -> page.getListView().getCount() == orders);
    }
}
