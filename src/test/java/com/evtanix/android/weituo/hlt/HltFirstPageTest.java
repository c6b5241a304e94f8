package com.evtanix.android.weituo.hlt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;
import com.jalvirex.android.ui.OpenMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HLT trade home 6702 against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HltFirstPageTest extends TradePageTest
{
    @Test
    public void thePermissionTileOpensTheAccountPluginWithTheEncryptedUserData() throws Exception
    {
        logIn();
        open(6702);
        hexin.findViewById(R.id.open_permission_layout).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(hexin).getNextStartedActivity()) != null && started[0].getComponent() != null
                && OpenMainActivity.class.getName().equals(started[0].getComponent().getClassName()));
        assertTrue(started[0].getStringExtra("url"), started[0].getStringExtra("url")
                .matches("http://127\\.0\\.0\\.1:8888/page/kaihu/sdk_zxwt\\?data=[A-Za-z0-9%]{40,}.*"));
    }
}
