package com.evtanix.android.weituo;

import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateUtil;
import unnamed.FunctionConfig;
import unnamed.SharedPrefsUtil;

/**
 * The new-stock winning-lot notice: which notices are on (broker switches), the text of a
 * winning-lot list ({"data": [{"code", "name", "count", "price", "date"}]}) and whether today's
 * notice was shown to an account.
 */
public class IPOManager
{
    private static final String SP_FILE = "sp_ipo_winning_lot_notice";

    private static int function(String key, int defaultValue)
    {
        FunctionConfig config = MiddlewareProxy.getFunctionManager();
        return config == null ? defaultValue : config.getInt(key, defaultValue);
    }

    /** The two-button notice (else the one-button dialog). */
    public static boolean isNoticeDialogEnabled()
    {
        return function("is_ipo_notice_dialog", 10000) == 10000;
    }

    /** The notice for the quote user's id. */
    public static boolean isUserNoticeEnabled()
    {
        return function("is_ipo_notice_user", 10000) == 10000;
    }

    /** The notice for the trade account. */
    public static boolean isFundAccountNoticeEnabled()
    {
        return function("is_ipo_notice_fund_account", 0) == 10000;
    }

    /** The notice's second style (text with tabs and line breaks). */
    public static boolean useStyle2(Context context)
    {
        return context.getResources().getBoolean(R.bool.ipo_notice_style2);
    }

    public static boolean isNoticeShown(Context context, String account, boolean fundAccount)
    {
        return DateUtil.formatNow("yyyyMMdd").equals(SharedPrefsUtil.getString(context, SP_FILE, key(account, fundAccount)));
    }

    public static void markNoticeShown(Context context, String account, boolean fundAccount)
    {
        SharedPrefsUtil.saveString(context, SP_FILE, key(account, fundAccount), DateUtil.formatNow("yyyyMMdd"));
    }

    private static String key(String account, boolean fundAccount)
    {
        return (fundAccount ? "zjzh_" : "user_") + account;
    }

    /**
     * The notice's HTML: one line per winning lot; flags[0] tells whether there is any. Null when
     * the list has none, so no notice shows.
     */
    public static String formatNotice(String json, Context context, boolean[] flags)
    {
        StringBuilder text = new StringBuilder();
        for (JSONObject lot : lots(json))
        {
            text.append(text.length() == 0 ? "" : "<br>").append(context.getString(R.string.zq_notice_line,
                    lot.optString("name"), lot.optString("code"), lot.optString("count"), lot.optString("price")));
        }
        flags[0] = text.length() > 0;
        return flags[0] ? text.toString() : null;
    }

    /** The second style's text: the same lines, tab-separated fields and "\n" line breaks. */
    public static String formatStyle2Notice(String json, Context context, boolean[] flags)
    {
        StringBuilder text = new StringBuilder();
        for (JSONObject lot : lots(json))
        {
            text.append(text.length() == 0 ? "" : "\\n").append(lot.optString("name")).append("\\t")
                    .append(lot.optString("code")).append("\\t").append(lot.optString("count"));
        }
        flags[0] = text.length() > 0;
        return flags[0] ? text.toString() : "";
    }

    private static java.util.List<JSONObject> lots(String json)
    {
        java.util.List<JSONObject> lots = new java.util.ArrayList<>();
        try
        {
            JSONArray data = new JSONObject(json).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++)
            {
                lots.add(data.getJSONObject(i));
            }
        }
        catch (JSONException e)
        {
            // no list: no lots
        }
        return lots;
    }
}
