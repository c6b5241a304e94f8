package com.jalvirex.android.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.robolectric.Robolectric;

/**
 * Opens the account-opening plugin page as the program does (the HLT home's permission tile, after
 * the trade login) and follows the activities it starts.
 */
public abstract class OpenPluginTest extends TradePageTest
{
    /** The OpenMainActivity the HLT home's tile starts, on the account page with the user data encrypted into its URL. */
    protected OpenMainActivity openPlugin() throws Exception
    {
        logIn();
        open(6702);
        hexin.findViewById(R.id.open_permission_layout).performClick();
        OpenMainActivity plugin = follow(hexin, OpenMainActivity.class);
        String url = plugin.getIntent().getStringExtra("url");
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:8888/page/kaihu/sdk_zxwt\\?data=[A-Za-z0-9%]{40,}.*"));
        return plugin;
    }

    /** Waits for the activity the given one starts next and creates it with that Intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception
    {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null
                && type.getName().equals(started[0].getComponent().getClassName()));
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
