package com.evtanix.android.weituo.hbjj;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.ListView;

import com.evtanix.android.weituo.TradePageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class HbjjPagesTest extends TradePageTest
{
    @Test
    public void aFundOrderIsCancelledAndTheListReloaded() throws Exception
    {
        ListView list = ((HbjjWtChedan) open(3014)).getListView();
        waitFor(() -> list.getCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog confirm = tapOkOnNextDialog(null);
        tapOkOnNextDialog(confirm);
        assertEquals("cancelled", ServerStandIn.state().findOrder(3).state);
        waitFor(() -> list.getCount() == 0);
    }
}
