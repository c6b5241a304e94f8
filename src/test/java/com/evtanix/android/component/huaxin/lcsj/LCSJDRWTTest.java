package com.evtanix.android.component.huaxin.lcsj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;


@RunWith(RobolectricTestRunner.class)
public class LCSJDRWTTest extends TradePageTest
{
    /** Trade queries are answered after the trade login. */
    @Before
    public void logInFirst() throws Exception
    {
        logIn();
    }

    /** The cancel menu (3684) lists the one open wealth order; tapping it and confirming withdraws it. */
    @Test
    public void anOpenWealthOrderIsCancelledFromTheCancelList() throws Exception
    {
        LCSJDRWT page = (LCSJDRWT) tapHostItem(5, 2);
        ListView list = page.getListView();
        waitFor(() -> list.getCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        tapPositive(tapPositive(null));
        waitFor(() -> list.getCount() == 0);
    }

    private AlertDialog tapPositive(AlertDialog previous) throws InterruptedException
    {
        // the page's notices by their title: a dialog the login brought up (the winning lot, a time-out) may open meanwhile
        String title = hexin.getString(R.string.revise_notice);
        AlertDialog[] shown = new AlertDialog[1];
        waitFor(() -> (shown[0] = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d != previous
                && d.isShowing() && d instanceof AlertDialog && title.contentEquals(shadowOf((AlertDialog) d).getTitle()))
                .reduce((a, b) -> b).orElse(null)) != null);
        shown[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return shown[0];
    }
}
