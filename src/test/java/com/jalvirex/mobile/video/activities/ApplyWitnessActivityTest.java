/*
 * Checks the video-witness queue that the plugin page's message 60041 opens. The first test sees
 * position 2, then 1, then the move to TwoWayVideoActivity with four step records and the seat
 * shown. The second asks for bizType 2, which has no seat yet. It sees the offline notice, adds a
 * matching seat to ServerStandIn's state and sees the next poll put the user in the queue. Each
 * poll step is driven by advancing the paused main looper 4 s.
 */
package com.jalvirex.mobile.video.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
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
import stubs.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ApplyWitnessActivityTest extends OpenPluginTest
{
    @Test
    public void thePagesWitnessRequestQueuesUntilASeatAndTheVideoPageShowsTheSeat() throws Exception
    {
        ApplyWitnessActivity witness = witness("");
        TextView notice = witness.findViewById(R.id.fxc_kh_two_way_video_notice);

        // Advancing 200 ms lets the first queue request go out before the notice is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> notice.getText().toString().contains("2"));
        assertEquals("您当前排在第2位", notice.getText().toString());
        // The next 4 s step lets another poll move the user to position 1, and the one after it
        // hands over to the video page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> notice.getText().toString().contains("1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TwoWayVideoActivity video = follow(witness, TwoWayVideoActivity.class);
        // Four step records have to arrive for user u1 before the seat text is checked.
        waitFor(() -> OpenStandIn.steps("u1").size() == 4);

        // the step records run in parallel, so their order of arrival is not fixed
        List<String> steps = new ArrayList<>(OpenStandIn.steps("u1"));
        Collections.sort(steps);
        // Sorting makes the comparison independent of the order in which the records arrive.
        assertEquals("[1, 4, 6, 8]", steps.toString());
        TextView staff = video.findViewById(R.id.fxc_kh_video_staff_name);
        TextView count = video.findViewById(R.id.fxc_kh_video_staff_count);
        // Both texts are filled asynchronously, so the test polls until they are non-empty.
        waitFor(() -> staff.length() > 0 && count.length() > 0);
        assertEquals("见证人员：见证坐席一（8001）", staff.getText().toString());
        assertEquals("在线坐席：2", count.getText().toString());
    }

    @Test
    public void withNoSeatForTheBusinessThePageSaysSoAndKeepsAskingUntilOneComes() throws Exception
    {
        ApplyWitnessActivity witness = witness(",\"bizType\":\"2\"");
        TextView notice = witness.findViewById(R.id.fxc_kh_two_way_video_notice);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // A positive responseTimeStamp shows that an answer to the poll has come back.
        waitFor(() -> witness.responseTimeStamp > 0);
        assertEquals("坐席可能不在线上，建议稍后尝试", notice.getText().toString());
        // The wait notice stays invisible while no seat exists, and the activity stays open.
        assertEquals(View.INVISIBLE, witness.findViewById(R.id.fxc_kh_apply_wait_notice).getVisibility());
        assertFalse(witness.isFinishing());

        // a seat for that business signs on: the next poll queues the user
        ServerStandIn.state().section("witnessseat").put("8003", new String[] {"见证坐席三", "1003", "2"});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> "您当前排在第2位".contentEquals(notice.getText()));
        assertEquals(View.VISIBLE, witness.findViewById(R.id.fxc_kh_apply_wait_notice).getVisibility());
    }

    /** The witness page the plugin page's message 60041 opens, for user u1 (bizType etc. added to the message). */
    private ApplyWitnessActivity witness(String more) throws Exception
    {
        OpenMainActivity page = openPlugin();
        // more is appended inside the JSON object, so it has to start with a comma, as
        // ",\"bizType\":\"2\"" does; "" adds nothing.
        page.getWebView().callMessage("{\"funcNo\":\"60041\",\"url\":\"http://127.0.0.1:" + OpenStandIn.PORT
                + "/servlet\",\"userId\":\"u1\",\"requestParam\":\"jsessionid=abc\"" + more + "}");
        return follow(page, ApplyWitnessActivity.class);
    }
}
