package com.evtanix.android.weituo.hbjj;


import android.view.ViewGroup;
import android.widget.ListView;

import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActionPacket;
import unnamed.ActionRequest;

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
        ActionRequest action = new ActionRequest(1, 3015);
        action.setParam(new ActionPacket(5, new MenuListViewWeituo.MenuData("历史委托", 3015, 4001)));
        MiddlewareProxy.executorAction(action);
        ShadowLooper.idleMainLooper();
        HbjjWtQuery page = (HbjjWtQuery) ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
        page.queryTimer.beginEdit.setText("20261201");
        page.queryTimer.endEdit.setText("20261231");
        page.queryTimer.queryButton.performClick();
        waitFor(() -> page.getListView().getCount() == 3);
    }
}
