package com.evtanix.android.weituo.hbjj;


import android.widget.ListView;

import com.evtanix.android.weituo.TradePageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HbjjPagesTest extends TradePageTest
{
    @Test
    public void aFundOrderIsCancelledAndTheListReloaded() throws Exception
    {
        ListView list = ((HbjjWtChedan) open(3014)).getListView();
        cancelTheOpenOrder(list);
    }

    @Test
    public void theHistoryMenuQueriesTheOrdersOfTheDatesTyped() throws Exception
    {
        tapHostItem(2, 2);
        HbjjWtQuery page = (HbjjWtQuery) tapMenuRow(1);
        page.queryTimer.beginEdit.setText("20261201");
        page.queryTimer.endEdit.setText("20261231");
        page.queryTimer.queryButton.performClick();
        waitFor(() -> page.getListView().getCount() == 3);
    }
}
