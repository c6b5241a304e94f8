/*
 * Checks that message 60041 on the plugin page shares the WebView cookie with NetWorkService and
 * answers a session time-out back to the page. The request carries no session, so the server
 * answers -999. After the dialog's right button is tapped, the page receives a 60051 call with
 * videoFlag -999, and the witness page finishes.
 */
package com.jalvirex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.CookieManager;

import com.android.thinkive.framework.network.NetWorkService;
import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.video.activities.ApplyWitnessActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.OpenStandIn;

@RunWith(RobolectricTestRunner.class)
public class OpenAcBaseNewActivityTest extends OpenPluginTest
{
    @Test
    public void theCookieIsSharedAndASessionTimeOutIsAnsweredToThePage() throws Exception
    {
        OpenMainActivity page = openPlugin();
        String url = "http://127.0.0.1:" + OpenStandIn.PORT + "/servlet";
        // The cookie is set through the WebView's CookieManager only; the later assertion shows
        // that NetWorkService reads the same value for the URL.
        CookieManager.getInstance().setCookie(url, "JSESSIONID=abc");
        // no session in the request parameters: the server answers -999
        page.getWebView().callMessage("{\"funcNo\":\"60041\",\"url\":\"" + url + "\",\"userId\":\"u1\"}");
        ApplyWitnessActivity witness = follow(page, ApplyWitnessActivity.class);
        assertEquals("JSESSIONID=abc", NetWorkService.getInstance().getCookie(url));

        // idleFor advances the paused main looper's clock 200 ms so that delayed posts run before
        // the dialog is polled for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        waitFor(() -> String.valueOf(shadowOf(page.getWebView()).getLastLoadedUrl()).contains("60051"));
        String js = shadowOf(page.getWebView()).getLastLoadedUrl();
        // The loaded URL is a JavaScript call, and the text between its first '(' and last ')' is
        // its JSON argument: f({"a":1}) yields {"a":1}.
        JSONObject h5 = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        assertEquals("-999", h5.getString("videoFlag"));
        assertTrue(witness.isFinishing());
    }
}
