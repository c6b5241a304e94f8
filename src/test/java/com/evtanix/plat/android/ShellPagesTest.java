package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.evtanix.middleware.MiddlewareProxy;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionRequest;
import unnamed.SharedPrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class ShellPagesTest
{
    private Hexin hexin;

    @Before
    public void start() throws Exception
    {
        stubs.ServerStandIn.start();
        hexin = Robolectric.buildActivity(Hexin.class).setup().get();
    }

    @AfterClass
    public static void stop()
    {
        stubs.ServerStandIn.stop();
    }

    private void open(int pageId)
    {
        MiddlewareProxy.executorAction(new ActionRequest(1, pageId));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void feedbackIsSentAndTheReplyShown() throws Exception
    {
        open(6636);
        ((EditText) hexin.findViewById(R.id.feedback_text_edit)).setText("行情刷新慢");
        ((EditText) hexin.findViewById(R.id.feedback_phone_value)).setText("13800000000");
        hexin.findViewById(R.id.feedback_send_button).performClick();
        for (int i = 0; i < 50 && ShadowToast.shownToastCount() == 0; i++)
        {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) hexin.findViewById(R.id.feedback_text_edit)).getText().toString());
        assertTrue(SharedPrefsUtil.getLong(hexin, "sp_feedback_table", "sp_key_feedback_send_time") > 0);
    }
}
