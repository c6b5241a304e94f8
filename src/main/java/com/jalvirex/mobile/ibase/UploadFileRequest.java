/*
 * Runs the usual url and session preparation. Then, just before sending, it reads the whole file
 * at "filePath" into memory and adds its Base64 text to the map.
 */
package com.jalvirex.mobile.ibase;

import android.util.Base64;

import com.android.thinkive.framework.network.ResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Uploads the image at "filePath" (funcNo 501526) as base64 in "file_data".
 */
public class UploadFileRequest extends ApplyVideoRequest
{
    public UploadFileRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener)
    {
        super(parameter, listener, "501526");
    }

    @Override
    void send(String url)
    {
        // A missing or unreadable file is reported through the listener, and nothing is sent.
        try (FileInputStream in = new FileInputStream(mParameter.get("filePath")))
        {
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;)
            {
                file.write(buffer, 0, n);
            }
            // NO_WRAP keeps the value on one line. "filePath" also stays in the map.
            mParameter.put("file_data", Base64.encodeToString(file.toByteArray(), Base64.NO_WRAP));
        }
        catch (IOException e)
        {
            listener.onErrorResponse(e);
            return;
        }
        super.send(url);
    }
}
