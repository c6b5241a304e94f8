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

    /** Whether the user holds VIP rights: isUserVIP(sid) on the session id the quote server gave, as kept locally. */
    public static boolean isUserVIP()
    {
        return isUserVIP(MiddlewareProxy.getSidFromLocal());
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

    /**
     * Whether the session id is a VIP user's. The first commit names no rule or field that marks a
     * session id (or a user) as VIP, so none is.
     */
    public static boolean isUserVIP(String sid)
    {
        return false;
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

    /** A format with as many decimals as the given price text has. */
    public static java.text.DecimalFormat getDecimalFormat(String price)
    {
        int dot = price == null ? -1 : price.indexOf('.');
        int decimals = dot < 0 ? 0 : price.length() - dot - 1;
        return new java.text.DecimalFormat(decimals == 0 ? "#0" : "#0." + "0".repeat(decimals));
    }

    /** The app's cache folder on external storage, or null when there is none. */
    public static java.io.File getExternalCacheDir()
    {
        return com.evtanix.plat.android.HexinApplication.getInstance().getExternalCacheDir();
    }

    /** The text, or the default for null or empty text. */
    public static String getNonNull(String text, String defaultText)
    {
        return text == null || text.isEmpty() ? defaultText : text;
    }

    public static boolean isNumerical(String text)
    {
        return text != null && text.matches("-?\\d+(\\.\\d+)?");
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

    /** Writes the text (UTF-8) to the file, making its folder. */
    public static void writeStringCache(File file, String text)
    {
        try
        {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes("UTF-8"));
        }
        catch (IOException e)
        {
            android.util.Log.w("HexinUtils", "can't write " + file + ": " + e);
        }
    }

    /** Opens the URL in the system's browser. */
    public static void openWithExternalWebView(String url)
    {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        com.evtanix.plat.android.HexinApplication.getInstance().startActivity(intent);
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

    /** A format string's %s filled in with the value. */
    public static String formatString(String format, String value)
    {
        return String.format(format, value);
    }

    /** Whether a web page is given the theme's script: pages shown in the night theme. */
    public static boolean isNeedLoadThemeJs(String url)
    {
        return url != null && url.length() > 0
                && com.evtanix.android.theme.ThemeManager.getCurrentTheme() != 0;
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

    /** Whether the text is a mobile phone number: 11 digits, the first 1. */
    public static boolean checkMobilePhonenumber(String phone)
    {
        return phone != null && phone.matches("1\\d{10}");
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

    /** The text with characters start..end shown in the highlight colour (search hits). */
    public static CharSequence getHighLightValue(String text, int start, int end)
    {
        if (text == null)
        {
            return "";
        }
        android.text.SpannableString span = new android.text.SpannableString(text);
        if (start >= 0 && start < end && end <= text.length())
        {
            span.setSpan(new android.text.style.ForegroundColorSpan(0xFFE93030), start, end,
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** The text with the first match of the keyword (ignoring case) highlighted. */
    public static CharSequence getHighLightValue(String text, String keyword)
    {
        if (text == null || keyword == null || keyword.isEmpty())
        {
            return text == null ? "" : text;
        }
        int start = text.toUpperCase().indexOf(keyword.toUpperCase());
        return getHighLightValue(text, start, start + keyword.length());
    }

    /** The search input without the characters no code, name or pinyin holds. */
    public static String stockSearchDeleteSPChars(String text)
    {
        return text.replaceAll("[^0-9A-Za-z\\u4e00-\\u9fa5.]", "");
    }

    /** Keeps the system keyboard from opening on the field; the app's own keyboard is used. */
    public static void disableSoftKeyBoradByView(android.widget.EditText editText)
    {
        editText.setShowSoftInputOnFocus(false);
    }

    /** Whether the input has the form of a stock code: 5 or 6 digits. */
    public static boolean checkStockCode(String input)
    {
        return input != null && input.matches("\\d{5,6}");
    }

    /** Whether the input is a stock code to look up and not one of the search box commands. */
    public static boolean filterSelfEntry(String input)
    {
        return !java.util.Arrays.asList("HEXIN", "setlog", "speed", "openat", "closeat").contains(input);
    }

    /** Whether price warnings can be set for stocks of the market: the Shanghai and Shenzhen markets. */
    public static boolean isCanAddToStockWarning(String market)
    {
        return java.util.Arrays.asList("17", "18", "20", "22", "33", "34", "35", "36").contains(market);
    }

    /** Whether the market id given as a number is the market of that name (its id as text). */
    public static boolean isMatchingByHexinMarketAndMarketName(int market, String marketName)
    {
        return String.valueOf(market).equals(marketName);
    }

    /** The number the text holds, or the default for null, empty or unparsable text. */
    public static double parseDoubleDefault(String text, double defaultValue)
    {
        try
        {
            return text == null ? defaultValue : Double.parseDouble(text.trim());
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }

    /** text.substring(begin, end), or "" when text is null or the range lies outside it. */
    public static String hxSubstring(String text, int begin, int end)
    {
        if (text == null || begin < 0 || end > text.length() || begin > end)
        {
            return "";
        }
        return text.substring(begin, end);
    }

    /** The parameters of a jump link: after the '?', key=value pairs separated by '^'. */
    public static java.util.Map<String, String> parseJumpUri(String url)
    {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        int at = url == null ? -1 : url.indexOf('?');
        if (at >= 0)
        {
            for (String pair : url.substring(at + 1).split("\\^"))
            {
                int eq = pair.indexOf('=');
                if (eq > 0)
                {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return params;
    }

    /** The whole number the text holds, or the default for null, empty or unparsable text. */
    public static int parseIntegerDefault(String text, int defaultValue)
    {
        try
        {
            return text == null ? defaultValue : Integer.parseInt(text.trim());
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }

    /** Whether the text is digits only. */
    public static boolean isDigital(String text)
    {
        return text != null && text.matches("\\d+");
    }

    /** Whether the text is a whole number. */
    public static boolean isInteger(String text)
    {
        return text != null && text.matches("-?\\d+");
    }

    /** Whether the text is a number with a decimal part. */
    public static boolean isNumberDecimal(String text)
    {
        return text != null && text.matches("-?\\d*\\.\\d+");
    }

    /** The number rounded to the given decimals (half up); zeros pad it when fill; other text as it is. */
    public static String formatStringWithDot(String text, int decimals, boolean fill)
    {
        if (!isNumerical(text))
        {
            return text;
        }
        java.math.BigDecimal value = new java.math.BigDecimal(text).setScale(decimals, java.math.RoundingMode.HALF_UP);
        return fill ? value.toPlainString() : value.stripTrailingZeros().toPlainString();
    }

    /** Whether the text is an e-mail address. */
    public static boolean checkEmail(String email)
    {
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Whether the system is Android 4.0 (Ice Cream Sandwich) or later. */
    public static boolean isSdkUserForIceCream()
    {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /** Hides the soft keyboard of the app's window. */
    public static void hideSystemSoftInput()
    {
        Hexin hexin = MiddlewareProxy.getHexin();
        if (hexin != null && hexin.getCurrentFocus() != null)
        {
            ((android.view.inputmethod.InputMethodManager) hexin.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(hexin.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /** The width of the screen in pixels. */
    public static int getWindowWidth()
    {
        return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** GETs the URL and gives the reply text in its charset (default UTF-8), or null on failure. */
    public static String requestJsonString(String url)
    {
        java.net.HttpURLConnection conn = null;
        try
        {
            conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != java.net.HttpURLConnection.HTTP_OK)
            {
                return null;
            }
            String type = String.valueOf(conn.getContentType());
            int at = type.indexOf("charset=");
            java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            try (java.io.InputStream in = conn.getInputStream())
            {
                for (int n; (n = in.read(buffer)) > 0; )
                {
                    body.write(buffer, 0, n);
                }
            }
            conn.disconnect();
            return body.toString(at < 0 ? "UTF-8" : type.substring(at + 8).trim());
        }
        catch (IOException e)
        {
            return null;
        }
        finally
        {
            if (conn != null)
            {
                conn.disconnect();
            }
        }
    }

    /** Whether the app's process is the one in the foreground. */
    public static boolean isAppOnForground()
    {
        Context context = com.evtanix.plat.android.HexinApplication.getInstance();
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<android.app.ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (int i = 0; processes != null && i < processes.size(); i++)
        {
            if (processes.get(i).processName.equals(context.getPackageName())
                    && processes.get(i).importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
            {
                return true;
            }
        }
        return false;
    }

    /** The height of the app window's content: the decor view's, or the screen's before it is laid out; with the status bar or without. */
    public static int getDecorViewHeight(boolean withStatusBar)
    {
        android.app.Activity hexin = com.evtanix.middleware.MiddlewareProxy.getHexin();
        int height = hexin != null && hexin.getWindow().getDecorView().getHeight() > 0
                ? hexin.getWindow().getDecorView().getHeight()
                : android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
        return withStatusBar || hexin == null ? height : height - getStatusBarHeight(hexin);
    }

    /** The value rounded to two decimals. */
    public static double getRoundTwo(double value)
    {
        return java.math.BigDecimal.valueOf(value).setScale(2, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /** The value as text rounded to the decimals of the market's quotes: three for the Hong Kong markets, else two. */
    public static String getRoundByMarketId(double value, String marketId)
    {
        int scale = java.util.Arrays.asList("73", "153", "177").contains(marketId) ? 3 : 2;
        return java.math.BigDecimal.valueOf(value).setScale(scale, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** A colour the server sent, for the current theme: the server's colours are day-theme colours. */
    public static int getTransformedColor(int color, android.content.Context context)
    {
        return color;
    }

    /** The HK exchange's price step (spread table) for a price. */
    public static double getMinPriceStep(double price)
    {
        double[] bounds = {0.25, 0.5, 10, 20, 100, 200, 500, 1000, 2000, 5000};
        double[] steps = {0.001, 0.005, 0.01, 0.02, 0.05, 0.1, 0.2, 0.5, 1, 2};
        for (int i = 0; i < bounds.length; i++)
        {
            if (price < bounds[i])
            {
                return steps[i];
            }
        }
        return 5;
    }

    /** The US price step: 0.0001 below one dollar, else 0.01; going down, one dollar counts as below. */
    public static double getMeiPriceStep(double price, boolean down)
    {
        return price < 1 || down && price == 1 ? 0.0001 : 0.01;
    }

    /** Whether the time (milliseconds) falls on today's date; 0 (nothing stored) never does. */
    public static boolean isToday(long time)
    {
        return time > 0 && getFormatTime(time, "yyyyMMdd").equals(getFormatTime(System.currentTimeMillis(), "yyyyMMdd"));
    }

    /** Whether a K-line period (minutes) is longer than a day: the server adjusts those itself. */
    public static boolean isBigPeriod(int period)
    {
        return period > unnamed.CurveDataSeries.DAY;
    }

    /** Whether the trade state (RuntimeDataManager.getTradeState) lets HK-connect trade: a trade login. */
    public static boolean isHGTJiaoYi(String tradeState)
    {
        return "1".equals(tradeState);
    }

    /** Whether permission flag i is on: character i of the user's flags is '1'. */
    public static boolean isUserHasPermission(String flags, int i)
    {
        return flags != null && i >= 0 && i < flags.length() && flags.charAt(i) == '1';
    }

    /** Whether the screen is in landscape. */
    public static boolean isLandscape()
    {
        return com.evtanix.plat.android.HexinApplication.getAppContext().getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Sets a view's height (dimension 1) or width (else) in pixels. */
    public static void changeViewSize(android.view.View view, int size, int dimension)
    {
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null)
        {
            if (dimension == 1)
            {
                lp.height = size;
            }
            else
            {
                lp.width = size;
            }
            view.setLayoutParams(lp);
        }
    }

    /** The activity in front of the device, or null when it cannot be told. */
    @SuppressWarnings("deprecation")
    public static android.content.ComponentName getTopActivity(Context context)
    {
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<android.app.ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
    }
}
