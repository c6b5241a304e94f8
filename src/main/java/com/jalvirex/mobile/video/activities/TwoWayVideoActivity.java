/*
 * Fills the call screen from two server queries run when it opens. The transformer passed in the
 * intent gives the url and session parameters, and GetStaffInfoRequest and GetStuffCountRequest
 * fill the staff name and the seat count. The recording mark blinks only while the screen is
 * visible. Reply reduces each JSON answer to its first result row and drops failures.
 */
package com.jalvirex.mobile.video.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.android.ui.OpenAcBaseActivity;
import com.jalvirex.android.widget.AlphaImageView;
import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.account.entity.IntentTransformer;
import com.jalvirex.mobile.ibase.Constant;
import com.jalvirex.mobile.video.requests.GetStaffInfoRequest;
import com.jalvirex.mobile.video.requests.GetStuffCountRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The video call with the witness seat, opened once ApplyWitnessActivity has entered the room (the
 * AnyChat stand-in carries no media, so no picture shows): a blinking recording mark, the seat's
 * staff data (501594, by the employee number the queue gave) and the number of seats (1003250).
 */
public class TwoWayVideoActivity extends OpenAcBaseActivity
{
    public IntentTransformer transformer;
    public AlphaImageView recording;
    public TextView staffName;
    public TextView staffCount;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fxc_kh_activity_two_way_video);
        // Must be present, because initData and getCookieUrl read it without checking for null.
        transformer = (IntentTransformer) getIntent().getSerializableExtra(Constant.INTENT_TRANS_PARAMS);
        findViews();
        initData();
    }

    @Override
    public void findViews()
    {
        recording = (AlphaImageView) findViewById(R.id.fxc_kh_video_recording);
        staffName = (TextView) findViewById(R.id.fxc_kh_video_staff_name);
        staffCount = (TextView) findViewById(R.id.fxc_kh_video_staff_count);
    }

    @Override
    public void initData()
    {
        HashMap<String, String> params = transformer.createParameterMap();
        // both requests carry the session in their path
        if (params.get("jsessionid") == null)
        {
            // Without a session, neither request is sent and both texts keep their layout values.
            return;
        }
        params.put("employee_no", transformer.getEmployeeNo());
        startTask(new GetStaffInfoRequest(params, new Reply()
        {
            @Override
            void onRow(JSONObject row)
            {
                staffName.setText("见证人员：" + row.optString("staff_name") + "（" + row.optString("employee_no") + "）");
            }
        }));
        // Uses a fresh map, since the first request removes "url" from its map and sets its own
        // funcNo.
        startTask(new GetStuffCountRequest(transformer.createParameterMap(), new Reply()
        {
            @Override
            void onRow(JSONObject row)
            {
                staffCount.setText("在线坐席：" + row.optString("staff_count"));
            }
        }));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Paired with onStop, so the blink runs only while the screen is visible.
        recording.startAlphaAnim();
    }

    @Override
    public void onStop()
    {
        recording.cancelAlphaAnim();
        super.onStop();
    }

    @Override
    public String getCookieUrl()
    {
        return transformer.getUrl();
    }

    /** The first result row of a successful reply. */
    abstract static class Reply implements ResponseListener<JSONObject>
    {
        abstract void onRow(JSONObject row);

        @Override
        public void onResponse(JSONObject response)
        {
            // A missing "results" array or an empty one gives a null row.
            JSONObject row = response.optJSONArray("results") == null ? null : response.optJSONArray("results").optJSONObject(0);
            // error_no defaults to -1, so a reply without it counts as failed and onRow is not
            // called.
            if (response.optInt("error_no", -1) == 0 && row != null)
            {
                onRow(row);
            }
        }

        /**
         * Network errors are ignored, and the texts stay unchanged.
         */
        @Override
        public void onErrorResponse(Exception e)
        {
        }
    }
}
