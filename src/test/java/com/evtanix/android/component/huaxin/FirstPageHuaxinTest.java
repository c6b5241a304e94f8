/*
 * Drives the home screen of the running activity. One test checks that the first page hides the
 * title bar, loads its configured URL, and starts another app's activity from its open-account
 * button. The other test waits for guest mode and checks that the top bar's login label leads to
 * the trade login page.
 */
package com.evtanix.android.component.huaxin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.android.weituo.component.WeituoLoginPage;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FirstPageHuaxinTest extends TradePageTest
{
    /**
     * Returns the first child of the page content container, which these tests treat as the page
     * now shown; it is null when the container is empty.
     */
    private View page()
    {
        return ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
    }

    @Test
    public void theHomeTabShowsTheFirstPageAndItsOpenAccountTapStartsTheApp()
    {
        FirstPageHuaxin page = (FirstPageHuaxin) page();
        assertEquals(View.GONE, hexin.getTitleBar().getVisibility());
        assertEquals(hexin.getString(R.string.first_page_huaxin_url), Shadows.shadowOf(page.browser).getLastLoadedUrl());
        page.findViewById(R.id.hxsckh).performClick();
        Intent started = Shadows.shadowOf(hexin).getNextStartedActivity();
        assertEquals("com.zztzt.hxsckh.android.app.MainActivity", started.getComponent().getClassName());
    }

    @Test
    public void theTopBarShowsLoginForAGuestAndATapTakesItToTheLogin() throws Exception
    {
        TextView name = (TextView) hexin.findViewById(R.id.navi_title_username);
        // The label is read only once the application reports guest mode, and after the main
        // looper is idled so that pending main-thread work has run.
        waitFor(() -> HexinApplication.getInstance().isGuestMode());
        ShadowLooper.idleMainLooper();
        assertEquals("登录", name.getText().toString());
        hexin.findViewById(R.id.navi_title_username_bar).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(WeituoLoginPage.class, page().getClass());
    }
}
