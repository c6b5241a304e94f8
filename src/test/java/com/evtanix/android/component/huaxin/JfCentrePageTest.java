/*
 * Checks the points centre after the trade login. The page opened by id shows the account's name
 * and its point totals, then its latest records. Tapping the first record opens the history, which
 * is queried again for a date range typed into its two date fields. The sum field is awaited first
 * because the totals fill in later; the other fields are read only after it matches.
 */
package com.evtanix.android.component.huaxin;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.view.Date2Select;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class JfCentrePageTest extends TradePageTest
{
    /** Earned 1000 credited + 120 pending + 50 expired, 300 spent: 700 available, 820 in all. */
    @Test
    public void pointsCentreShowsTheAccountAndItsLatestRecordsThenTheHistoryInADateRange() throws Exception
    {
        logIn();

        JfCentrePage centre = (JfCentrePage) open(3701);
        waitFor(() -> "820".contentEquals(centre.sumValue.getText()));
        assertEquals("模拟客户", centre.nameValue.getText().toString());
        assertEquals("700", centre.availableValue.getText().toString());
        assertEquals("120", centre.unavailableValue.getText().toString());
        assertEquals("50", centre.inactivateValue.getText().toString());
        // The record holders fill in separately from the totals, so each is awaited rather than
        // asserted at once. Index 1 holds the spend and index 0 the pending credit.
        waitFor(() -> "-300".contentEquals(centre.itemHolders[1].pointsView.getText()));
        assertEquals("消费积分", centre.itemHolders[1].titleView.getText().toString());
        waitFor(() -> "+120".contentEquals(centre.itemHolders[0].pointsView.getText()));
        assertEquals("未到账", centre.itemHolders[0].stateView.getText().toString());

        centre.itemHolders[0].rootView.performClick();
        ShadowLooper.idleMainLooper();
        JfHistory history = (JfHistory) ((android.view.ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
        // the last week's records come first, newest first
        waitFor(() -> history.adapter.getCount() == 2 && "+120".equals(history.adapter.getItem(0).points));
        assertEquals("+200", history.adapter.getItem(1).points);
        Date2Select range = (Date2Select) history.findViewById(R.id.date2_select);
        // Both ends are written as yyyyMMdd (BASIC_ISO_DATE). For the range from 15 days back to 2
        // days back, the test expects three records, with +200 first.
        range.timeView.beginEdit.setText(LocalDate.now().minusDays(15).format(DateTimeFormatter.BASIC_ISO_DATE));
        range.timeView.endEdit.setText(LocalDate.now().minusDays(2).format(DateTimeFormatter.BASIC_ISO_DATE));
        range.timeView.queryButton.performClick();
        ListView list = history.listView.getRefreshableView();
        waitFor(() -> history.adapter.getCount() == 3 && "+200".equals(history.adapter.getItem(0).points));
        assertEquals("已兑换", history.adapter.getItem(1).state);
        assertEquals("交易奖励", history.adapter.getItem(2).bk);
        // The list view's adapter wraps the history adapter with header and footer rows, so those
        // are subtracted to count only the record rows.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
