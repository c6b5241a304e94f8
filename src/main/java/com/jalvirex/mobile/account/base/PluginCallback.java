package com.jalvirex.mobile.account.base;

import org.json.JSONObject;

/**
 * The host's callback from the account-opening plugin.
 */
public interface PluginCallback
{
    void onSuccess();

    void onFair();

    void onExitSdk(JSONObject paramsObj);
}
