/*
 * Drives the SDK's 50115 handler through the pages' web views. The plugin page's 50115 call for
 * "open" opens a WebViewActivity. There, a 50115 call without a url is expected to return error_no
 * -5011501. A call with a url and title returns 1 and opens JalvirexWebActivity, which shows the
 * title and loads the url. A 70008 call from that page is expected to finish it.
 */
package com.android.thinkive.framework.message.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.android.thinkive.framework.R;
import com.android.thinkive.framework.activity.JalvirexWebActivity;
import com.jalvirex.android.ui.OpenMainActivity;
import com.jalvirex.android.ui.OpenPluginTest;
import com.jalvirex.android.ui.WebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's own 50115 (registered when the application starts the SDK) answers a page that has no
 * handler of its own: the "open" page that the plugin page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Message50115Test extends OpenPluginTest
{
    @Test
    public void h5MessageOpensWebActivityWhichClosesOn70008() throws Exception
    {
        OpenMainActivity main = openPlugin();
        main.getWebView().callMessage("{\"funcNo\":\"50115\",\"moduleName\":\"open\",\"url\":\"http://127.0.0.1/b.html\"}");
        WebViewActivity open = follow(main, WebViewActivity.class);
        // A call with no url is expected to be refused at once with this code, and no page should
        // open.
        assertEquals(-5011501, new JSONObject(open.getWebView().callMessage("{\"funcNo\":\"50115\",\"moduleName\":\"open\"}"))
                .getInt("error_no"));

        String reply = open.getWebView().callMessage(
                "{\"funcNo\":\"50115\",\"moduleName\":\"open\",\"url\":\"http://127.0.0.1/a.html\",\"title\":\"T\"}");
        assertEquals(1, new JSONObject(reply).getInt("error_no"));
        // Runs the main-looper tasks queued by the call so that the new activity has been started
        // before follow looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        JalvirexWebActivity web = follow(open, JalvirexWebActivity.class);
        assertEquals("T", ((TextView) web.findViewById(R.id.tv_title_common_web)).getText().toString());
        assertEquals("http://127.0.0.1/a.html", shadowOf(web.getWebView()).getLastLoadedUrl());
        web.getWebView().callMessage("{\"funcNo\":\"70008\"}");
        // Runs the queued tasks again so that the close from 70008 has taken effect before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }
}
