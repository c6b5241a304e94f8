/*
 * Reuses ApplyVideoRequest's url, session and sending logic unchanged. The constructor only
 * supplies the function number put into the map.
 */
package com.jalvirex.mobile.ibase;

import com.android.thinkive.framework.network.ResponseListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Records one step of the video witness (funcNo 501303).
 */
public class RecordStepRequest extends ApplyVideoRequest
{
    public RecordStepRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener)
    {
        super(parameter, listener, "501303");
    }
}
