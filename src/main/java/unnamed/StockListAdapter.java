/*
 * Backs a stock search list: a typed keyword is run as a hidden command, sent to the server as a
 * search, or matched against the local hx_stocklist table. runQueryOnBackgroundThread picks the
 * route. A server reply passes through fillStockListFromStruct, then buildStockQuery, then
 * dispatchShowServiceData, and reaches uiHandler, which swaps the cursor and reports a row to
 * positionCallback. Each server search starts a QueryTimeoutTask; when it fires, or a reply is
 * stale or unusable, queryAndDispatch runs the local query and posts it to the same handler
 * message. The state shared across these threads is searchKeyword, resultCursor, requestTimes,
 * timeoutTask, pendingStock and hasResult. Rows also carry a button that adds or removes the stock
 * from the self-stock list, which can start a first-add guide dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.QsConfigManager;
import com.evtanix.middleware.GlobalActionUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Renders rows itself in getView instead of through newView/bindView, and listens for self-stock
 * changes so that the add/remove buttons are refreshed.
 */
public class StockListAdapter
        extends CursorAdapter
        implements SelfStockListener
{
    /**
     * Gets the row index chosen after server data is shown; -1 means no single row was picked.
     */
    public static interface PositionCallback
    {
        public void onPosition(int position);
    }

    /**
     * Told when the edit dialog opened from showAddStockDialog is shown and when it is dismissed.
     */
    public static interface EditItsDialogListener
    {
        public void onEditItsDialogShow();

        public void onEditItsDialogDismiss();
    }

    /**
     * Called in HK mode when the keyword has five characters and data has arrived, or when a
     * server reply could not be used.
     */
    public static interface DataSetListener
    {
        public void onDataSet();
    }

    /**
     * Runs on the Timer thread once timeoutMillis has passed after a server search; onTimeout gets
     * the adapter passed to the constructor.
     */
    public static class QueryTimeoutTask extends TargetTimerTask<StockListAdapter>
    {

        public QueryTimeoutTask(StockListAdapter stockListAdapter)
        {
            super(stockListAdapter);
        }

        @Override
        public void onTimeout(StockListAdapter stockListAdapter)
        {
            // Pending requests are dropped before the fallback, so a late reply to them is no
            // longer in requestTimes and fails isRecentRequest. Outside HK mode the local table is
            // then queried, and queryAndDispatch hands the cursor to uiHandler because this thread
            // must not touch views.
            stockListAdapter.waiting = true;
            stockListAdapter.cancelPendingRequests();
            if (!stockListAdapter.hkMode)
            {
                stockListAdapter.queryAndDispatch(stockListAdapter.searchKeyword);
            }
        }
    }

    public static final String LOG_TAG = "StockListAdapter";
    /**
     * Last keyword. It is written on the filter worker thread and by updateResult and
     * searchFromServer, and read for highlighting and for the five- and six-character checks in
     * the handler.
     */
    public String searchKeyword;
    public static String HEXIN_KEYWORD = "HEXIN";
    public Context context = null;
    public static final String COLUMN_FREQUENCY = "frequency";
    public static final String COLUMN_MARKET_ORDER = "market_order";
    public static final String COL_CODE = "code";
    public static final String TABLE_STOCKLIST = "hx_stocklist";

    /**
     * Expands to "frequency DESC , market_order  ASC , code ASC": the most used first, then by
     * market order, then by code.
     */
    public static final String DEFAULT_SORT_ORDER = COLUMN_FREQUENCY + " DESC , " + COLUMN_MARKET_ORDER + "  ASC , "
            + COL_CODE + " ASC";

    /**
     * Grouping on code and market keeps one row per listing, so one code in two markets gives two
     * rows.
     */
    public static final String GROUP_BY_CODE_MARKET = "code, market";
    public boolean showDetails = false;
    public PositionCallback positionCallback;
    public LayoutInflater inflater = null;

    /**
     * These keywords are compared after lowercasing. SETLOG_COMMAND is static and the constructor
     * overwrites it from a string resource, which changes it for every instance.
     */
    public static String SETLOG_COMMAND = "setlog";
    public static String SPEED_COMMAND = "speed";
    public static String OPENAT_COMMAND = "openat";
    public static String CLOSEAT_COMMAND = "closeat";
    public boolean codeSearchMode = false;
    public boolean hkMode = false;
    public boolean pinyinSearchMode = false;
    public boolean hasResult = false;
    /**
     * Kept apart from the CursorAdapter's own cursor. The getXxxAt readers and closeCursor use
     * this one, while getView draws from getCursor().
     */
    public Cursor resultCursor;
    public SoftKeyboardHost stockSelector;
    public int highlightMode = 0;
    public StockEditDialog editDialog;
    public DataSetListener dataSetListener = null;
    public EditItsDialogListener editItsListener = null;
    public boolean selfStockVisible = false;
    /**
     * A single Timer thread runs every QueryTimeoutTask for this adapter.
     */
    public final Timer timer = new Timer();
    public TimerTask timeoutTask = null;
    /**
     * Serves two purposes: the delay before the timeout task fires, and the age after which
     * isRecentRequest treats a reply as stale.
     */
    public Long timeoutMillis = 3000L;
    /**
     * Maps each request in flight to the millisecond time it was sent. Only requests in this map
     * can be treated as recent.
     */
    public HashMap<BaseRequest2, Long> requestTimes = new HashMap<BaseRequest2, Long>();
    /**
     * While false, MSG_CLEAR_RESULT and MSG_SWITCH_MODE messages are received but show no toast.
     */
    public boolean serverQueryPending = false;
    public boolean waiting = false;

    public Handler uiHandler;

    /**
     * The handler switches on these codes. MSG_NONE, MSG_RETRY and MSG_DISMISS have no case of
     * their own, and a message with value 1 runs the MSG_SHOW_FUNCTION_MENU case.
     */
    public static final int MSG_SHOW_FUNCTION_MENU = 1;
    public static final int MSG_NONE = 0;
    public static final int MSG_RETRY = 1;
    public static final int MSG_CLEAR_RESULT = 2;
    public static final int MSG_DISMISS = 3;
    public static final int MSG_SWITCH_MODE = 4;
    public static final int MSG_NOTIFY_CHANGED = 5;
    public static final int MSG_SHOW_SERVICE_DATA = 6;
    /**
     * When set, the next MSG_SHOW_SERVICE_DATA leaves the adapter cursor in place and picks a row
     * by market name. The handler clears it after each such message.
     */
    public StockInfo pendingStock = null;
    /**
     * When false, the non-HK layout switches to view_stock_list_item_no_icon.
     */
    public boolean showStockIcon = true;

    public static final String BUNDLE_KEY = "bundle_key";

    /**
     * The true passed to super asks CursorAdapter to requery automatically when the content
     * changes.
     */
    public StockListAdapter(Context context, Cursor cursor, boolean showDetails)
    {
        super(context, cursor, true);
        this.context = context;
        this.resultCursor = cursor;
        this.showDetails = showDetails;

        // A Handler built without a Looper binds to the current thread's looper, so the adapter
        // must be built on the UI thread. Background work and the Timer reach the views only
        // through this handler.
        uiHandler = new Handler()
        {
            @Override
            public void handleMessage(Message message)
            {
                switch (message.what)
                {

                    case MSG_SHOW_FUNCTION_MENU:
                        showFunctionDialog();
                        break;
                    case MSG_CLEAR_RESULT:
                    {
                        // The toast is shown only while a server query is pending. A non-String
                        // obj gives a null toast text.
                        if (serverQueryPending)
                        {
                            String toastMsg = null;
                            if (message.obj instanceof String)
                            {
                                toastMsg = (String) message.obj;
                            }
                            showToastMessage(toastMsg);
                        }
                        break;
                    }
                    case MSG_SWITCH_MODE:
                    {
                        if (serverQueryPending)
                        {
                            String toastMsg = null;
                            if (message.obj instanceof String)
                            {
                                toastMsg = (String) message.obj;
                            }
                            showToastMessage(toastMsg);
                        }
                        break;
                    }
                    case MSG_NOTIFY_CHANGED:
                        notifyDataSetChanged();
                        break;
                    case MSG_SHOW_SERVICE_DATA:
                    {

                        LogUtil.info("StockListAdapter", "StockListAdapter HANDLER_SHOW_SERVICE_DATA");
                        // obj is the cursor posted by queryAndDispatch or dispatchShowServiceData.
                        // It is null when the local query produced no SQL.
                        Cursor cursorData = (Cursor) message.obj;
                        if (cursorData != null)
                        {
                            resultCursor = cursorData;
                        }
                        // With no pending stock, the new cursor replaces the adapter's cursor, and
                        // CursorAdapter.changeCursor closes the old one.
                        if (pendingStock == null)
                        {
                            resultCursor = cursorData;
                            changeCursor(cursorData);
                        }

                        // A five-character keyword in HK mode only notifies dataSetListener; no
                        // row is picked here.
                        if (searchKeyword != null && searchKeyword.length() == 5)
                        {

                            if (hkMode && dataSetListener != null)
                            {
                                dataSetListener.onDataSet();
                            }

                        }

                        // A six-character keyword picks a row once per setHasResult(true). For
                        // example, "600000" with one row gives onPosition(0); with three rows it
                        // gives -1 and the user must choose.
                        if (pendingStock == null && searchKeyword != null && searchKeyword.length() == 6
                                && cursorData != null && positionCallback != null)
                        {
                            if (hasResult)
                            {
                                hasResult = false;
                                int position = (cursorData.getCount() == 1) ? 0 : -1;
                                positionCallback.onPosition(position);
                            }

                        }
                        // Scans from the last row down and stops at the first row whose market
                        // matches pendingStock.marketName. resultCursor was set to cursorData
                        // above, so getMarketOrderAt reads these same rows. Row 0 is never tested
                        // and is the fallback: with three rows and a match at row 1, rows 2 then 1
                        // are tested, giving 1; with no match the result is 0; with no rows it is
                        // -1.
                        if (pendingStock != null && cursorData != null)
                        {
                            int position = -1;
                            position = cursorData.getCount() - 1;
                            while (position > 0
                                       && !HexinUtils.isMatchingByHexinMarketAndMarketName(getMarketOrderAt(position), pendingStock.marketName))

                            {
                                position--;
                            }

                            hasResult = false;

                            positionCallback.onPosition(position);

                        }
                        // Cleared so that a pending stock steers only one delivery.
                        pendingStock = null;

                    }
                    default:

                }
            }

        };

        SETLOG_COMMAND = context.getString(R.string.set_log_key);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Opened by typing the HEXIN keyword. Each item index in R.array.function_items maps to one
     * action below, and index 5 does nothing.
     */
    private void showFunctionDialog()
    {
        new AlertDialog.Builder(this.context).setTitle("Function Items").setItems(context.getResources().getStringArray(
                R.array.function_items), new android.content.DialogInterface.OnClickListener()
        {

            public void onClick(DialogInterface dialog, int which)
            {
                StringBuffer reportUrlBuf;
                String userName;
                String userID;
                switch (which)
                {
                    case 0:
                        showQaInfoDialog();

                        break;
                    case 1:
                        // The log upload URL is the upload_log_url resource followed by platform,
                        // app version, user name and user ID parameters. Name and ID become empty
                        // strings when there is no user info or the field is null.
                        reportUrlBuf = new StringBuffer();
                        userName = MiddlewareProxy.getUserInfo() == null
                                   || MiddlewareProxy.getUserInfo().getUserName() == null ? "" : MiddlewareProxy
                                .getUserInfo()
                                .getUserName();
                        userID = MiddlewareProxy.getUserInfo() == null || MiddlewareProxy.getUserInfo().getUserId() == null
                                 ? ""
                                 : MiddlewareProxy.getUserInfo()
                                     .getUserId();

                        reportUrlBuf.append(context.getResources().getString(
                                R.string.upload_log_url)).append(
                                "platform=gphone").append("&appver=").append(
                                "G037.08.55.1.32")
                            .append("&username=").append(userName)
                            .append("&userid=").append(userID);
                        LogUploader.getInstance().uploadLog(context, reportUrlBuf.toString(), userName);

                        break;
                    case 2:
                        reportUrlBuf = new StringBuffer();
                        userName = MiddlewareProxy.getUserInfo() == null
                                   || MiddlewareProxy.getUserInfo().getUserName() == null ? "" : MiddlewareProxy
                                .getUserInfo()
                                .getUserName();
                        userID = MiddlewareProxy.getUserInfo() == null || MiddlewareProxy.getUserInfo().getUserId() == null
                                 ? ""
                                 : MiddlewareProxy.getUserInfo()
                                     .getUserId();

                        reportUrlBuf.append(context.getResources().getString(
                                R.string.upload_log_url)).append(
                                "platform=gphone").append("&appver=").append(
                                "G037.08.55.1.32")
                            .append("&username=").append(userName)
                            .append("&userid=").append(userID);
                        // Builds the same URL as the case above but calls uploadLogFiles instead
                        // of uploadLog.
                        LogUploader.getInstance().uploadLogFiles(context, reportUrlBuf.toString(),
                                userName);

                        break;
                    case 3: {
                        // Reads qsconfig.dat from the app files directory as GBK text.
                        // showInfoDialog shows nothing if it comes back empty.
                        String cache = HexinUtils.readStringCache(new File(
                                HexinApplication.getInstance().getFilesDir().getPath()
                                        + File.separator + "qsconfig.dat"), "GBK");
                        showInfoDialog("配置信息", cache);
                    }
                        break;
                    case 4:
                        showInfoDialog("主站握手信息", MiddlewareProxy
                                .getSessionHandleInfo());
                        break;
                    case 6:
                        LogUploader.getInstance().showLogMenu(context);
                        break;
                    case 7:
                        showMastServerList();
                        break;
                    case 8:
                        QsConfigManager.getInstance().request();
                        break;
                    case 9:
                        showConfigUrlDialog();
                        break;
                    case 10:
                        showHdInfoDialog();
                        break;
                    case 11:
                        showBusinessVersionDialog();
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    private void cancelTimeoutTask()
    {
        // Nulling the field lets startTimeoutTask and later calls see that no timeout is pending.
        if (timeoutTask != null)
        {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Recycled views keep their layout, so a view inflated before hkMode or showStockIcon
        // changed stays in use.
        View view = convertView;
        if (convertView == null)
        {
            if (hkMode)
            {
                // Layout IDs come from ResourceLookup: one key for HK mode and another for the
                // normal list.
                int layoutId = ResourceLookup.getLayoutId(1995);
                view = inflater.inflate(layoutId, null);
            }
            else
            {
                int layoutId = ResourceLookup.getLayoutId(1994);
                if (!showStockIcon)
                {
                    layoutId = R.layout.view_stock_list_item_no_icon;
                }
                view = inflater.inflate(layoutId, null);
            }
        }
        // Only StockListItemView rows get stock data. Other views still get the background and the
        // touch listener below.
        if (view instanceof StockListItemView)
        {
            HighlightedStockItem stockInfo = buildStockInfo(position);
            // Null means the adapter cursor is closed. The view is returned as is, without
            // background, touch listener or content description.
            if (stockInfo == null)
            {
                return view;
            }
            StockListItemView stockItemView = (StockListItemView) view;
            stockItemView.setStockInfo(stockInfo, position, highlightMode);


            ImageView addButton = stockItemView.getSelfStockButton();
            if (addButton != null)
            {
                // The tag carries the row's stock to the click listener. The listener is chosen by
                // current membership, so a tap removes a stock already in the list and adds one
                // that is not.
                addButton.setTag(stockInfo);
                if (MiddlewareProxy.isSelfStock(stockInfo.stockCode, stockInfo.marketId))
                {
                    addButton.setOnClickListener(removeSelfStockListener);
                }
                else
                {
                    addButton.setOnClickListener(addSelfStockListener);
                }

            }
        }

        // The background is set again on every bind because a recycled view may still carry
        // another theme's color.
        int color = ThemeManager.getColor(context,
                R.color.global_bg);

        view.setBackgroundColor(color);

        // Touching any row hides the soft keyboard. Returning false lets the list still handle the
        // touch as a click or scroll.
        view.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (null != getStockSelector())
                {
                    getStockSelector().hideSoftKeyboard();
                }

                return false;
            }
        });

        // Each row's content description is the list_description format filled with its position.
        view.setContentDescription(String.format(context.getString(R.string.list_description), position));
        return view;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint)
    {
        // The constraint must be a String, or this cast throws.
        searchKeyword = (String) constraint;
        // Empty or null input ends here without touching the server or the database.
        if (searchKeyword == null || searchKeyword.length() < 1)
        {
            return null;
        }
        // The HEXIN keyword is matched case-sensitively, while the other commands below are
        // matched after lowercasing.
        if (searchKeyword.equals(HEXIN_KEYWORD))
        {
            // The menu is a dialog, so it is requested through the UI handler instead of being
            // built on this worker thread.
            uiHandler.sendEmptyMessage(MSG_SHOW_FUNCTION_MENU);
            return null;
        }
        if (searchKeyword.toLowerCase().equals(SETLOG_COMMAND))
        {
            LogUtil.onSetLogCommand();
            return null;
        }
        if (searchKeyword.toLowerCase().equals(SPEED_COMMAND))
        {
            LogUtil.onSpeedCommand();
            return null;
        }

        if (searchKeyword.toLowerCase().equals(OPENAT_COMMAND))
        {
            AtSwitch.open();
            return null;
        }
        if (searchKeyword.toLowerCase().equals(CLOSEAT_COMMAND))
        {
            AtSwitch.close();
            return null;
        }

        // The jump keyword applies only when its string resource is non-empty, so an empty
        // resource disables it.
        if (!TextUtils.isEmpty(HexinApplication.getInstance().getResources().getString(
                R.string.stocksearch_target_str_jump_dzjy)))
        {
            if (searchKeyword.equals(HexinApplication.getInstance().getResources().getString(
                    R.string.stocksearch_target_str_jump_dzjy)))
            {
                openDzjyPage();
                return null;
            }
        }

        // Defaults to 10000, so server search is on unless the function config sets another value.
        boolean queryFromServerFlag = 10000 == MiddlewareProxy.getFunctionManager().getInt(
                "stock_query_need_request_from_server", 10000);
        // Server-only mode is off by default (0) but is forced on in HK mode.
        boolean queryJustFromService = (10000 == MiddlewareProxy.getFunctionManager()
                                                    .getInt("stock_query_just_from_server", 0))
                                       || hkMode;
        // Server-only mode sends even a one-character keyword. Otherwise the server needs at least
        // two characters: "6" goes to the local table, while "60" goes to the server when the
        // network is up.
        if (queryJustFromService && queryFromServerFlag && NetworkState.isConnected()
                && searchKeyword.length() >= 1)
        {
            requestServerStocks(searchKeyword);
            return null;
        }

        if (queryFromServerFlag && NetworkState.isConnected() && searchKeyword.length() >= 2)
        {
            requestServerStocks(searchKeyword);
            return null;
        }
        else
        {
            // An installed FilterQueryProvider takes over from the built-in local SQL.
            if (getFilterQueryProvider() != null)
            {
                return getFilterQueryProvider().runQuery(constraint);
            }
            // The local cursor is stored in resultCursor as well as returned, so getCodeAt and the
            // others read the same rows.
            resultCursor = querySearchText(searchKeyword);
            return resultCursor;
        }

    }

    @Override
    public String convertToString(android.database.Cursor cursor)
    {
        // In every explicit column list built here, column 1 is code, so the filter fills the text
        // box with the code.
        if (cursor == null || cursor.getColumnCount() <= 1)
        {
            return "";
        }
        return cursor.getString(1);
    }

    /**
     * Left empty because getView is overridden and does all binding.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        return null;
    }

    public void setPinyinSearchMode(boolean pinyinSearchMode)
    {
        this.pinyinSearchMode = pinyinSearchMode;
    }

    public void setCodeSearchMode(boolean codeSearchMode)
    {
        this.codeSearchMode = codeSearchMode;
    }

    public void setSelfStockVisible(boolean visible)
    {

        selfStockVisible = visible;
    }

    /*
     * 执行添加自选股的响应事件
     */
    public View.OnClickListener addSelfStockListener = new View.OnClickListener()
    {

        // getView puts the row's stock in the tag; a button with no tag does nothing.
        @Override
        public void onClick(View v)
        {
            if (v.getTag() == null)
            {
                return;
            }
            StockInfo stockInfo = (StockInfo) v.getTag();
            addSelfStock(stockInfo);
        }
    };

    /*
     * 执行删除自选股的响应事件
     */
    public View.OnClickListener removeSelfStockListener = new View.OnClickListener()
    {

        // Mirrors addSelfStockListener but removes the tagged stock.
        @Override
        public void onClick(View v)
        {
            if (v.getTag() == null)
            {
                return;
            }
            deleteSelfStock((StockInfo) v.getTag());
        }
    };

    /**
     * A reply counts as current only if its request is still in requestTimes and is younger than
     * timeoutMillis. Sent at t, a reply at t+2999 ms is current; at t+3000 ms it is stale.
     */
    private boolean isRecentRequest(BaseRequest2 request)
    {
        Long requestTime = requestTimes.get(request);
        if (requestTime == null)
        {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - requestTime >= timeoutMillis)
        {
            return false;
        }
        return true;
    }

    /**
     * find() reports true if any character lies in U+4E00..U+9FA5 anywhere in the string; null
     * gives false.
     */
    private boolean containsChinese(String string)
    {
        boolean rv = false;
        if (string != null)
        {
            Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]+");
            rv = pattern.matcher(string).find();
        }
        return rv;
    }

    /**
     * matches() needs the whole string to be ASCII digits, so an empty string or a string like
     * "60a" gives false.
     */
    private boolean isDigits(String string)
    {
        boolean rv = false;
        if (string != null)
        {
            Pattern pattern = Pattern.compile("[0-9]+");
            rv = pattern.matcher(string).matches();
        }
        return rv;
    }

    private boolean isLetters(String string)
    {
        boolean rv = false;
        if (string != null)
        {
            Pattern pattern = Pattern.compile("[a-zA-Z]+");
            rv = pattern.matcher(string).matches();
        }
        return rv;
    }

    /**
     * Digit-only and letter-only strings also pass here, so querySearchText tests isDigits before
     * this.
     */
    private boolean isAlphanumeric(String string)
    {
        boolean rv = false;
        if (string != null)
        {
            Pattern pattern = Pattern.compile("[a-zA-Z0-9]+");
            rv = pattern.matcher(string).matches();
        }
        return rv;
    }

    /**
     * For key "600" outside HK mode this gives "match_stock=600\nstartlimit=0\nendlimit=20"; HK
     * mode appends "\ncodelen=5".
     */
    private String buildSearchRequest(String key)
    {
        StringBuffer request = new StringBuffer();
        request.append("match_stock=" + key + "\nstartlimit=0\nendlimit=20");
        if (hkMode)
        {
            request.append("\ncodelen=5");
        }
        return request.toString();
    }

    // maps letters to phone keypad digits
    private String toNumericKey(String key)
    {
        // Letters map to the keypad digit that carries them, and other characters pass through
        // unchanged. For example, "PFYH" becomes "7394", "a1" becomes "21", and null gives "".
        StringBuffer numerics = new StringBuffer();
        if (key != null)
        {
            key = key.toLowerCase();
            int keyLen = key.length();
            for (int i = 0; i < keyLen; i++)
            {
                switch (key.charAt(i))
                {
                    case 'a':
                    case 'b':
                    case 'c':
                        numerics.append("2");
                        break;
                    case 'd':
                    case 'e':
                    case 'f':
                        numerics.append("3");
                        break;
                    case 'g':
                    case 'h':
                    case 'i':
                        numerics.append("4");
                        break;
                    case 'j':
                    case 'k':
                    case 'l':
                        numerics.append("5");
                        break;
                    case 'm':
                    case 'n':
                    case 'o':
                        numerics.append("6");
                        break;
                    case 'p':
                    case 'q':
                    case 'r':
                    case 's':
                        numerics.append("7");
                        break;
                    case 't':
                    case 'u':
                    case 'v':
                        numerics.append("8");
                        break;
                    case 'w':
                    case 'x':
                    case 'y':
                    case 'z':
                        numerics.append("9");
                        break;
                    default:
                        numerics.append(key.charAt(i));
                }
            }
        }
        return numerics.toString();
    }

    /**
     * "33" maps to "1", "17" to "2", and anything else, null included, to "0".
     */
    private String toMarketCode(String hsMarket)
    {
        String marketCode = "";
        if ("33".equals(hsMarket))
        {
            marketCode = "1";
        }
        else if ("17".equals(hsMarket))
        {
            marketCode = "2";
        }
        else
        {
            marketCode = "0";
        }

        return marketCode;
    }

    /**
     * The timeout is started before older requests are cancelled, so only the request sent here
     * can be matched by isRecentRequest. The method returns false on every path.
     */
    private boolean requestServerStocks(final String key)
    {

        startTimeoutTask();
        cancelPendingRequests();

        BaseRequest2 request = MiddlewareProxy.request(8001, 8002, -1,

                                                       buildSearchRequest(key), new RequestReceiver()
                {
                    @Override
                    public void receiveData(UiMessage head, BaseRequest2 baseRequest)
                    {
                        // A current reply cancels the timeout so the local fallback does not also
                        // run. timeoutTask is left set, and cancelling it again later does no
                        // harm.
                        if (isRecentRequest(baseRequest))
                        {
                            TimerTask timerTask = StockListAdapter.this.timeoutTask;
                            if (timerTask != null)
                            {
                                timerTask.cancel();
                            }
                            if (head instanceof StuffTableStruct)
                            {
                                // A table that yields no usable rows, which outside HK mode means
                                // none, falls back to the local query.
                                if (!fillStockListFromStruct((StuffTableStruct) head, key))
                                {
                                    queryAndDispatch(key);
                                }
                            }
                            else
                            {
                                // A reply that is not a table only notifies dataSetListener in the
                                // HK five-character case; any other case queries locally. Either
                                // way a warning is logged.
                                if (searchKeyword != null && searchKeyword.length() == 5 &&
                                        hkMode && dataSetListener != null)
                                {
                                    dataSetListener.onDataSet();
                                }
                                else
                                {
                                    queryAndDispatch(key);
                                }

                                LogUtil.warn(LOG_TAG, "StockListAdapter the strust type is not right");
                            }
                            return;
                        }
                        else
                        {
                            // A stale or dropped reply is still used in the HK five-character case
                            // when it is a table. Otherwise the local query runs again.
                            if (searchKeyword != null && searchKeyword.length() == 5 &&
                                    hkMode && dataSetListener != null &&
                                    head instanceof StuffTableStruct)
                            {
                                fillStockListFromStruct((StuffTableStruct) head, key);
                            }
                            else
                            {
                                queryAndDispatch(key);
                            }
                        }
                    }

                }, true, true, false, false);

        // The send time is stored under the returned request, which is what isRecentRequest later
        // looks up.
        requestTimes.put(request, System.currentTimeMillis());
        return false;
    }

    // fill the cursor
    private boolean fillStockListFromStruct(StuffTableStruct struct, String bundleKey)
    {
        // Each row has col+3 slots. Slots 0..4 take the fields in fieldArrays order; slot col
        // takes toMarketCode of field 2; slot col+1 takes the keypad digits of field 34064; slot
        // col+2 takes the keypad digits of field 4.
        String[][] data = null;
        ArrayList<StockInfo> infos = new ArrayList<StockInfo>();
        HashSet<String> codeTag = new HashSet<String>();

        // These ext values are read only for the debug log line below.
        Integer newVersion = (Integer) struct.getExtData(34066);
        Integer marketType = (Integer) struct.getExtData(34067);
        Long updateTime = (Long) struct.getExtData(34068);

        int row = struct.getRow();
        int col = struct.getCol();

        String info = "row=" + row + "|marketType=" + marketType + "|newVersion = " + newVersion;
        LogUtil.debug("StockListSyncManager", info);

        data = new String[row][col + 3];
        String[] keys = {//
                "", //
                "code", //
                "name", //
                "pinyin", //
                "market",//
                "market_order",//
                "pinyin_key",//
                "code_key"//
        };

        int[] fieldArrays = {//
                34065, //
                4, //
                55, //
                34064,//
                2 //
        };
        for (int i = 0; i < fieldArrays.length; i++)
        { // read field
            int filedId = fieldArrays[i];
            String[] fieldData = struct.getData(filedId);
            // A field missing from the reply leaves its slot null in every row.
            if (fieldData == null)
            {
                continue;
            }

            for (int k = 0; k < row; k++)
            {

                // Each field needs at least row entries. Single quotes are doubled so that the
                // values stay valid inside the quoted SQL literals written by buildStockQuery.
                data[k][i] = fieldData[k].replace("'", "''");
                if (filedId == 34064)
                {
                    data[k][col + 1] = toNumericKey(fieldData[k]);
                }
                else if (filedId == 4)
                {
                    data[k][col + 2] = toNumericKey(fieldData[k]);
                }
                else if (filedId == 2)
                {
                    data[k][col] = toMarketCode(fieldData[k]);
                }

            }
        }

        // 从遍历中,过滤掉重复的股票
        for (int i = 0; i < data.length; i++)
        {
            // 判断数组有效性
            if (data[i] == null || data[i].length < 8)
            {
                continue;
            }
            // Rows narrower than eight slots, meaning a table of fewer than five columns, are
            // skipped before they are read.
            StockInfo stockInfo = new StockInfo();
            stockInfo.stockCode = data[i][1];
            stockInfo.stockName = data[i][2];
            stockInfo.pinyin = data[i][3];
            stockInfo.marketId = data[i][4];
            // With five columns, slot 5 is where toMarketCode's result lands, so marketOrder takes
            // that value. Non-numeric text throws NumberFormatException out of the reply handler.
            stockInfo.marketOrder = (Integer.parseInt(data[i][5]));

            // Outside HK mode every row is kept, duplicates included.
            if (!hkMode)
            {
                infos.add(stockInfo);
            }
            else if (stockInfo.stockCode.length() <= 5)
            {
                // When the config value is 10000, rows whose market is neither "73" nor "153" are
                // dropped.
                if (10000 == MiddlewareProxy.getFunctionManager().getInt("stock_query_filter_not_ggt", 0))
                {
                    if (!stockInfo.marketId.equals("73")
                            && !stockInfo.marketId.equals("153"))
                    {
                        continue;
                    }
                }

                // codeTag holds codes already kept. A repeated code is kept only if its market
                // differs from every kept row with that code: ("00700","73"), ("00700","153"),
                // ("00700","73") keeps the first two.
                boolean tag = false;
                if (codeTag.contains(stockInfo.stockCode))
                {
                    for (StockInfo temp : infos)
                    {
                        if (temp.stockCode.equals(stockInfo.stockCode) && temp.marketId.equals(stockInfo.marketId))
                        {
                            tag = true;
                            break;
                        }
                    }
                    if (tag == false)
                    {
                        infos.add(stockInfo);
                    }
                }
                else
                {
                    codeTag.add(stockInfo.stockCode);
                    infos.add(stockInfo);
                }
            }
        }

        // Only an empty list outside HK mode reports failure. In HK mode an empty list still
        // builds a cursor, which has no rows.
        if (infos.size() <= 0 && !hkMode)
        {
            if (searchKeyword != null && searchKeyword.length() == 5
                    && hkMode && dataSetListener != null)
            {
                dataSetListener.onDataSet();
            }
            return false;
        }
        Cursor cursor = buildStockQuery(infos);
        // The cursor goes to the UI thread with the keyword attached in the bundle.
        dispatchShowServiceData(cursor, bundleKey);
        return true;
    }

    private boolean deleteSelfStock(StockInfo stockInfo)
    {

        if (stockInfo == null)
        {
            return false;
        }
        // Off pages 2289 and 2299 the delete passes true. On those pages it passes the inverse of
        // the guide setting, and a successful delete resets the guide state.
        if (isNotTradePage())
        {
            return MiddlewareProxy.deleteSelfcode(2299, -1, stockInfo.stockCode, stockInfo.marketId, true);
        }
        else
        {
            if (!MiddlewareProxy.deleteSelfcode(2299, -1, stockInfo.stockCode, stockInfo.marketId, !SettingManager.getInstance()
                    .isSelfStockGuideEnabled()))
            {
                return false;
            }
            else
            {
                dismissQueryCursor();
                return true;
            }
        }
    }

    private boolean addSelfStock(StockInfo stockInfo)
    {

        if (stockInfo == null)
        {
            return false;
        }
        if (isNotTradePage())
        {
            // Follows the same page split as deleteSelfStock, including the guide reset after a
            // success on pages 2289 or 2299.
            return MiddlewareProxy.addSelfcode(2299, -1, stockInfo.stockCode, stockInfo.stockName, stockInfo.marketId, true);
        }
        else
        {
            if (!MiddlewareProxy.addSelfcode(2299, -1, stockInfo.stockCode, stockInfo.stockName, stockInfo.marketId,
                                             !SettingManager.getInstance().isSelfStockGuideEnabled()))
            {
                return false;
            }
            else
            {
                dismissQueryCursor();
                return true;
            }

        }

    }

    private boolean isNotTradePage()
    {
        // True unless the current page id is 2289 or 2299.
        return MiddlewareProxy.getCurrentPageId() != 2289 && MiddlewareProxy.getCurrentPageId() != 2299;
    }

    private void dismissQueryCursor()
    {
        // State 0 is the value that handleSelfStockChange treats as a first add, so resetting to
        // it lets the guide run on the next change.
        SettingManager manager = SettingManager.getInstance();
        if (manager.isSelfStockGuideEnabled())
        {
            manager.setSelfStockGuideState(0);
        }
    }

    private void showToastMessage(String message)
    {
        // Shown for 4000 ms; gravity 17 is Gravity.CENTER, which centers it on screen.
        Toast2 toast = ToastUtil.makeText(context, message,
                4000, 0);
        toast.setGravity(17);
        toast.show();
    }

    private void handleSelfStockChange(boolean isRuntime)
    {

        // The guide runs at most once per reset. It needs the guide enabled, state 0 and page 2289
        // or 2299, and state -1 is written first so later changes skip it.
        SettingManager manager = SettingManager.getInstance();
        boolean isFirstAdd = manager.getSelfStockGuideState() == 0;

        if (manager.isSelfStockGuideEnabled() && isFirstAdd)
        {
            if (!isNotTradePage())
            {

                manager.setSelfStockGuideState(-1);

                if (isRuntime)
                {
                    // A runtime change uses the stock currently held by the runtime data manager
                    // and is skipped if that manager is null.
                    RuntimeDataManager rdm = MiddlewareProxy.getmRuntimeDataManager();
                    if (rdm != null)
                    {
                        String stockCode = rdm.getStockCode();
                        String stockName = rdm.getStockName();
                        String pinyin = rdm.getStockPinyin();
                        StockInfo stockInfo = new StockInfo(stockCode, stockName, pinyin);
                        showAddStockDialog(stockInfo);
                    }
                }
                else
                {
                    new StockMenuDialog(MiddlewareProxy.getUiManager().getActivity(),
                                        2).show();
                }
            }
        }

    }

    private void showAddStockDialog(final StockInfo stockInfo)
    {
        // A null group list counts as zero groups and so takes the single-choice menu (type 1).
        List<SelfStock> groups = SettingManager.getInstance().getSelfStockGroups();

        int groupCount = (groups != null) ? groups.size() : 0;

        // 有多个分组并且不是游客模式
        if (groupCount > 1 && !MiddlewareProxy.isUserInfoTemp())
        {
            // With several groups and a non-temporary user, picking a stock opens the edit dialog.
            // Its show and dismiss events are forwarded to editItsListener.
            new StockMenuDialog(context,
                                0, stockInfo,
                                new StockMenuDialog.OnStockSelectListener()
                                {
                                    @Override
                                    public void onStockSelect(StockInfo stockInfo)
                                    {
                                        if (null != getStockSelector())
                                        {
                                            getStockSelector()
                                                    .hideSoftKeyboard();
                                        }

                                        editDialog = new StockEditDialog(context, stockInfo, null,
                                                new StockEditDialog.OnEditFinishedListener()
                                                {

                                                    public void onEditFinished()
                                                    {
                                                        // Posted through uiHandler so that the refresh runs
                                                        // on the handler's thread, whichever thread the edit
                                                        // callback ran on.
                                                        uiHandler.post(new Runnable()
                                                        {

                                                            public void run()
                                                            {
                                                                notifyDataSetChanged();
                                                            }
                                                        });
                                                    }

                                                });

                                        editDialog
                                                .setOnDialogStateListener(new StockEditDialog.OnDialogStateListener()
                                                {

                                                    @Override
                                                    public void onShow()
                                                    {
                                                        if (editItsListener != null)
                                                        {
                                                            editItsListener
                                                                    .onEditItsDialogShow();
                                                        }

                                                    }

                                                    @Override
                                                    public void onDismiss()
                                                    {
                                                        if (editItsListener != null)
                                                        {
                                                            editItsListener
                                                                    .onEditItsDialogDismiss();
                                                        }
                                                    }
                                                });

                                        // The dialog is stored in editDialog before it is shown,
                                        // so isEditDialogShowing can report on it.
                                        editDialog.show();
                                    }

                                }).show();
        }
        else
        {
            new StockMenuDialog(context,//
                                1)
                    .show();
        }
    }

    private HighlightedStockItem buildStockInfo(final int position)
    {
        HighlightedStockItem info = new HighlightedStockItem();
        // Reads the adapter's own cursor, not resultCursor, and moves it, so callers must not rely
        // on that cursor's position afterwards.
        android.database.Cursor cursor = getCursor();
        if (cursor.isClosed())
        {
            return null;
        }

        if (cursor.getPosition() != position)
        {
            // The result of moveToPosition is not checked, so an out-of-range position fails on
            // the getString calls below.
            cursor.moveToPosition(position);
        }

        // 检查一下cursor的有效性
        if (cursor.getColumnCount() >= 6)
        {
            CharSequence diaplay = null;
            CharSequence name = null;

            String stockName = cursor.getString(2);
            String stockPinyin = cursor.getString(3);
            String stockCode = cursor.getString(1);

            if (stockCode != null)
            {
                // The containment test is case-sensitive, but the range comes from uppercased
                // copies. With keyword "600" and code "600036", start is 0 and end is 3. Other
                // cases leave the highlighting to HexinUtils with the whole keyword.
                if (!TextUtils.isEmpty(searchKeyword) && stockCode.contains(searchKeyword))
                {
                    int start = stockCode.toUpperCase().indexOf(searchKeyword.toUpperCase());
                    int end = start + searchKeyword.length();
                    diaplay = HexinUtils.getHighLightValue(cursor.getString(1), start, end);
                }
                else
                {
                    diaplay = HexinUtils.getHighLightValue(cursor.getString(1), searchKeyword);
                }
            }
            else
            {
                diaplay = HexinUtils.getHighLightValue(cursor.getString(1), searchKeyword);
            }

            info.setCodeText(diaplay);

            if (!TextUtils.isEmpty(stockName))
            {
                if (!TextUtils.isEmpty(searchKeyword) && stockName.contains(searchKeyword))
                {
                    int start = stockName.toUpperCase().indexOf(searchKeyword.toUpperCase());
                    int end = start + searchKeyword.length();
                    name = HexinUtils.getHighLightValue(cursor.getString(2), start, end);
                }
                else
                {
                    name = HexinUtils.getHighLightValue(cursor.getString(2), searchKeyword);
                }
            }
            else
            {
                name = HexinUtils.getHighLightValue(cursor.getString(2), searchKeyword);
            }

            info.setNameText(name);

            CharSequence pinyin = null;

            if (!TextUtils.isEmpty(stockPinyin))
            {
                if (!TextUtils.isEmpty(searchKeyword) && stockPinyin.contains(searchKeyword))
                {
                    int start = stockPinyin.toUpperCase().indexOf(searchKeyword.toUpperCase());
                    int end = start + searchKeyword.length();
                    pinyin = HexinUtils.getHighLightValue(cursor.getString(3), start, end);
                }
                else
                {
                    pinyin = HexinUtils.getHighLightValue(cursor.getString(3), searchKeyword);
                }
            }
            else
            {
                pinyin = HexinUtils.getHighLightValue(cursor.getString(3), searchKeyword);
            }

            info.setPinyinText(pinyin);

            // Market is read as an int and turned back into text, so "17" stays "17" and
            // non-numeric text reads as 0.
            info.marketId = String.valueOf(cursor.getInt(4));

        }

        return info;
    }

    public void updateResult(Cursor cursor, String key)
    {
        // Null is ignored, so the previous result stays.
        if (cursor == null)
        {
            return;
        }
        // Only resultCursor changes; rows drawn by getView still come from the adapter's own
        // cursor.
        resultCursor = cursor;
        searchKeyword = key;
        notifyDataSetChanged();
    }

    public String getCodeAt(int position)
    {
        String code = null;
        try
        {
            // A position past the end or below zero fails the count or move checks and gives null,
            // not an exception.
            if (resultCursor != null && resultCursor.getCount() > position
                    && resultCursor.moveToPosition(position) && resultCursor.getColumnCount() > 1)
            {
                code = resultCursor.getString(1);
            }
        }
        catch (CursorIndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }

        return code;

    }

    public String getPinyinAt(int position)
    {
        String pinyin = null;
        // Returns column 2 of resultCursor, which is the name column in this file's explicit
        // column lists.
        if (resultCursor != null && resultCursor.getCount() > position
                && resultCursor.moveToPosition(position) && resultCursor.getColumnCount() > 2)
        {
            pinyin = resultCursor.getString(2);
        }

        return pinyin;

    }

    public String getNameAt(int position)
    {
        String name = null;
        // Needs more than three columns but reads column 2.
        if (resultCursor != null && resultCursor.getCount() > position && resultCursor.moveToPosition(position) && resultCursor.getColumnCount() > 3)
        {
            name = resultCursor.getString(2);
        }

        return name;
    }

    public int getMarketOrderAt(int position)
    {
        int marketOrder = -1;
        try
        {
            // Reads column 4, the market column in the explicit lists. -1 means no row; the
            // handler's market scan relies on this value.
            if ((resultCursor != null) && (resultCursor.getCount() > position) && (resultCursor.moveToPosition(position)) && (resultCursor.getColumnCount() > 1))
            {
                marketOrder = resultCursor.getInt(4);
            }

        }
        catch (CursorIndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }

        return marketOrder;

    }


    public StockInfo getStockInfoAt(int position)
    {
        StockInfo stockInfo = null;

        try
        {
            // Fewer than six columns or an invalid position gives null.
            if ((this.resultCursor != null) && (this.resultCursor.getCount() > position)
                    && (this.resultCursor.moveToPosition(position))
                    && (this.resultCursor.getColumnCount() >= 6))
            {
                stockInfo = new StockInfo();
            }
            else
            {
                return null;
            }
            stockInfo.stockCode = this.resultCursor.getString(1);
            stockInfo.stockName = this.resultCursor.getString(2);
            stockInfo.pinyin = this.resultCursor.getString(3);
            stockInfo.marketId = this.resultCursor.getString(4);
        }
        catch (Exception e)
        {
            // An exception while reading is logged, and the StockInfo built so far, possibly with
            // some fields unset, is still returned.
            LogUtil.error("StockListAdapter",//
                    "StockListAdapter getEQBasicStockInfo() error", e);
        }

        return stockInfo;
    }

    public void setHighlightMode(int mode)
    {
        this.highlightMode = mode;
    }

    public void setStockSelector(SoftKeyboardHost selector)
    {
        this.stockSelector = selector;
    }

    public SoftKeyboardHost getStockSelector()
    {
        return this.stockSelector;
    }

    public void setHkMode(boolean hk)
    {
        this.hkMode = hk;
    }

    public void setDataSetListener(DataSetListener listener)
    {
        // Only the first listener is kept, and later calls are ignored while one is set.
        if (dataSetListener == null)
        {
            dataSetListener = listener;
        }

    }

    public void setEditItsListener(EditItsDialogListener listener)
    {
        this.editItsListener = listener;
    }

    private void cancelPendingRequests()
    {
        // Each request is removed from the Dispatcher and its time is forgotten, so a reply that
        // still arrives is treated as stale.
        Set<BaseRequest2> requests = requestTimes.keySet();
        if (requests != null)
        {
            for (BaseRequest2 request : requests)
            {
                Dispatcher.removeInstance(request);
            }
        }
        requestTimes.clear();
    }

    @Override
    public void syncSelfStockSuccess()
    {
    }

    @Override
    public void selfStockChange(final boolean runTime, String flag)
    {
        // The refresh message goes out before the guide runnable is posted, so the handler redraws
        // the rows before the guide dialog opens.
        uiHandler.sendEmptyMessage(MSG_NOTIFY_CHANGED);

        uiHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                handleSelfStockChange(runTime);
            }
        });
    }

    public void closeCursor()
    {
        // Closes only resultCursor; the adapter's own cursor is replaced or closed through
        // changeCursor.
        if (resultCursor != null)
        {
            resultCursor.close();
            resultCursor = null;
        }
    }

    public void setServerQueryPending(boolean serverQueryPending)
    {
        this.serverQueryPending = serverQueryPending;
    }

    public void startTimeoutTask()
    {
        // At most one timeout is pending. A TimerTask cannot be scheduled twice, so a new one is
        // made each time.
        cancelTimeoutTask();
        timeoutTask = new QueryTimeoutTask(this);
        timer.schedule(timeoutTask, timeoutMillis);
    }

    public boolean isEditDialogShowing()
    {
        return editDialog != null && editDialog.isShowing();
    }

    public void searchFromServer(String keyword)
    {
        // Goes straight to the server: no command keywords, network state or length rules apply,
        // and only an empty keyword is skipped.
        searchKeyword = keyword;
        if (!TextUtils.isEmpty(searchKeyword))
        {
            requestServerStocks(searchKeyword);
        }
    }

    public Cursor querySearchText(CharSequence keyword)
    {
        // Empty or null input gives null instead of a cursor.
        if (keyword == null || keyword.length() == 0)
        {
            return null;
        }

        String sql = null;
        String key = keyword.toString().toUpperCase();
        String sortOrder;
        if (this.isDigits(key))
        {
            // A digit key containing 0 uses the default order. Without 0 it ranks by frequency and
            // then by the shortest pinyin_key and code_key.
            boolean tag = key.contains("0");
            if (tag)
            {
                sortOrder = DEFAULT_SORT_ORDER;
            }
            else
            {
                sortOrder = COLUMN_FREQUENCY + " DESC, "
                        + "length(pinyin_key) ASC, "
                        + "length(code_key) ASC";
            }

            StringBuffer codeStringBuffer = new StringBuffer();

            // Code search mode matches the code or name by prefix only.
            if (codeSearchMode)
            {
                sql = String.format(//
                        "SELECT %s FROM %s WHERE code LIKE '%s%%' or name LIKE '%s%%' GROUP BY %s ORDER BY %s", //
                        "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order", //
                        TABLE_STOCKLIST, //
                        key,//
                        key,//
                        GROUP_BY_CODE_MARKET, //
                        sortOrder);
            }
            else
            {

                // A three-digit key also matches the exact code "600"+key, so "036" finds
                // '600036', as well as any code or name containing the key.
                if (key.length() == 3)
                {
                    sql = String.format(
                            "SELECT * FROM %s WHERE code = '%s' or code LIKE '%%%s%%' or name LIKE '%%%s%%' order by frequency DESC, market_order DESC",
                            TABLE_STOCKLIST,
                            codeStringBuffer.append("600").append(key).toString(), key, key);
                }
                else if (key.length() == 4)
                {
                    // A four-digit key also matches the exact code "00"+key, so "2594" finds
                    // '002594'.
                    sql = String.format(
                            "SELECT * FROM %s WHERE code = '%s' or CODE like  '%%%s%%' or name LIKE '%%%s%%' order by frequency DESC,CODE ASC",
                            TABLE_STOCKLIST,
                            codeStringBuffer.append("00").append(key).toString(), key, key);
                }
                else
                {

                    // Other digit lengths match the key anywhere in the code or name and group by
                    // code and market.
                    sql = String.format(//
                            "SELECT %s FROM %s WHERE code LIKE '%%%s%%' or name LIKE '%%%s%%' GROUP BY %s ORDER BY %s",//
                            "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order", //
                            TABLE_STOCKLIST, //
                            key,//
                            key,//
                            GROUP_BY_CODE_MARKET, //
                            sortOrder);
                }

            }

        }
        else if (isAlphanumeric(key))
        {
            // 如果是字母型数字 SH513050
            sortOrder = COLUMN_MARKET_ORDER + " DESC"
                    + ",length(pinyin) ASC"
                    + ", " + COLUMN_FREQUENCY + " DESC"
                    + ", pinyin ASC";
            // Any key of letters and digits, letters alone included, takes this branch: pinyin by
            // prefix or code containing the key, for example "PFYH" or "SH513050".
            sql = String.format(//
                    "SELECT %s FROM %s WHERE pinyin LIKE '%s%%' or code LIKE '%%%s%%' GROUP BY %s ORDER BY %s", //
                    "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order", //
                    TABLE_STOCKLIST, //
                    key,//
                    key,//
                    GROUP_BY_CODE_MARKET, //
                    sortOrder);

        }
        else if (isLetters(key))
        {
            // 如果是字母
            sortOrder = "length(name) ASC"
                    + ", " + COLUMN_FREQUENCY + " DESC"
                    + ", " + "length(pinyin_key) ASC";
            sql = String.format(//
                    "SELECT %s FROM %s WHERE pinyin LIKE '%s%%' or name LIKE '%s%%' GROUP BY %s ORDER BY %s", //
                    "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order", //
                    TABLE_STOCKLIST, //
                    key,//
                    key,//
                    GROUP_BY_CODE_MARKET, //
                    sortOrder);

        }

        Cursor cursor = null;
        // A key with other characters, such as Chinese text or spaces, builds no SQL and returns
        // null.
        if (sql != null)
        {
            // Compares the original keyword, not the uppercased key; only the exact text "45" gets
            // the 200-row limit.
            if (keyword.equals("45"))
            {
                sql += " LIMIT 200";
            }
            cursor = MiddlewareProxy.queryWithSql(sql);
        }
        return cursor;
    }

    public void setShowDetails(boolean showDetails)
    {
        this.showDetails = showDetails;
    }

    public void setHasResult(boolean hasResult)
    {
        this.hasResult = hasResult;
    }

    private void showConfigUrlDialog()
    {
        // Each entry must be "label:resourceName". Entries that do not split into exactly two
        // parts are skipped, and the named string resource must exist for getString to succeed.
        String[] configs = context.getResources().getStringArray(R.array.config_url_array);
        StringBuilder sb = new StringBuilder();
        for (String c : configs)
        {
            String[] cfgStrSplit = HexinUtils.split(c, ":");
            if (cfgStrSplit == null || cfgStrSplit.length != 2)
            {
                continue;
            }
            String value = cfgStrSplit[1];
            int resIndex = context.getResources().getIdentifier(value, "string", context.getPackageName());
            String url = context.getString(resIndex);
            sb.append(cfgStrSplit[0]).append("：\n");
            // An empty URL is shown as a placeholder so that the label is not left blank.
            sb.append(TextUtils.isEmpty(url) ? "===无===" : url).append("\n");
        }

        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle(R.string.app_info_title);
        ab.setMessage(sb.toString());
        ab.setPositiveButton(R.string.button_ok, null);
        AlertDialog ad = ab.create();
        ad.show();

    }

    public void showMastServerList()
    {
        // A null stored list gives a notice text instead of an empty dialog.
        String servers = SharedPrefsUtil.getString(context,
                "mast_server_list", "mast_server_list_key");
        String message = null;
        if (servers == null)
        {
            message = "无最优服务器信息,请确认后台是否支持";
        }
        else
        {
            message = "最优服务器列表：\n" + servers;
        }

        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle(R.string.app_info_title);
        ab.setMessage(message);
        ab.setPositiveButton(R.string.button_ok, null);
        AlertDialog ad = ab.create();
        ad.show();
    }

    private void showHdInfoDialog()
    {
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle(R.string.app_info_title);
        ab.setMessage(MiddlewareProxy.getHdInfo(true));
        ab.setPositiveButton(R.string.button_ok, null);
        AlertDialog ad = ab.create();
        ad.show();
    }

    private void showQaInfoDialog()
    {
        String qaInfo = MiddlewareProxy.getQAInfo();
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle(R.string.app_info_title);
        ab.setMessage(qaInfo);
        ab.setPositiveButton(R.string.button_ok, null);
        AlertDialog ad = ab.create();
        ad.show();
    }

    private void showBusinessVersionDialog()
    {
        if (context == null)
        {
            return;
        }
        // Lists each entry of business_version_array on its own line.
        String[] businessVersion = this.context.getResources().getStringArray(R.array.business_version_array);
        StringBuilder sb = new StringBuilder();
        for (String business : businessVersion)
        {
            sb.append(business);
            sb.append("\n");
        }
        MessagePopup.show(context, sb.toString());
    }

    private Cursor queryAndDispatch(String queryText)
    {
        // The local query runs on the calling thread, which may be the timer or the reply thread.
        // Only the cursor, even a null one, is posted to the UI thread.
        Cursor queryCursor = querySearchText(queryText);
        Message msg = new Message();
        msg.what = StockListAdapter.MSG_SHOW_SERVICE_DATA;
        msg.obj = queryCursor;
        uiHandler.sendMessage(msg);
        return queryCursor;
    }

    public void dispatchShowServiceData(Cursor cursor, String bundleKey)
    {
        // The handler's MSG_SHOW_SERVICE_DATA case reads only obj; the bundle key travels along
        // with it.
        LogUtil.info("StockListAdapter", "StockListAdapter dispatchShowServiceData");
        Message msg = new Message();
        msg.what = StockListAdapter.MSG_SHOW_SERVICE_DATA;
        msg.obj = cursor;
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY, bundleKey);
        msg.setData(bundle);
        uiHandler.sendMessage(msg);
    }


    /**
     * 组装成查询语句,以union 的方式拼接
     *
     * @param stockInfoList 要拼接的股票列表
     */
    public Cursor buildStockQuery(ArrayList<StockInfo> stockInfoList)
    {
        // The zero-row SELECT from the table comes first so that the compound result takes that
        // table's column names. Each stock then becomes one literal row with empty _id, key,
        // frequency and order values.
        if (stockInfoList == null || stockInfoList.size() < 0)
        {
            return null;
        }

        StockInfo stockInfo = null;
        StringBuffer sb = new StringBuffer();
        sb.append(" SELECT "
                + "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order" + " from "
                + TABLE_STOCKLIST + " where 1=0 ");

        sb.append(" UNION ALL ");

        for (int i = 0; i < stockInfoList.size(); i++)
        {
            stockInfo = stockInfoList.get(i);
            sb.append(String.format(
                    " SELECT '%s','%s','%s','%s','%s','%s','%s','%s','%s'", //
                    "", //
                    stockInfo.stockCode, //
                    stockInfo.stockName, //
                    stockInfo.pinyin, //
                    stockInfo.marketId, //
                    "", //
                    "", //
                    "", //
                    ""));

            sb.append(" UNION ALL ");

        }
        // Cuts the trailing UNION ALL. Two stocks give "SELECT … where 1=0 UNION ALL SELECT '',
        // '600000', … UNION ALL SELECT …", and an empty list leaves only the zero-row SELECT.
        int lastIndex = sb.lastIndexOf("UNION ALL");
        return MiddlewareProxy.queryWithSql(sb.substring(0, lastIndex));
    }

    private final void showInfoDialog(String title, String message)
    {
        // An empty message shows no dialog at all.
        if (TextUtils.isEmpty(message))
        {
            return;
        }
        final CustomDialog dialog = DialogFactory.createDialog(context, title,
                 message, "确定");

        // The ok_btn view is looked up in the created dialog, and tapping it only dismisses the
        // dialog.
        View ok = dialog.findViewById(R.id.ok_btn);
        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void openDzjyPage()
    {
        // The page opened depends on the current session: a linked-account session goes directly
        // to page 3876. No session stores the index and sends the user to the trade home with 3876
        // pending. Any other session sends a request, stores the index and opens page 4010 with
        // 3876 pending.
        final AccountSession data = AppManager.getInstance().getCurrentSession();
        if (data instanceof LinkedAccountSession)
        {
            TradeLoginGuard.openPage(3876, null);
        }
        else if (data == null)
        {
            MiddlewareProxy.saveYybIndex(context, MiddlewareProxy.getPTYybIndex(context));
            GlobalActionUtil.getInstance().setPendingFrame(3876, false);
            TradeLoginGuard.openTradeHome();
        }
        else
        {
            MiddlewareProxy.request(2602, 20307, 10000, 1310720, "");
            MiddlewareProxy.saveYybIndex(context, MiddlewareProxy.getPTYybIndex(context));

            GlobalActionUtil.getInstance().setPendingFrame(3876, false);

            TradeLoginGuard.openPage(4010, null);
        }

    }

    /** Whether the list shows the results of a search being typed. */
    public boolean searching;

    /**
     * Only stores the flag; nothing else in this adapter reads it.
     */
    public void setSearching(boolean searching)
    {
        this.searching = searching;
    }
}
