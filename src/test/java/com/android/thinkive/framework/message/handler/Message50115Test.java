package com.android.thinkive.framework.message.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.thinkive.framework.R;
import com.android.thinkive.framework.activity.JalvirexWebActivity;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Message50115Test
{
    @Test
    public void h5MessageOpensWebActivityWhichClosesOn70008() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        MessageManager manager = MessageManager.getInstance(app);
        JSONObject noUrl = new JSONObject("{\"moduleName\":\"open\"}");
        assertEquals(-5011501, new JSONObject(manager.sendMessage(new AppMessage(50115, noUrl))).getInt("error_no"));

        JSONObject h5 = new JSONObject("{\"moduleName\":\"open\",\"url\":\"http://127.0.0.1/a.html\",\"title\":\"T\"}");
        assertEquals(1, new JSONObject(manager.sendMessage(new AppMessage(50115, h5))).getInt("error_no"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(JalvirexWebActivity.class.getName(), intent.getComponent().getClassName());

        JalvirexWebActivity web = Robolectric.buildActivity(JalvirexWebActivity.class, intent).setup().get();
        assertEquals("T", ((TextView) web.findViewById(R.id.tv_title_common_web)).getText().toString());
        assertEquals("http://127.0.0.1/a.html", shadowOf(web.getWebView()).getLastLoadedUrl());
        manager.sendMessage(new AppMessage("JalvirexWebActivityDispatcher", 70008, new JSONObject()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }
}
