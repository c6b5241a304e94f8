package com.evtanix.android.weituo.lof;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.evtanix.android.weituo.TradePageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class LofPagesTest extends TradePageTest
{
    @Test
    public void aTappedOrderIsCancelledAndTheLastRowClearedWithTheTipAfterTheResult() throws Exception
    {
        LOFWithDrawals page = (LOFWithDrawals) open(3129);
        ListView list = page.getListView();
        waitFor(() -> list.getCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("撤单成功"));
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("cancelled", ServerStandIn.state().findOrder(3).state);
        waitFor(() -> list.getCount() == 0);
        assertEquals(View.VISIBLE, page.getmNoDataTipsView().getVisibility());
    }

    @Test
    public void theFundListShowsTheFirstBlockOfFunds() throws Exception
    {
        tapHostItem(3, 0);
        LOFJJXX page = (LOFJJXX) tapMenuRow(0);
        waitFor(() -> page.getListView().getCount() == 3);
        assertEquals("HB", page.marketType);
        assertEquals("160105", page.model.getItemValue(0, 2102));
    }

    @Test
    public void theHistoryDealsMenuListsTheDealsOfTheDefaultRange() throws Exception
    {
        tapHostItem(3, 0);
        LOFListQueryPage page = (LOFListQueryPage) tapMenuRow(9);
        waitFor(() -> page.getListView().getCount() == 2);
        assertEquals(22243, page.cancelPageId);
    }
}
