/*
 * Checks that both open-end fund cancel pages, after the trade login, cancel a tapped fund order.
 * Each test opens its page and hands the list to one shared helper, which taps the single row,
 * confirms two dialogs and then checks ServerStandIn's state and the emptied list.
 */
package com.evtanix.android.weituo.kfsjj;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.evtanix.android.weituo.TradePageTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ServerStandIn;

/**
 * The open-end fund cancel pages against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class KfsjjPagesTest extends TradePageTest
{
    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    @Test
    public void aTappedFundOrderIsCancelledAfterTheLocalConfirm() throws Exception
    {
        cancelTheOpenFundOrder(((KFSJJjjcd) open(6700)).getListView());
    }

    @Test
    public void aTappedFundOrderIsCancelledAfterTheServersConfirm() throws Exception
    {
        cancelTheOpenFundOrder(((KFSJJjjcdNew) open(6701)).getListView());
    }

    private void cancelTheOpenFundOrder(ListView list) throws InterruptedException
    {
        // The tap waits until the reply has filled the list with exactly one row.
        waitFor(() -> list.getCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // OK is tapped twice in turn; the first call's result is handed to the second.
        tapOkOnNextDialog(tapOkOnNextDialog(null));
        // Field 8 of the first fund order in ServerStandIn's state must read cancelled once both
        // dialogs are confirmed.
        assertEquals("cancelled", ServerStandIn.state().fundOrders.get(0)[8]);
        waitFor(() -> list.getCount() == 0);
    }
}
