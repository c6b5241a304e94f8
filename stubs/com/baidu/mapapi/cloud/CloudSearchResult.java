// Stand-in for the Baidu map SDK's cloud search result (CloudSearchResult), which Maven Central
// does not serve: a(json) reads the reply's status, total and contents.
package com.baidu.mapapi.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudSearchResult
{
    public int status;
    public int total;
    public JSONArray contents;

    public void a(JSONObject json) throws JSONException
    {
        status = json.getInt("status");
        total = json.optInt("total");
        contents = json.optJSONArray("contents");
    }
}
