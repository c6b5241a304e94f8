package com.jalvirex.android.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        tapFirstPageEntry("在线开户");
        OpenMainActivity page = follow(hexin, OpenMainActivity.class);
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().contains("/page/kaihu/sdk_zxwt?data="));
    }
}
