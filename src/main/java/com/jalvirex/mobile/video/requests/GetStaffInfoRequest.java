/*
 * Runs when the scheduler calls handler. It puts the session id into the url as a path parameter,
 * takes the url out of the parameter map and adds funcNo 501594. It then sends the rest of the map
 * as a JSON request with a 15000 ms timeout, and the listener gets the result.
 */
package com.jalvirex.mobile.video.requests;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpService;

import java.util.HashMap;

import org.json.JSONObject;

public class GetStaffInfoRequest implements CallBack.SchedulerCallBack {

    public HashMap<String, String> mParameter;
    public ResponseListener<JSONObject> listener;

    public GetStaffInfoRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener) {
        this.mParameter = parameter;
        this.listener = listener;
    }

    @Override
    public void handler(MessageAction action) {
        // Every '?' is removed, not only a trailing one, so for example a?b=1 becomes ab=1 before
        // the session part is added.
        String url = mParameter.get("url").replace("?","");
        String jsession_id = mParameter.get("jsessionid").trim();
        url = url + ";jsessionid=" + jsession_id+"?";
        // The caller's own map is changed, so after one call it lacks url and handler cannot be
        // run again on it unchanged.
        mParameter.remove("url");
        mParameter.put("funcNo","501594");

        HttpService.getInstance().jsonRequest(url,mParameter,15000,0,listener);

    }
}
