package com.evtanix.android.weituo.gznhg;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GznhgPagesTest extends TradePageTest
{
    @Test
    public void theHomeShowsTheAvailableCashFromTheServer() throws Exception
    {
        assertTrue(open(6650) instanceof GuoZhaiNiHuiGouFirstPage);
        TextView cash = hexin.findViewById(R.id.dqkyzj);
        waitFor(() -> "100000.00".equals(cash.getText().toString()));
    }

    @Test
    public void theHistoryOrdersListTheLastWeeksOrders() throws Exception
    {
        GznhgLswtQuery page = (GznhgLswtQuery) open(3000);
        page.mQueryTimeView.beginEdit.setText("20261201");
        page.mQueryTimeView.endEdit.setText("20261231");
        page.mQueryTimeView.queryButton.performClick();
        ListView list = page.getListView();
        waitFor(() -> list.getCount() == 3);
        assertTrue(list.getAdapter().getItem(2).toString().contains("10.80"));
    }
}
