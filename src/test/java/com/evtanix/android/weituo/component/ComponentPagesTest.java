package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.evtanix.android.weituo.TradePageTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import stubs.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ComponentPagesTest extends TradePageTest
{
    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    @Test
    public void aTappedOpenOrderIsCancelledAfterTheConfirm() throws Exception
    {
        ListView list = ((WithDrawalsQs) open(6651)).getListView();
        cancelTheOpenOrder(list, null);
    }

    @Test
    public void historyDealsOfTheDatesTyped() throws Exception
    {
        PtLsCjQuery page = (PtLsCjQuery) open(6652);
        page.mQueryTimeView.beginEdit.setText("20261215");
        page.mQueryTimeView.endEdit.setText("20261215");
        page.mQueryTimeView.queryButton.performClick();
        long deals = ServerStandIn.state().deals.stream().filter(d -> "20261215".equals(d.date)).count();
        waitFor(() -> page.getListView().getCount() == deals);
        assertTrue(page.getListView().getAdapter().getItem(1).toString().contains("浦发银行"));
    }

    /** The fund flow lists the account's cash movements of the dates typed. */
    @Test
    public void theFundFlowListsTheCashMovementsOfTheDatesTyped() throws Exception
    {
        long moves = ServerStandIn.state().flows.stream().filter(f -> "20261215".equals(f[0])).count();
        ZijinDetailQuery page = (ZijinDetailQuery) open(6653);
        page.mQueryTimeView.beginEdit.setText("20261215");
        page.mQueryTimeView.endEdit.setText("20261215");
        page.mQueryTimeView.queryButton.performClick();
        waitFor(() -> page.getListView().getCount() == moves);
    }
}
