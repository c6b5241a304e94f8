/*
 * Leaves the witness queue using ApplyVideoRequest's url and session handling; only the funcNo
 * sent is different.
 */
package com.jalvirex.mobile.ibase;

import com.android.thinkive.framework.network.ResponseListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Leaves the video witness queue (funcNo 501302).
 */
public class CancelQueueRequest extends ApplyVideoRequest
{
    public CancelQueueRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener)
    {
        super(parameter, listener, "501302");
    }
}
