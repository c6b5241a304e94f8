/*
 * Sends one JSON request to the server named in the parameter map. handler rewrites the url, puts
 * this request's funcNo into the map and calls send. Subclasses override send to add data just
 * before the HTTP call.
 */
package com.jalvirex.mobile.ibase;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpService;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Applies for a video witness seat and reads the queue position (funcNo 501301), shaped like GetStaffInfoRequest.
 * The other witness and upload requests are this request with their own funcNo.
 */
public class ApplyVideoRequest implements CallBack.SchedulerCallBack
{
    public HashMap<String, String> mParameter;
    public ResponseListener<JSONObject> listener;
    private final String funcNo;

    public ApplyVideoRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener)
    {
        this(parameter, listener, "501301");
    }

    ApplyVideoRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener, String funcNo)
    {
        this.mParameter = parameter;
        this.listener = listener;
        this.funcNo = funcNo;
    }

    @Override
    public void handler(MessageAction action)
    {
        // "url" must be present. It is taken out of the map, so it is not sent as a parameter, and
        // a second handler call on the same map fails. Every "?" is dropped.
        String url = mParameter.remove("url").replace("?", "");
        String jsessionId = mParameter.get("jsessionid");
        // With a session id, the url becomes for example "a/json;jsessionid=ABC?"; without one it
        // stays "a/json".
        url = jsessionId == null ? url : url + ";jsessionid=" + jsessionId.trim() + "?";
        mParameter.put("funcNo", funcNo);
        send(url);
    }

    void send(String url)
    {
        // Uses a 15000 ms timeout, and the whole map is sent as request parameters.
        HttpService.getInstance().jsonRequest(url, mParameter, 15000, 0, listener);
    }
}
