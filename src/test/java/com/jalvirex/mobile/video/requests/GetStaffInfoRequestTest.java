package com.jalvirex.mobile.video.requests;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.jalvirex.android.ui.OpenMainActivity;
import com.jalvirex.android.ui.OpenPluginTest;
import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.video.activities.ApplyWitnessActivity;
import com.jalvirex.mobile.video.activities.TwoWayVideoActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.OpenStandIn;

/**
 * The video page that the witness queue opens asks the seat's staff data and the number of seats.
 */
@RunWith(RobolectricTestRunner.class)
public class GetStaffInfoRequestTest extends OpenPluginTest
{
    @Test
    public void theVideoPageShowsTheSeatsStaffAndTheirCount() throws Exception
    {
        OpenMainActivity page = openPlugin();
        page.getWebView().callMessage("{\"funcNo\":\"60041\",\"url\":\"http://127.0.0.1:" + OpenStandIn.PORT
                + "/servlet\",\"userId\":\"u2\",\"requestParam\":\"jsessionid=abc\"}");
        ApplyWitnessActivity witness = follow(page, ApplyWitnessActivity.class);
        // the queue is polled every 4 s until a seat takes the user
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(witness).peekNextStartedActivity() != null;
        });
        TwoWayVideoActivity video = follow(witness, TwoWayVideoActivity.class);
        TextView staff = video.findViewById(R.id.fxc_kh_video_staff_name);
        TextView count = video.findViewById(R.id.fxc_kh_video_staff_count);
        waitFor(() -> staff.length() > 0 && count.length() > 0);
        assertEquals("见证人员：见证坐席一（8001）", staff.getText().toString());
        assertEquals("在线坐席：2", count.getText().toString());
    }
}
