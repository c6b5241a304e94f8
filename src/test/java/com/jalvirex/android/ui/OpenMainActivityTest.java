package com.jalvirex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.webkit.WebViewClient;

import com.android.thinkive.framework.view.MyWebView;
import com.jalvirex.mobile.account.base.IfaasPluginManager;
import com.jalvirex.mobile.account.base.PluginCallback;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenMainActivityTest
{
    @Test
    public void pluginPageHandlesItsH5Messages() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final JSONObject[] exit = new JSONObject[1];
        HashMap<String, String> params = new HashMap<>();
        params.put("source_id", "7");
        IfaasPluginManager.getIntanse().call(host, "http://127.0.0.1/open/index.html", params, new PluginCallback()
        {
            @Override
            public void onSuccess()
            {
            }

            @Override
            public void onFair()
            {
            }

            @Override
            public void onExitSdk(JSONObject paramsObj)
            {
                exit[0] = paramsObj;
            }
        });
        Intent start = shadowOf(host).getNextStartedActivity();
        OpenMainActivity main = Robolectric.buildActivity(OpenMainActivity.class, start).setup().get();
        MyWebView web = main.getWebView();
        assertEquals("http://127.0.0.1/open/index.html?source_id=7", shadowOf(web).getLastLoadedUrl());

        web.callMessage("{\"funcNo\":\"50115\",\"moduleName\":\"open\",\"url\":\"http://127.0.0.1/b.html\",\"statusColor\":\"#fff\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("#fff", page.getStringExtra("statusColor"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:95500"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        web.callMessage("{\"funcNo\":\"50116\"}");
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        String certificate = web.callMessage("{\"funcNo\":\"60003\",\"rodam\":\"r\",\"key\":\"k\",\"userId\":\"u1\"}");
        assertEquals(-1, new JSONObject(certificate).getInt("error_no"));

        web.callMessage("{\"funcNo\":\"50101\",\"reason\":\"done\"}");
        assertEquals("done", exit[0].getString("reason"));
        assertTrue(main.isFinishing());
    }
}
