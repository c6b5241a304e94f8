/*
 * Starts the account-opening flow from a host activity. call adds the given params to the url as
 * query parameters, launches OpenMainActivity with the result and tells the callback whether the
 * launch happened. The callback is kept on the one lazily made instance, and getPluginCallback
 * hands it to later code.
 */
package com.jalvirex.mobile.account.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalvirex.android.ui.OpenMainActivity;

import java.util.Map;

/**
 * Entry of the account-opening plugin: opens its H5 start page in OpenMainActivity and keeps the
 * host's callback for the exit messages.
 */
public class IfaasPluginManager
{
    private static IfaasPluginManager sInstance;

    private PluginCallback mPluginCallback;

    public static synchronized IfaasPluginManager getIntanse()
    {
        if (sInstance == null)
        {
            sInstance = new IfaasPluginManager();
        }
        return sInstance;
    }

    public PluginCallback getPluginCallback()
    {
        return mPluginCallback;
    }

    public void call(Activity activity, String url, Map<String, String> params, PluginCallback callback)
    {
        // Stored before the checks, so even a failed call replaces the previous callback, and a
        // null callback clears it.
        mPluginCallback = callback;
        if (activity == null || TextUtils.isEmpty(url))
        {
            if (callback != null)
            {
                callback.onFair();
            }
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null)
        {
            for (Map.Entry<String, String> param : params.entrySet())
            {
                // Uri.Builder encodes each key and value. A key that is already in the url is
                // added again, not replaced.
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        activity.startActivity(new Intent(activity, OpenMainActivity.class).putExtra("url", builder.build().toString()));
        if (callback != null)
        {
            // Reports only that the screen was started.
            callback.onSuccess();
        }
    }
}
