/*
 * Robolectric tests of page navigation in the Hexin activity: tab switching, opening pages by id
 * through MiddlewareProxy, the back button and back key, the exit dialog at the home root, a relay
 * page that starts an Intent, and unknown page ids. Before each test, start gets a Hexin from
 * Consent.startHexin. Tests act through clicks or action requests, idle the main looper so posted
 * UI work runs, and then check the page shown and the title bar label.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.gznhg.GznhgChaXun;
import com.evtanix.android.weituo.kcb.KcbWeituoQueryMenu;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.ActionData;
import unnamed.ActionRequest;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest
{
    /**
     * Set again for each test by start; every helper reads views from it.
     */
    private Hexin hexin;

    @Before
    public void start()
    {
        hexin = Consent.startHexin();
    }

    /**
     * The page on screen is the first child of the page_content container, so a test can compare
     * page instances or page classes.
     */
    private View page()
    {
        return ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
    }

    private String title()
    {
        return ((TextView) hexin.findViewById(R.id.title_bar_label)).getText().toString();
    }

    /**
     * Sends an action request of type 1 for pageId, then idles the main looper so the page switch
     * posted by the request has happened before the caller looks at the screen.
     */
    private void open(int pageId)
    {
        MiddlewareProxy.executorAction(new ActionRequest(1, pageId));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabsComeFromTheConfigAndATapSwitches()
    {
        // Four tabs are expected on start, and the home title is shown before any tap.
        assertEquals(4, hexin.getTabWidget().getChildCount());
        assertEquals("首页", title());
        hexin.getTabWidget().getChildAt(1).performClick();
        // The tab click only schedules the switch, so the looper must run before the title and the
        // selected index of 1 can be read.
        ShadowLooper.idleMainLooper();
        assertEquals("行情", title());
        assertEquals(1, MiddlewareProxy.getSelectTabIndex());
    }

    @Test
    public void aMenuTapOpensTheReverseRepoQueryMenu()
    {
        open(4625);
        hexin.findViewById(R.id.bottom_button2).performClick();
        // The tap on bottom_button2 shows a dialog, and the query menu is reached through that
        // dialog's cancel button.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(GznhgChaXun.class, page().getClass());
        assertEquals("国债逆回购查询", title());
        // The reverse repo query menu is a ListView, and it is expected to hold two entries.
        assertEquals(2, ((ListView) page()).getCount());
    }

    @Test
    public void openShowsTheKcbQueryMenuWithItsOwnTitle()
    {
        open(3239);
        assertEquals(KcbWeituoQueryMenu.class, page().getClass());
        assertEquals("科创板查询", title());
        // The first row of the KCB query menu must be a TextView with the expected text, which
        // also checks that the menu items come from the menu's own data.
        assertEquals("当日委托", ((TextView) ((ListView) page()).getChildAt(0)).getText().toString());
    }

    @Test
    public void backReturnsToThePageBefore()
    {
        // The home page instance is kept so assertSame can prove that back restores this view and
        // does not rebuild it.
        View root = page();
        open(4643);
        hexin.findViewById(R.id.title_bar_back).performClick();
        ShadowLooper.idleMainLooper();
        assertSame(root, page());
        assertEquals("首页", title());
        // Once back on the home root the title bar back button is hidden again.
        assertEquals(View.GONE, hexin.findViewById(R.id.title_bar_back).getVisibility());
    }

    @Test
    public void aPageOfTheSameLevelReplacesTheOneBefore()
    {
        View root = page();
        open(4643);
        // Page 3239 replaces 4643 and is not stacked on top of it, so one back press below returns
        // straight to the home page.
        open(3239);
        hexin.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertSame(root, page());
    }

    @Test
    public void backAtTheHomeRootAsksToExitAndOkCloses()
    {
        // At the home root, back does not leave at once; it shows a dialog, and only the ok button
        // makes the activity finish.
        hexin.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok_btn).performClick();
        assertTrue(hexin.isFinishing());
    }

    /** The relay page hands its Intent to Hexin once; a guest coming back to the page is not sent off again. */
    @Test
    public void theRelayPageStartsTheIntentItWasGivenOnceForAGuest()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        ActionRequest request = new ActionRequest(1, 6635);
        request.setParam(new ActionData(92, intent));
        MiddlewareProxy.executorAction(request);
        // The looper is run 20 ms forward so work delayed by that much is done before the started
        // activity is checked.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertSame(intent, Shadows.shadowOf(hexin).getNextStartedActivity());
        // The relay page hides the title bar while it is shown.
        assertEquals(View.GONE, hexin.getTitleBar().getVisibility());
        // Opening another page and going back lands on the relay page again, yet no second
        // activity is started, so the Intent is used only once.
        open(6655);
        hexin.onBackPressed();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals(6635, MiddlewareProxy.getCurrentPageId());
        assertNull(Shadows.shadowOf(hexin).getNextStartedActivity());
    }

    @Test
    public void anUnknownPageIdChangesNothing()
    {
        open(3239);
        View shown = page();
        // With an unknown id the current view and the current page id both stay on 3239.
        open(9999);
        assertSame(shown, page());
        assertEquals(3239, MiddlewareProxy.getCurrentPageId());
    }
}
