package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evtanix.android.weituo.TradePageTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubs.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ComponentPagesTest extends TradePageTest
{
    /** The day before today (yyyyMMdd), the day of the data file's deals and cash movements. */
    private static String yesterday()
    {
        return LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    @Test
    public void historyDealsOfTheDatesTyped() throws Exception
    {
        PtLsCjQuery page = (PtLsCjQuery) open(6652);
        page.mQueryTimeView.beginEdit.setText(yesterday());
        page.mQueryTimeView.endEdit.setText(yesterday());
        page.mQueryTimeView.queryButton.performClick();
        long deals = ServerStandIn.state().deals.stream().filter(d -> yesterday().equals(d.date)).count();
        waitFor(() -> page.getListView().getCount() == deals);
        assertTrue(page.getListView().getAdapter().getItem(1).toString().contains("浦发银行"));
    }

    /** Dates further apart than the history limit (90 days) are not asked for; the page says why. */
    @Test
    public void historyDealsOverTheLimitShowTheLimitTip() throws Exception
    {
        PtLsCjQuery page = (PtLsCjQuery) open(6652);
        page.mQueryTimeView.beginEdit.setText(LocalDate.now().minusDays(100).format(DateTimeFormatter.BASIC_ISO_DATE));
        page.mQueryTimeView.endEdit.setText(yesterday());
        page.mQueryTimeView.queryButton.performClick();
        assertEquals(View.VISIBLE, page.getmNoDataTipsView().getVisibility());
        assertEquals("查询区间不能超过90天", page.getmNoDataTipsView().getText().toString());
    }

    /** The fund flow lists the account's cash movements of the dates typed. */
    @Test
    public void theFundFlowListsTheCashMovementsOfTheDatesTyped() throws Exception
    {
        long moves = ServerStandIn.state().flows.stream().filter(f -> yesterday().equals(f[0])).count();
        ZijinDetailQuery page = (ZijinDetailQuery) open(6653);
        page.mQueryTimeView.beginEdit.setText(yesterday());
        page.mQueryTimeView.endEdit.setText(yesterday());
        page.mQueryTimeView.queryButton.performClick();
        waitFor(() -> page.getListView().getCount() == moves);
    }
}
