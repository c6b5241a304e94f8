package com.jalvirex.mobile.video.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.account.entity.IntentTransformer;
import com.jalvirex.mobile.ibase.Constant;
import com.jalvirex.mobile.ibase.OpenServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplyWitnessActivityTest
{
    private int polls;

    @Test
    public void queueIsPolledUntilASeatAndTheRoomIsEntered() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        OpenServer server = new OpenServer()
        {
            @Override
            protected String answer(String funcNo)
            {
                if (!"501301".equals(funcNo))
                {
                    return "{\"error_no\":0}";
                }
                String location = ++polls == 1 ? "2" : "0";
                return "{\"error_no\":0,\"results\":[{\"staff_exist\":\"true\",\"queue_location\":\"" + location
                        + "\",\"server_roomNo\":\"127.0.0.1:" + http.getAddress().getPort() + ":123\"}]}";
            }
        };
        IntentTransformer transformer = new IntentTransformer();
        transformer.setUserId("u1");
        transformer.setUrl(server.url());
        Intent intent = new Intent(app, ApplyWitnessActivity.class).putExtra(Constant.INTENT_TRANS_PARAMS, transformer);
        ApplyWitnessActivity witness = Robolectric.buildActivity(ApplyWitnessActivity.class, intent).setup().get();
        TextView notice = witness.findViewById(R.id.fxc_kh_two_way_video_notice);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        OpenServer.until(() -> polls == 1 && notice.getText().toString().contains("2"));
        assertEquals("您当前排在第2位", notice.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        final Intent[] video = new Intent[1];
        OpenServer.until(() -> (video[0] = shadowOf(witness).getNextStartedActivity()) != null);
        OpenServer.until(() -> server.requests.size() >= 6);
        server.http.stop(0);

        assertEquals(TwoWayVideoActivity.class.getName(), video[0].getComponent().getClassName());
        List<String> steps = new ArrayList<>();
        for (Uri request : server.requests)
        {
            if (request.getQueryParameter("step_desc") != null)
            {
                steps.add(request.getQueryParameter("step_desc"));
            }
        }
        // the step requests run in parallel, so their order of arrival is not fixed
        java.util.Collections.sort(steps);
        assertEquals("[1, 4, 6, 8]", steps.toString());
    }
}
