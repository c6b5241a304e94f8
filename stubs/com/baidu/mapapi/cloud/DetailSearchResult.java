// Stand-in for the Baidu map SDK's cloud detail result (DetailSearchResult), which Maven Central
// does not serve: a(json) reads the reply's status and content.
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailSearchResult
{
    public int status;
    public JSONObject content;

    public void a(JSONObject json) throws JSONException
    {
        status = json.getInt("status");
        content = json.optJSONObject("content");
    }
}
