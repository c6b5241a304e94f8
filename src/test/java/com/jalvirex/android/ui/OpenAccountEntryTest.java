package com.jalvirex.android.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.qs.EntryListQs;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The first page's account-opening entry (webid sdk_zxwt) goes to OpenAccountManager, which opens
 * the plugin page with the user data once the trade account is in.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountEntryTest extends OpenPluginTest
{
    @Test
    public void theAccountOpeningEntryOpensThePluginPage() throws Exception
    {
        logIn();
        ((ViewGroup) hexin.getTabWidget()).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        View[] entry = new View[1];
        waitFor(() -> (entry[0] = entry(hexin.getWindow().getDecorView())) != null);
        entry[0].performClick();
        OpenMainActivity page = follow(hexin, OpenMainActivity.class);
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().contains("/page/kaihu/sdk_zxwt?data="));
    }

    /** The entry named 在线开户 of the first page's entry grids. */
    private static View entry(View view)
    {
        if (view instanceof EntryListQs && ((EntryListQs) view).gridViews != null)
        {
            for (GridView grid : ((EntryListQs) view).gridViews)
            {
                for (int i = 0; i < grid.getAdapter().getCount(); i++)
                {
                    View item = grid.getAdapter().getView(i, null, grid);
                    if ("在线开户".equals(((TextView) item.findViewById(R.id.textView)).getText().toString()))
                    {
                        return item;
                    }
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            View found = entry(((ViewGroup) view).getChildAt(i));
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }
}
