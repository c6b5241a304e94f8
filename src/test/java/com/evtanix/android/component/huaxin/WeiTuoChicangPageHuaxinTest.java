package com.evtanix.android.component.huaxin;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeiTuoChicangPageHuaxinTest extends TradePageTest
{
    /** Cash 100000 + stocks 16650 (1000 x 10.50 + 500 x 12.30) + wealth 41000 (40000 x 1.0250). */
    @Test
    public void holdingsShowCapitalStocksFundsAndWealthProducts() throws Exception
    {
        View page = open(2605);
        TextView total = (TextView) page.findViewById(R.id.chicang_total_worth);
        waitFor(() -> "157650.00".contentEquals(total.getText()));
        assertEquals("16650.00", ((TextView) page.findViewById(R.id.tv_value_gupiao)).getText().toString());
        assertEquals("3000.00", ((TextView) page.findViewById(R.id.tv_value_jijing)).getText().toString());
        assertEquals("41000.00", ((TextView) page.findViewById(R.id.tv_value_licai)).getText().toString());
        assertEquals(1, ((ListView) page.findViewById(R.id.dragable_listview_licai)).getCount());

        page.findViewById(R.id.top_gupiao).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.middle_gupiao).getVisibility());
        assertEquals(2, ((ListView) page.findViewById(R.id.stockcodelist)).getCount());

        View funds = page.findViewById(R.id.middle_jijing);
        page.findViewById(R.id.top_jijing).performClick();
        waitFor(() -> funds.getVisibility() == View.VISIBLE);
    }
}
