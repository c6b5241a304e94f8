package com.jalvirex.mobile.video.requests;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.mobile.ibase.OpenServer;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetStaffInfoRequestTest
{
    @Test
    public void staffInfoIsAskedWithTheSessionInThePath() throws Exception
    {
        OpenServer server = new OpenServer()
        {
            @Override
            protected String answer(String funcNo)
            {
                return "{\"error_no\":0,\"results\":[{\"staff\":\"s1\"}]}";
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("url", server.url() + "?");
        params.put("jsessionid", " abc ");
        final JSONObject[] reply = new JSONObject[1];
        new GetStaffInfoRequest(params, new ResponseListener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                reply[0] = response;
            }

            @Override
            public void onErrorResponse(Exception e)
            {
            }
        }).handler(null);
        OpenServer.until(() -> reply[0] != null);
        server.http.stop(0);
        Uri request = server.requests.get(0);
        assertEquals("/servlet;jsessionid=abc", request.getPath());
        assertEquals("501594", request.getQueryParameter("funcNo"));
        assertEquals("s1", reply[0].getJSONArray("results").getJSONObject(0).getString("staff"));
    }
}
