/*
 * Checks the holdings page after the trade login against the expected values held by the shared
 * TradeState. It compares the total and the stock, fund and product values as two-decimal text,
 * and the size of the product list. It then checks the stock and fund sections that tapping their
 * headers opens. Expected strings come from money, so they always carry two decimals.
 */
package com.evtanix.android.component.huaxin;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.math.RoundingMode;

import stubs.ServerStandIn;
import stubs.TradeState;

@RunWith(RobolectricTestRunner.class)
public class WeiTuoChicangPageHuaxinTest extends TradePageTest
{
    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    /** Total: the cash and the market values of the stocks, the money funds and the wealth products held. */
    @Test
    public void holdingsShowCapitalStocksFundsAndWealthProducts() throws Exception
    {
        TradeState state = ServerStandIn.state();
        View page = open(2605);
        TextView total = (TextView) page.findViewById(R.id.chicang_total_worth);
        // The total is cash plus the stock, fund and product values, summed before rounding. For
        // example, 100.004 cash and 200.004 of stock give 300.008, shown as 300.01, whereas
        // rounding each first would give 300.00.
        String worth = money(state.cash.add(state.marketValue()).add(state.fundValue()).add(state.productValue()));
        waitFor(() -> worth.contentEquals(total.getText()));
        assertEquals(money(state.marketValue()), ((TextView) page.findViewById(R.id.tv_value_gupiao)).getText().toString());
        assertEquals(money(state.fundValue()), ((TextView) page.findViewById(R.id.tv_value_jijing)).getText().toString());
        assertEquals(money(state.productValue()), ((TextView) page.findViewById(R.id.tv_value_licai)).getText().toString());
        assertEquals(state.section("productholding").size(), ((ListView) page.findViewById(R.id.dragable_listview_licai)).getCount());

        page.findViewById(R.id.top_gupiao).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.middle_gupiao).getVisibility());
        assertEquals(state.holdings.size(), ((ListView) page.findViewById(R.id.stockcodelist)).getCount());

        // Unlike the stock section, the fund section is awaited after its tap rather than asserted
        // at once.
        View funds = page.findViewById(R.id.middle_jijing);
        page.findViewById(R.id.top_jijing).performClick();
        waitFor(() -> funds.getVisibility() == View.VISIBLE);
    }

    private static String money(BigDecimal v)
    {
        // Rounds half up to two places, and toPlainString keeps exponent notation out of the text;
        // for example, 12.345 becomes 12.35.
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
