// Stand-in for the hybrid SDK's socket reply callback.
package com.android.thinkive.framework.network.socket;

import org.json.JSONObject;

public interface SocketResponseListener
{
    void onResponse(SocketRequestBean request, JSONObject response);

    void onErrorResponse(SocketRequestBean request, SocketException error);
}
