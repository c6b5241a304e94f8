package com.evtanix.middleware;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.util.HexinUtils;

import java.util.Map;

import unnamed.UrlParamParser;

/**
 * Opens the links of the first page and of web pages: a component jump
 * (client.html?action=ymtz^webid=<page>…) opens its page, any other URL the browser page 2804.
 */
public class HxURLIntent
{
    public static final int BROWSER_PAGE_ID = 2804;

    /** Whether the link opens a page of the app (action ymtz). */
    public static boolean isComponentJumpAction(String url)
    {
        return url != null && url.contains("client.html") && "ymtz".equals(HexinUtils.parseJumpUri(url).get("action"));
    }

    /**
     * How a component jump opens: 0 its page needs the trade login first (isNoNeedWtLogin=0), 1 it
     * opens under a navigation frame (pagenaviid), -1 neither.
     */
    public static int isComponentJumpWtyw(String url)
    {
        Map<String, String> params = HexinUtils.parseJumpUri(url);
        if ("0".equals(params.get("isNoNeedWtLogin")))
        {
            return 0;
        }
        return params.containsKey("pagenaviid") ? 1 : -1;
    }

    /** Whether the link is a PDF document (its path ends in .pdf). */
    public static boolean isPDFAction(String url)
    {
        if (url == null)
        {
            return false;
        }
        int end = url.indexOf('?');
        return (end < 0 ? url : url.substring(0, end)).toLowerCase(java.util.Locale.ROOT).endsWith(".pdf");
    }

    /** Opens the link: a component jump its page, a web URL the browser page with the title. */
    public void urlLoading(WebView view, String url, String referer, String data, Activity activity, Object extra,
            boolean inner, String title)
    {
        if (!TextUtils.isEmpty(url))
        {
            UrlParamParser.handleUrl(url, title, BROWSER_PAGE_ID);
        }
    }
}
