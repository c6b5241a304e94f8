package com.evtanix.android.weituo.apply.mode;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One subscription reminder: when it fires, its id, the notification text and the dialog's title,
 * content and buttons. It travels as JSON in the alarm's intent.
 */
public class ApplyStockInfo implements Serializable
{
    public long time;
    public String notificationStr;
    public String leftBtn;
    public String rightBtn;
    public String title;
    public String content;
    private int id;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void parseApplyStockInfo(JSONObject json)
    {
        id = json.optInt("id");
        time = json.optLong("time");
        notificationStr = json.optString("notification");
        leftBtn = json.optString("leftBtn");
        rightBtn = json.optString("rightBtn");
        title = json.optString("title");
        content = json.optString("content");
    }

    public JSONObject buildJsonObject()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("id", id).put("time", time).put("notification", notificationStr).put("leftBtn", leftBtn)
                    .put("rightBtn", rightBtn).put("title", title).put("content", content);
        }
        catch (JSONException e)
        {
            // the keys are fixed and never null
        }
        return json;
    }

    public void copy(ApplyStockInfo other)
    {
        id = other.id;
        time = other.time;
        notificationStr = other.notificationStr;
        leftBtn = other.leftBtn;
        rightBtn = other.rightBtn;
        title = other.title;
        content = other.content;
    }
}
