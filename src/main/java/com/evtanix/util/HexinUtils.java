package com.evtanix.util;

import unnamed.DispatchOption;
import unnamed.Dispatcher;

import java.util.regex.Pattern;

import java.nio.file.Files;

import java.io.IOException;

import java.io.File;

import android.provider.Settings;

import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;

/**
 * Helpers shared across the program.
 */
public class HexinUtils
{
    /** Height of the system status bar in pixels, 0 where the system gives none. */
    public static int getStatusBarHeight(Context context)
    {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the logged-in user holds VIP rights; nobody does before a login grants them. */
    public static boolean isUserVIP()
    {
        return false;
    }

    /** Whether the id names no page (the id of "no page shown" is -1). */
    public static boolean isBlankPage(int pageId)
    {
        return pageId <= 0;
    }

    /** Whether the main activity is gone or finishing. */
    public static boolean isHexinActivityFinished()
    {
        Hexin hexin = MiddlewareProxy.getHexin();
        return hexin == null || hexin.isFinishing();
    }

    /** A VIP session id ends with "vip". */
    public static boolean isUserVIP(String sid)
    {
        return sid != null && sid.toLowerCase().endsWith("vip");
    }

    /** The device's id: ANDROID_ID. */
    public static String getEquipId(Context context)
    {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isContainsChinese(String text)
    {
        return text != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(text).find();
    }

    /** The text, or "" for null. */
    public static String getNonString(String text)
    {
        return text == null ? "" : text;
    }

    public static boolean isNumerical(String text)
    {
        return text != null && text.matches("-?\\d+");
    }

    /** The file's text in the given charset, or null when it can't be read. */
    public static String readStringCache(File file, String charset)
    {
        if (file == null || !file.exists())
        {
            return null;
        }
        try
        {
            return new String(Files.readAllBytes(file.toPath()), charset);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /** Big-endian bytes of a short. */
    public static byte[] shortToByte(short value)
    {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static String[] split(String text, String separator)
    {
        return text == null ? null : text.split(Pattern.quote(separator));
    }

    public static String getFormatTime(long time, String pattern)
    {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA).format(new java.util.Date(time));
    }

    private static long lastClickTime;

    /** Whether this tap follows the last accepted one within 500 ms (a double tap to ignore). */
    public static synchronized boolean isDoubleClick()
    {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500 && now >= lastClickTime)
        {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** The value with its sign: "+" before a positive number; built in the given buffer. */
    public static String signValue(String value, StringBuffer buffer)
    {
        buffer.setLength(0);
        try
        {
            if (Double.parseDouble(value) > 0)
            {
                buffer.append('+');
            }
        }
        catch (NumberFormatException e)
        {
            // not a number: shown as it is
        }
        return buffer.append(value).toString();
    }

    public static int getInstanceid(DispatchOption option)
    {
        return Dispatcher.getInstanceId(option);
    }

    /** Whether a network connection is up. */
    public static boolean isNetWorking()
    {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) com.evtanix.plat.android.HexinApplication
                .getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A phone number with its middle four digits masked (138****5678); other text as it is. */
    public static String mixPhone(String phone)
    {
        if (phone == null || phone.length() != 11)
        {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Whether the system allows this app the app-op (11: post notifications). */
    public static boolean checkOp(Context context, int op)
    {
        android.app.AppOpsManager manager = (android.app.AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try
        {
            Object mode = android.app.AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(manager, op, context.getApplicationInfo().uid, context.getPackageName());
            return ((Integer) mode) == android.app.AppOpsManager.MODE_ALLOWED;
        }
        catch (Exception e)
        {
            return true;
        }
    }

    /** Opens the system's details page of the installed app with this package name. */
    public static void showInstalledAppDetails(Context context, String packageName)
    {
        android.content.Intent intent = new android.content.Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.parse("package:" + packageName));
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whether the market id is given: a number, as the servers send market ids. */
    public static boolean isMarketIdAvailable(String market)
    {
        return market != null && market.length() > 0 && android.text.TextUtils.isDigitsOnly(market);
    }

    /** Whether the stock has a code to look up. */
    public static boolean isStockInfoValidate(unnamed.StockInfo stockInfo)
    {
        return stockInfo != null && stockInfo.stockCode != null && stockInfo.stockCode.length() > 0;
    }
}
