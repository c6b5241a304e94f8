package com.evtanix.android.weituo.lof;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.ServerStandIn;
import unnamed.ActionData;
import unnamed.ActionRequest;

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
        ActionRequest request = new ActionRequest(1, 3128);
        request.setParam(new ActionData(0, "HB"));
        MiddlewareProxy.executorAction(request);
        ShadowLooper.idleMainLooper();
        LOFJJXX page = (LOFJJXX) ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
        waitFor(() -> page.getListView().getCount() == 3);
        assertEquals("HB", page.marketType);
        assertEquals("160105", page.model.getItemValue(0, 2102));
    }

    @Test
    public void theHistoryDealsMenuListsTheDealsOfTheDefaultRange() throws Exception
    {
        ActionRequest request = new ActionRequest(1, 3130);
        request.setParam(new ActionData(0, "3634"));
        MiddlewareProxy.executorAction(request);
        ShadowLooper.idleMainLooper();
        LOFListQueryPage page = (LOFListQueryPage) ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
        waitFor(() -> page.getListView().getCount() == 2);
        assertEquals(22243, page.cancelPageId);
    }
}
