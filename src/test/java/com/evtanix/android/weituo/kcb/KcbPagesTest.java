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
    public void aRowTapCancelsTheOrderAtOnceInTheMarginMode() throws Exception
    {
        tapHostItem(7, 2);
        KcbWithDrawals page = (KcbWithDrawals) tapMenuRow(2);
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
