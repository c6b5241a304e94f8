package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evtanix.android.weituo.TradePageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.SharedPrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class ShellPagesTest extends TradePageTest
{
    @Test
    public void feedbackIsSentAndTheReplyShown() throws Exception
    {
        open(6636);
        ((EditText) hexin.findViewById(R.id.feedback_text_edit)).setText("行情刷新慢");
        ((EditText) hexin.findViewById(R.id.feedback_phone_value)).setText("13800000000");
        // Sending runs off the main thread, so the toast is polled for with waitFor.
        hexin.findViewById(R.id.feedback_send_button).performClick();
        waitFor(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) hexin.findViewById(R.id.feedback_text_edit)).getText().toString());
        // A send time above zero shows the page saved when the feedback was sent.
        assertTrue(SharedPrefsUtil.getLong(hexin, "sp_feedback_table", "sp_key_feedback_send_time") > 0);
        String[] sent = stubs.ServerStandIn.state().section("feedback").get("1");
        assertEquals("行情刷新慢", sent[2]);
        assertEquals("13800000000", sent[3]);
    }
}
