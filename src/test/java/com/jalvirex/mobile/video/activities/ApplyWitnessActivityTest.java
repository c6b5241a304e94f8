package com.jalvirex.mobile.video.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.jalvirex.android.ui.OpenMainActivity;
import com.jalvirex.android.ui.OpenPluginTest;
import com.jalvirex.mobile.account.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.OpenStandIn;

@RunWith(RobolectricTestRunner.class)
public class ApplyWitnessActivityTest extends OpenPluginTest
{
    @Test
    public void thePagesWitnessRequestQueuesUntilASeatAndEntersTheRoom() throws Exception
    {
        OpenMainActivity page = openPlugin();
        page.getWebView().callMessage("{\"funcNo\":\"60041\",\"url\":\"http://127.0.0.1:" + OpenStandIn.PORT
                + "/servlet\",\"userId\":\"u1\",\"requestParam\":\"jsessionid=abc\"}");
        ApplyWitnessActivity witness = follow(page, ApplyWitnessActivity.class);
        TextView notice = witness.findViewById(R.id.fxc_kh_two_way_video_notice);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> notice.getText().toString().contains("2"));
        assertEquals("您当前排在第2位", notice.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> notice.getText().toString().contains("1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        follow(witness, TwoWayVideoActivity.class);
        waitFor(() -> OpenStandIn.steps("u1").size() == 4);

        // the step records run in parallel, so their order of arrival is not fixed
        List<String> steps = new ArrayList<>(OpenStandIn.steps("u1"));
        Collections.sort(steps);
        assertEquals("[1, 4, 6, 8]", steps.toString());
    }
}
