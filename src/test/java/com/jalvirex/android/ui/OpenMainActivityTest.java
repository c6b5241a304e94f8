/*
 * Sends H5 messages to the plugin page's MyWebView through callMessage and checks each one's
 * effect. Message 50115 starts WebViewActivity with the status colour passed on. A tel: link is
 * taken over by the WebView client and opened with ACTION_VIEW. Message 50116 vibrates for 500 ms.
 * Message 60003 returns error_no -1. Message 50101 finishes the activity.
 */
package com.jalvirex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.webkit.WebViewClient;

import com.android.thinkive.framework.view.MyWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenMainActivityTest extends OpenPluginTest
{
    @Test
    public void pluginPageHandlesItsH5Messages() throws Exception
    {
        OpenMainActivity main = openPlugin();
        MyWebView web = main.getWebView();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/page/kaihu/sdk_zxwt?data="));

        web.callMessage("{\"funcNo\":\"50115\",\"moduleName\":\"open\",\"url\":\"http://127.0.0.1/b.html\",\"statusColor\":\"#fff\"}");
        // Idling the main looper runs the posted start of the new page before
        // getNextStartedActivity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("#fff", page.getStringExtra("statusColor"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means that the client takes over the tel: link instead of the WebView loading it.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:95500"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        web.callMessage("{\"funcNo\":\"50116\"}");
        Context app = RuntimeEnvironment.getApplication();
        // Reads the duration of the last vibration from the shadowed Vibrator.
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // no LICENSE in the system config: no certificate is made
        String certificate = web.callMessage("{\"funcNo\":\"60003\",\"rodam\":\"r\",\"key\":\"k\",\"userId\":\"u1\"}");
        assertEquals(-1, new JSONObject(certificate).getInt("error_no"));

        web.callMessage("{\"funcNo\":\"50101\",\"reason\":\"done\"}");
        // Message 50101 closes the plugin page itself.
        assertTrue(main.isFinishing());
    }
}
