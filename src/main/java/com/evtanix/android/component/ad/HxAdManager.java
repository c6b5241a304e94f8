package com.evtanix.android.component.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The broker's operations ads: an ad list ({"indexversion": n, "ads": {key: {imgurl, jumpurl,
 * title, versioncode}}}) is handed to the listeners (the first page's ad carousels).
 */
public class HxAdManager
{
    public interface OnAdsListReceiverListener
    {
        void onAdsListReceive(String resp);
    }

    private static HxAdManager instance;
    private final List<OnAdsListReceiverListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adsList;

    public static synchronized HxAdManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new HxAdManager();
        }
        return instance;
    }

    /** A listener also gets the list that arrived before it, once the main thread has set it up. */
    public void addOnAdsListReceiverListener(final OnAdsListReceiverListener listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
            final String list = adsList;
            if (list != null)
            {
                handler.post(() -> {
                    if (listeners.contains(listener))
                    {
                        listener.onAdsListReceive(list);
                    }
                });
            }
        }
    }

    /** A listener that no longer wants ad lists, e.g. when its carousel goes away. */
    public void removeOnAdsListReceiverListener(final OnAdsListReceiverListener listener)
    {
        listeners.remove(listener);
    }

    /** A new ad list arrived: every listener gets it, and it is kept for later listeners. */
    public void notifyAdsList(String resp)
    {
        adsList = resp;
        for (OnAdsListReceiverListener listener : new ArrayList<>(listeners))
        {
            listener.onAdsListReceive(resp);
        }
    }

    /** The ads of the list by key, or null when it has none. */
    public static JSONObject parseYunyingAdListData(String body) throws JSONException
    {
        return new JSONObject(body).optJSONObject("ads");
    }

    /** The list's index version, or 0. */
    public static long parseIndexVersion(String body)
    {
        try
        {
            return new JSONObject(body).optLong("indexversion");
        }
        catch (JSONException e)
        {
            return 0;
        }
    }
}
