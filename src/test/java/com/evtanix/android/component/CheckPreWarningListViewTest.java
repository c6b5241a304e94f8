package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class CheckPreWarningListViewTest extends TradePageTest
{
    @Test
    public void anAlertGetsANewValueCheckedAgainstTheLiveQuoteAndAnotherIsDeleted() throws Exception
    {
        CheckPreWarningListView page = (CheckPreWarningListView) open(6690);
        ListView list = page.listView;
        waitFor(() -> page.adapter.getCount() == 2);
        List<String[]> alarms = ServerStandIn.state().alarms;
        // the price alert on 600000 (now 10.50): 10.00 is below the price, 12 is taken
        list.performItemClick(list.getChildAt(2), 2, 0);
        page.valueEdit.setText("10");
        page.finishButton.performClick();
        TextView tip = page.editLayout.findViewById(R.id.input_tip);
        // Waits for the tip rather than a toast, since 10.00 is below the 10.50 quote.
        waitFor(() -> "提示：低于当前价".contentEquals(tip.getText()));
        page.valueEdit.setText("12");
        page.finishButton.performClick();
        waitFor(() -> "预警已修改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12.0", alarms.get(0)[3]);
        waitFor(() -> "12.00".equals(page.adapter.getItems().get(0).value));
        // the price-fall alert on 000001 is deleted
        list.performItemClick(list.getChildAt(2), 2, 0);
        page.deleteButton.performClick();
        waitFor(() -> page.adapter.getCount() == 1);
        assertEquals(1, alarms.size());
        // The one alert left must be the edited one on 600000.
        assertEquals("600000", page.adapter.getItems().get(0).stockCode);
    }
}
