package com.evtanix.android.weituo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.qs.EntryListQs;
import com.evtanix.app.QsConfigManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.Consent;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubs.ServerStandIn;
import stubs.TradeState;
import unnamed.ActionRequest;

/**
 * Starts the server stand-in, Hexin (with the broker config read afresh) and its network service
 * (connected and authed) for a page test.
 */
public abstract class TradePageTest
{
    protected Hexin hexin;
    protected CommunicationService service;

    @Before
    public void start() throws Exception
    {
        // What an earlier test's Hexin that was not closed left in the app-wide singletons: its pages
        // listening for trade logins, its start-up tip holding the tip queue.
        org.robolectric.util.ReflectionHelpers.<java.util.List<?>>getField(unnamed.AccountStateManager.getInstance(), "listeners").clear();
        org.robolectric.util.ReflectionHelpers.<java.util.List<?>>getField(unnamed.TipDialogFactory.getInstance(), "waiting").clear();
        org.robolectric.util.ReflectionHelpers.setField(unnamed.TipDialogFactory.getInstance(), "showing", null);
        QsConfigManager.instance = null;
        ServerStandIn.start();
        hexin = Consent.startHexin();
        service = Robolectric.buildService(CommunicationService.class).create().get();
        waitFor(() -> service.getCommunicationManager().isMainAuthed());
    }

    @After
    public void stop()
    {
        // the stand-ins stop even after a failed start, or the next test class finds their ports taken
        try
        {
            service.onDestroy();
            hexin.finish();
        }
        finally
        {
            ServerStandIn.stop();
            unnamed.AccountStateManager.getInstance().reset();
            // the HK/US market the host menu chose is the process's: a new start has HK
            unnamed.MarketType.setCurrentMarket(unnamed.MarketType.MARKET_HK);
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        waitFor(condition, 15000);
    }

    public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException
    {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Opens a page as a menu tap does and returns its view. */
    protected View open(int pageId)
    {
        MiddlewareProxy.executorAction(new ActionRequest(1, pageId));
        ShadowLooper.idleMainLooper();
        return ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
    }

    /** The page shown. */
    protected View shownPage()
    {
        return ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
    }

    /** Opens the trade host menu (2037), expands the group and taps its item as a user does; returns the page shown. */
    protected View tapHostItem(int group, int child)
    {
        ExpandableListView menu = (ExpandableListView) open(2037);
        menu.expandGroup(group);
        return tapRow(menu, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)));
    }

    /** Taps a row of the menu page shown; returns the page it opens. */
    protected View tapMenuRow(int position)
    {
        return tapRow((ListView) shownPage(), position);
    }

    /** Lays the whole list out, so that every row has its view, and taps the row. */
    private View tapRow(ListView list, int position)
    {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        ShadowLooper.idleMainLooper();
        return shownPage();
    }

    /** Waits for a new dialog with an OK button shown after the given one (not the request wait spinner, nor a dialog whose OK is hidden) and taps OK. */
    protected Dialog tapOkOnNextDialog(Dialog previous) throws InterruptedException
    {
        Dialog[] shown = new Dialog[1];
        // not the first page's announcement (its 查看详情 is an ok_btn too), which can open meanwhile
        waitFor(() -> (shown[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d != previous && d.isShowing()
                && d.findViewById(R.id.ok_btn) != null && d.findViewById(R.id.ok_btn).getVisibility() == View.VISIBLE
                && d.findViewById(R.id.cb_no_show) == null).reduce((a, b) -> b).orElse(null)) != null);
        Dialog dialog = shown[0];
        dialog.findViewById(R.id.ok_btn).performClick();
        return dialog;
    }

    /** The stand-in's open orders on a board (a pattern; null: all), by number. */
    protected static List<TradeState.Order> openOrders(String board)
    {
        TradeState state = ServerStandIn.state();
        return state.openOrders().stream().filter(o -> board == null || state.instruments.get(o.code).board.matches(board))
                .collect(Collectors.toList());
    }

    /** Taps the first open order of a cancel list of a board's open orders, confirms twice; the stand-in withdraws it and the list reloads without it. */
    protected void cancelTheOpenOrder(ListView list, String board) throws InterruptedException
    {
        List<TradeState.Order> open = openOrders(board);
        waitFor(() -> list.getCount() == open.size());
        list.performItemClick(list.getChildAt(0), 0, 0);
        tapOkOnNextDialog(tapOkOnNextDialog(null));
        assertEquals("cancelled", open.get(0).state);
        waitFor(() -> list.getCount() == open.size() - 1);
    }

    /** Logs the stand-in's account in on the trade login page 2602. */
    protected void logIn() throws InterruptedException
    {
        open(2602);
        submitLogin();
        waitFor(() -> unnamed.AppManager.getInstance().isLoggedIn());
    }

    /**
     * Types the stand-in's account and password into the trade login page shown and taps its login button;
     * the first login asks for the phone-state permission, which the user allows.
     */
    protected void submitLogin()
    {
        ((android.widget.EditText) hexin.findViewById(R.id.weituo_login_account)).setText("8800123456");
        ((android.widget.EditText) hexin.findViewById(R.id.weituo_login_password)).setText("123456");
        hexin.findViewById(R.id.weituo_login_button).performClick();
        if (hexin.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            answerPermission(hexin, true);
        }
    }

    /**
     * The user answers the activity's last permission request (allows or denies it); the system's permission
     * dialog hands the answer back to the activity as its result (to onRequestPermissionsResult).
     */
    public static void answerPermission(Activity activity, boolean allow)
    {
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        if (allow)
        {
            shadowOf(activity.getApplication()).grantPermissions(permissions);
        }
        int[] results = new int[permissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(activity.getPackageManager().buildRequestPermissionsIntent(permissions), Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** Shows the first page (tab 0), waits for the entry of the given name in its entry grids and taps it. */
    protected void tapFirstPageEntry(String name) throws InterruptedException
    {
        ((ViewGroup) hexin.getTabWidget()).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        View[] entry = new View[1];
        waitFor(() -> (entry[0] = entry(hexin.getWindow().getDecorView(), name)) != null);
        entry[0].performClick();
    }

    /** The entry of the given name of the first page's entry grids under a view. */
    private static View entry(View view, String name)
    {
        if (view instanceof EntryListQs && ((EntryListQs) view).gridViews != null)
        {
            for (GridView grid : ((EntryListQs) view).gridViews)
            {
                for (int i = 0; i < grid.getAdapter().getCount(); i++)
                {
                    View item = grid.getAdapter().getView(i, null, grid);
                    if (name.equals(((TextView) item.findViewById(R.id.textView)).getText().toString()))
                    {
                        return item;
                    }
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            View found = entry(((ViewGroup) view).getChildAt(i), name);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }
}
