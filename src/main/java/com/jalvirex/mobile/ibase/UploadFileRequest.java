package com.jalvirex.mobile.ibase;

import android.util.Base64;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpService;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Uploads the image at "filePath" (funcNo 501526) as base64 in "file_data", shaped like
 * GetStaffInfoRequest.
 */
public class UploadFileRequest implements CallBack.SchedulerCallBack
{
    public HashMap<String, String> mParameter;
    public ResponseListener<JSONObject> listener;

    public UploadFileRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener)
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
        mParameter.put("funcNo", "501526");
        try (FileInputStream in = new FileInputStream(mParameter.get("filePath")))
        {
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;)
            {
                file.write(buffer, 0, n);
            }
            mParameter.put("file_data", Base64.encodeToString(file.toByteArray(), Base64.NO_WRAP));
        }
        catch (IOException e)
        {
            listener.onErrorResponse(e);
            return;
        }
        HttpService.getInstance().jsonRequest(url, mParameter, 15000, 0, listener);
    }
}
