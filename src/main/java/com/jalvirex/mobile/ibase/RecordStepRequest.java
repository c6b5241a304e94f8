package com.jalvirex.mobile.ibase;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpService;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Records one step of the video witness (funcNo 501303), shaped like GetStaffInfoRequest.
 */
public class RecordStepRequest implements CallBack.SchedulerCallBack
{
    public HashMap<String, String> mParameter;
    public ResponseListener<JSONObject> listener;

    public RecordStepRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener)
    {
        this.mParameter = parameter;
        this.listener = listener;
    }

    @Override
    public void handler(MessageAction action)
    {
        String url = mParameter.remove("url").replace("?", "");
        String jsessionId = mParameter.get("jsessionid");
        url = jsessionId == null ? url : url + ";jsessionid=" + jsessionId.trim() + "?";
        mParameter.put("funcNo", "501303");
        HttpService.getInstance().jsonRequest(url, mParameter, 15000, 0, listener);
    }
}
