/*
 * Implements a stock search box whose popup list shows, in turn, the search history, local
 * database matches or matches from a remote search service. Each edit to the text field posts a
 * delayed request on the main-thread handler. When that request fires and the text is unchanged, a
 * pool thread queries the remote URL, or the local adapter if the network is down or a previous
 * response was not 200. The worker posts its cursor or list back through the same handler, which
 * either fills the shared list or, for a single match on a stock code, reports the stock straight
 * to the listener. onFinishInflate builds the views, onForeground creates the keyboard helper that
 * delivers confirm, focus and back-key events, and onRemove unregisters and releases everything.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import unnamed.HexinKeyboard;
import unnamed.HttpClientFactory;
import unnamed.UrlParamsBuilder;
import unnamed.HttpResponse;
import unnamed.Logger4;
import unnamed.NetworkState;
import unnamed.ServiceSearchAdapter;
import unnamed.SearchLogListAdapter;
import unnamed.SoftKeyboardHost;
import unnamed.StatLogger;
import unnamed.StockInfo;
import unnamed.StockListAdapter;
import unnamed.ThreadPool;

/**
 * 股票搜索View
 */
public class HexinStockSearchView extends LinearLayout implements SoftKeyboardHost {

    public static final int DEFAULT_TIMEOUT_MS = 3000;

    /**
     * Message codes for messageHandler: REQUEST_DATA is the delayed message that starts a search,
     * and the other three carry a worker thread's outcome back to the main thread.
     */
    public static final int MSG_REQUEST_DATA = 1;

    public static final int MSG_SHOW_CURSOR_DATA = 2;

    public static final int MSG_SHOW_SERVICE_DATA = 3;
    
    public static final int MSG_SHOW_EMPTY = 4;

    public static final int HTTP_OK = 200;

    /**
     * Bundle key under which result messages carry the text they were searched for, so the display
     * code can check it with HexinUtils.checkStockCode.
     */
    public final static String BUNDLE_KEY = "bundle_key";

    public final static String TAG = "HexinStockSearchView";

    /**
     * Debounce delay: each keystroke removes the pending request and posts a new one this far
     * ahead, so typing "6", "60", "600" with gaps under 500 ms starts a single search for "600".
     */
    public static final int SEARCH_DELAY_MS = 500;

    /**
     * Timeout handed to the HTTP request in requestStockSearchString.
     */
    public final static int SEARCH_TIMEOUT_MS = 3000;

    public EditText searchEditText;

    /**
     * Latest text seen by afterTextChanged; both the handler and the HTTP path compare against it
     * to drop work for text that has since changed.
     */
    public String searchText;

    /**
     * One list shared by history, local and remote results; callers switch between them by
     * swapping its adapter.
     */
    public ListView historyListView;

    // all popupwindow components art inflate from this.
    public LinearLayout popupView;

    public TextView historyTipView;

    public PopupWindow popupWindow;

    public StockSearchListener stockSearchListener;

    public StockListAdapter localSearchAdapter;

    public ServiceSearchAdapter serviceSearchAdapter;

    public SearchLogListAdapter searchLogAdapter;

    public HexinKeyboard softKeyboardHelper;

    /**
     * Once set by a non-200 reply, searchStockAsync no longer calls requestStockSearchString, the
     * only place that clears it, so later searches in this view go to the local database.
     */
    public boolean searchFailed = false;

    /**
     * Text before the latest edit, captured in beforeTextChanged and logged when a single match is
     * auto-selected.
     */
    public String previousText;

    // 是否已请求焦点，决定输入为空时是否显示搜索历史
    public boolean focusRequested = false;
    
    /**
     * Shown on MSG_SHOW_EMPTY; while visible, handleOnImeActionEvent ignores the confirm key.
     */
    public View noStockView;
    
    public TextView tipsView;
    
    public ImageView errorLogoView;

    /**
     * Bound to the main looper because searches run on ThreadPool threads, and every view update
     * in this class must be routed through here.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQUEST_DATA:
                    Logger4.debug("AM_SEARCHER", "HexinStockSearchView HANDLER_REQUEST_DATA");
                    // Second staleness guard after removeMessages: a request whose text no longer
                    // matches searchText is dropped without searching.
                    if (searchText != null
                            && searchText.equals((String) msg.obj)) {
                        searchStockAsync(searchText);
                    }
                    break;
                case MSG_SHOW_CURSOR_DATA:
                    Logger4.debug("AM_SEARCHER", "HexinStockSearchView HANDLER_SHOW_CURSOR_DATA");
                    // Each result message first undoes any earlier showNoStockView, then binds its
                    // data.
                    showListView();
                    showCursorData((Cursor) msg.obj, msg.getData().getString(
                            BUNDLE_KEY));
                    break;
                case MSG_SHOW_SERVICE_DATA:
                    Logger4.debug("AM_SEARCHER", "HexinStockSearchView HANDLER_SHOW_SERVICE_DATA");
                    showListView();
                    showServiceData((ArrayList<StockInfo>) msg.obj, msg.getData()
                            .getString(BUNDLE_KEY));
                    break;
                case MSG_SHOW_EMPTY:
                	showNoStockView();
                	break;
            }
        }
    };

    public HexinStockSearchView(Context context) {
        super(context);
    }

    public HexinStockSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化视图并注册自选股变化监听
     */
    @Override
    public void onFinishInflate() {
        // initViews must run first so the adapters exist before they are registered below;
        // initViews also registers them itself.
        super.onFinishInflate();
        initViews();

        MiddlewareProxy.addSelfStockChangeListener(localSearchAdapter);
        MiddlewareProxy.addSelfStockChangeListener(serviceSearchAdapter);
    }

    /**
     * Dismisses the popup and lets the keyboard helper react; the helper is kept and reused by
     * onForeground if it is still registered.
     */
    public void onBackGround() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (softKeyboardHelper != null) {
            softKeyboardHelper.onBackground();
        }
    }

    /**
     * The keyboard helper is created here, not on inflate, so until this runs hideSoftKeyboard
     * returns false and confirm, focus and back-key events are not delivered.
     */
    public void onForeground() {
        initKeyboardHelper();
    }

    public void onRemove() {
        // Releases cursor and history items first, then unregisters all three adapters, then drops
        // popup, keyboard helper and adapter back-references so they no longer hold this view.
        releaseAdapters();
        MiddlewareProxy.removeSelfStockChangeListener(searchLogAdapter);
        MiddlewareProxy.removeSelfStockChangeListener(localSearchAdapter);
        MiddlewareProxy.removeSelfStockChangeListener(serviceSearchAdapter);
        // The popup is only nulled when it was showing at this moment.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (softKeyboardHelper != null) {
            softKeyboardHelper.destroy();
            softKeyboardHelper = null;
        }
        if (localSearchAdapter != null) {
            localSearchAdapter.setStockSelector(null);
            localSearchAdapter = null;
        }
        if (serviceSearchAdapter != null) {
            serviceSearchAdapter.setHostCallback(null);
            serviceSearchAdapter = null;
        }
    }

    /**
     * Reads fields filled in initViews, so it must not run before inflation has finished.
     */
    public void initTheme() {
        searchEditText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        searchEditText.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stocksearch_background));
        popupView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        historyListView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        historyListView.setDividerHeight(1);
        historyListView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        tipsView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        tipsView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));
        errorLogoView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.no_stock_pic));
    }

    /**
     * Stores the chosen stock in the middleware log, then rebinds the history adapter to a fresh
     * cursor so the new entry appears.
     */
    public void saveSearchCode(StockInfo stockInfo) {
        MiddlewareProxy.recordSearchLog(stockInfo);
        if (searchLogAdapter != null) {
            searchLogAdapter.updateList(getSearchLogCursor());
        }
    }

    public Cursor getSearchLogCursor() {
        // Single source of the history cursor for initViews, showSearchHistory and saveSearchCode.
        return MiddlewareProxy.querySearchLog(10);
    }

    /**
     * Called from the pool thread after a successful parse; the list and its search text travel in
     * a message so the views are touched only on the main thread.
     */
    public void dispatchShowServiceData(ArrayList<StockInfo> data,
            String searchText) {
        Logger4.debug("AM_SEARCHER", "HexinStockSearchView dispatchShowServiceData");
        Message msg = new Message();
        msg.what = MSG_SHOW_SERVICE_DATA;
        msg.obj = data;
        Bundle b = new Bundle();
        b.putString(BUNDLE_KEY, searchText);
        msg.setData(b);
        messageHandler.sendMessage(msg);
    }

    /**
     * Treats the keyboard's confirm action as a click on the first row of whatever adapter the
     * list currently holds.
     */
    public void handleOnImeActionEvent(final int actionCode, View view) {
        if (searchEditText == null) {
            return;
        }
        // -101: 键盘上的交易确认动作
        if (actionCode == -101 && noStockView.getVisibility()!=View.VISIBLE) {
            ListView listview = historyListView;
            ListAdapter adapter = null;
            int count = 0;
            if (listview != null && (adapter = listview.getAdapter()) != null) {
                count = adapter.getCount();
            }

            if (count > 0) {
                try {
                    String stockName = null;
                    String stockCode = null;
                    int marketId = -1;
                    // Local rows carry no market, so it is looked up by code and parsed with
                    // Short.valueOf; a null market gives -1.
                    if (adapter instanceof StockListAdapter) {
                        stockCode = ((StockListAdapter) adapter).getCodeAt(0);
                        stockName = ((StockListAdapter) adapter).getPinyinAt(0);
                        String market = MiddlewareProxy.getStockMarket(stockCode);
                        marketId = market != null ? Short.valueOf(market) : -1;
                    } else {
                        stockCode = ((ServiceSearchAdapter) adapter).getStockCode(0);
                        stockName = ((ServiceSearchAdapter) adapter).getStockName(0);
                        marketId = ((ServiceSearchAdapter) adapter).getMarketId(0);
                    }
                    // The search statistic is logged before checking for a listener, so it is
                    // recorded even when no callback follows.
                    StatLogger.logSearch(stockCode, searchEditText.getText()
                            .toString());
                    if (stockSearchListener != null) {
                        stockSearchListener.onStockClicked(stockName, stockCode,
                                marketId);
                        hideSoftKeyboard();

                    }
                } catch (Exception e) {
                    // do nothing
                }
            }
        }
    }

    /**
     * onStockSelected fires when a single match is picked automatically, onStockClicked when the
     * confirm key picks the first row, and onBackPressed decides whether a back press in the edit
     * field is consumed.
     */
    public interface StockSearchListener {

        public void onStockSelected(String stockName, String stockCode,
                int marketId);

        public boolean onBackPressed();

        public void onStockClicked(String stockName, String stockCode,
                int marketId);
    }

    /**
     * Passes the listener to the remote and history adapters, which report their own row clicks;
     * the local adapter instead gets this view through setStockSelector.
     */
    public void setHexinStockSearchListener(StockSearchListener listener) {
        if (serviceSearchAdapter != null) {
            serviceSearchAdapter.setItemClickListener(listener);
        }

        if (searchLogAdapter != null) {
            searchLogAdapter.setItemClickListener(listener);
        }
        stockSearchListener = listener;
    }

    /**
     * Setting the flag makes empty input and focus gain show the history list rather than hiding
     * the popup.
     */
    public void setStockSearchViewRequestFocus() {
        focusRequested = true;
        searchEditText.requestFocus();
    }

    public void removeHexinStockSearchListener() {
        stockSearchListener = null;
        // 移除listener之后解注册关系
        if (serviceSearchAdapter != null) {
            serviceSearchAdapter.clearItemClickListener();
        }

        if (searchLogAdapter != null) {
            searchLogAdapter.clearItemClickListener();
        }
    }

    /**
     * Clearing the text goes through afterTextChanged's empty branch, which shows history or hides
     * the list depending on focusRequested.
     */
    public void clearPopupView() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();

        }
        searchEditText.setText("");
        hideSoftKeyboard();
    }

    @Override
    public boolean hideSoftKeyboard() {
        if (softKeyboardHelper != null) {
            return softKeyboardHelper.hideKeyboard();
        }
        return false;
    }

    /**
     * Builds the adapters, the text watcher and the popup, whose views are inflated separately
     * from this layout; the text watcher uses historyListView and popupWindow, which are created
     * further down, so they must exist before the first edit.
     */
    private void initViews() {
        localSearchAdapter = new StockListAdapter(getContext(), null, true);
        serviceSearchAdapter = new ServiceSearchAdapter(getContext());
        searchEditText = (EditText) findViewById(R.id.stock_search_editview);
        if (searchEditText != null) {
            searchEditText.setFocusable(true);
            searchEditText.requestFocus();
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                        int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {
                    // Kept for logging, since by afterTextChanged the field already holds the new
                    // text.
                    previousText = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    searchText = s.toString();
                    // Drops any pending search so only the last edit within SEARCH_DELAY_MS
                    // triggers one.
                    messageHandler.removeMessages(MSG_REQUEST_DATA);
                    if (searchText.length() > 0) {
                        if (focusRequested) {
                            historyTipView.setVisibility(View.GONE);
                        }
                        // 设置显示股票，清空历史记录显示
                        historyListView.setAdapter(null);
                        historyListView.setVisibility(View.VISIBLE);

                        Message msg = new Message();
                        msg.what = MSG_REQUEST_DATA;
                        msg.obj = searchText;
                        messageHandler.sendMessageDelayed(msg, SEARCH_DELAY_MS);
                        // The popup can only be shown once the window is attached; before then
                        // showAsDropDown throws BadTokenException, which is logged and skipped.
                        if (popupWindow != null && !popupWindow.isShowing()) {
                            try {
                                popupWindow.showAsDropDown(searchEditText);
                                popupWindow.update();
                            } catch (WindowManager.BadTokenException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Empty input shows history if focus was requested, otherwise hides the
                        // popup, the list and the no-stock view.
                        if (focusRequested) {
                            showSearchHistory();
                        } else {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            historyListView.setAdapter(null);
                            historyListView.setVisibility(View.GONE);
                            noStockView.setVisibility(View.GONE);
                        }
                    }

                }
            });
        }

        popupView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.view_hexin_stock_popup_view, null);
        historyTipView = (TextView) popupView.findViewById(R.id.history_tip);
        
        // Not focusable, so the edit field keeps input while the popup covers the screen below it.
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setFocusable(false);
        
        historyListView = (ListView) popupView
                .findViewById(R.id.stock_search_history);
        historyListView.setClickable(true);
        // A drag on the list hides the keyboard; returning false leaves scrolling and clicks to
        // the list itself.
        historyListView.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                if (v == historyListView
                        && MotionEvent.ACTION_MOVE == action) {
                    hideSoftKeyboard();
                }
                return false;
            }
        });
        
        noStockView = popupView.findViewById(R.id.view_no_stock);
        tipsView = (TextView) popupView.findViewById(R.id.tips);
        errorLogoView = (ImageView) popupView.findViewById(R.id.error_logo);

        // History adapter is created up front so setHexinStockSearchListener can attach to it
        // before any history is shown.
        Cursor searchLogCursor = getSearchLogCursor();
        searchLogAdapter = new SearchLogListAdapter(getContext(),
                searchLogCursor);
        MiddlewareProxy.addSelfStockChangeListener(searchLogAdapter);
        MiddlewareProxy.addSelfStockChangeListener(localSearchAdapter);
        MiddlewareProxy.addSelfStockChangeListener(serviceSearchAdapter);
    }

    private void initKeyboardHelper() {
        // An already registered helper is kept, so repeated onForeground calls do not add the
        // field twice.
        if (softKeyboardHelper != null && softKeyboardHelper.isRegistered()) {
            // if has initialed, need to do nothing.
        } else {
            softKeyboardHelper = new HexinKeyboard(getContext());
            // add the stock code edittext.
            HexinKeyboard.InputFieldConfig editTextConfig = new HexinKeyboard.InputFieldConfig(
                    searchEditText, 0);
            softKeyboardHelper.addInputField(editTextConfig);

            HexinKeyboard.KeyboardListener l = new HexinKeyboard.KeyboardListener() {
                @Override
                public void onImeAction(int actionId, View v) {
                    handleOnImeActionEvent(actionId, v);
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                	Logger4.debug("AM_SEARCHER", "onFocusChange");
                    // Focus gained in the edit field reopens history, but only once focusRequested
                    // is set.
                    if (v == searchEditText && hasFocus) {
                        if(focusRequested){
                            showSearchHistory();
                        }
                    }
                }

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the down event of back in the edit field is passed to the listener; its
                    // return value decides whether the key is consumed.
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && keyCode == KeyEvent.KEYCODE_BACK
                            && v == searchEditText) {
                        if (stockSearchListener != null) {
                            return stockSearchListener.onBackPressed();
                        }
                    }
                    return false;
                }
            };
            softKeyboardHelper.setKeyboardListener(l);

        }
    }

    /**
     * 弹出显示历史记录
     */
    private void showSearchHistory() {
        // Reuses the existing adapter with a fresh cursor, or creates one if onRemove or
        // never-initialized state left it null.
        Cursor searchLogCursor = getSearchLogCursor();
        historyTipView.setVisibility(View.VISIBLE);
        historyListView.setVisibility(View.VISIBLE);
        if (searchLogAdapter != null) {
            historyListView.setAdapter(searchLogAdapter);
            searchLogAdapter.updateList(searchLogCursor);
        } else {
            searchLogAdapter = new SearchLogListAdapter(getContext(),
                    searchLogCursor);
            historyListView.setAdapter(searchLogAdapter);
            searchLogAdapter.notifyDataSetChanged();
        }
        if (popupWindow != null && !popupWindow.isShowing()) {
            try {
                popupWindow.showAsDropDown(searchEditText);
                popupWindow.update();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs off the main thread: the remote service is tried first while searchFailed is clear and
     * the network is up, and any false return from it falls back to the local database.
     */
    private void searchStockAsync(final String text) {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!searchFailed && NetworkState.isConnected()) {
                    if (!requestStockSearchString(text)) {
                        searchHexinDB(text);
                    }
                } else {
                    searchHexinDB(text);
                }
            }
        });
    }

    /**
     * Returns true only when remote rows were parsed and posted; a failed call, an empty body or
     * text that changed meanwhile returns false, which sends the caller to searchHexinDB.
     */
    private boolean requestStockSearchString(String searchString) {
        String encodedString;
        try {
            // The query is GBK-encoded; if that charset were unavailable the raw text is used
            // unencoded.
            encodedString = URLEncoder.encode(searchString, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedString = searchString;
        }
        String url = String.format(getResources().getString(
                R.string.stock_search_url), encodedString);
        Logger4.debug("AM_SEARCHER", "HexinStockSearchView requestStockSearchString url=" + url);
        UrlParamsBuilder request = HttpClientFactory.get(url.trim())
                .setTimeout(SEARCH_TIMEOUT_MS);
        HttpResponse response = request.execute();
        if (response.isSuccess()) {
        	Logger4.debug("AM_SEARCHER", "HexinStockSearchView requestStockSearchString response.code=" + response.getCode());
            // Only a reply flagged successful changes the flag: 200 clears it, any other code sets
            // it; a failed call leaves it as it was.
            if (response.getCode() != HTTP_OK) {
                searchFailed = true;
            } else {
                searchFailed = false;
                if (!TextUtils.isEmpty((CharSequence) response.get()) && searchString.equals(searchText)) {
                    return parseSearchResponse((String) response.get(), searchString);
                }
            }
        }
        return false;
    }

    /**
     * Each line is split on "|" into code, name, pinyin and market, in that order; for example
     * "A|B|C|D" gives code A and market D, lines with fewer than four fields are skipped and extra
     * fields are ignored.
     */
    private boolean parseSearchResponse(String response, String searchString) {
        Logger4.debug("AM_SEARCHER", "HexinStockSearchView parseStockSearchData");
        if (response == null || "".equals(response)) {
            return false;
        }
        String[] result = response.split("\n");

        ArrayList<StockInfo> rds = new ArrayList<StockInfo>();
        if (result != null && result.length > 0) {
            for (String line : result) {
                String[] fields = line.split("\\|");
                if (fields == null || fields.length < 4) {
                    continue;
                }
                StockInfo rd = new StockInfo();
                rd.stockCode = fields[0];
                rd.stockName = fields[1];
                rd.pinyin = fields[2];
                rd.marketId = fields[3];
                rds.add(rd);
            }
            // An empty result list returns false, so the caller falls back to the local database.
            if (rds.size() > 0) {
                dispatchShowServiceData(rds, searchString);
                return true;
            }
        }
        return false;
    }

    /**
     * A single match on text that passes checkStockCode is reported directly through
     * onStockSelected; anything else is shown in the list via the remote adapter.
     */
    private void showServiceData(ArrayList<StockInfo> data, String searchText) {
    	Logger4.debug("AM_SEARCHER", "HexinStockSearchView showServiceData");
        if (data != null) {
            // 唯一结果且输入为股票代码时直接回调选中
            if (data.size() == 1 && HexinUtils.checkStockCode(searchText)) {
                String stockCode = data.get(0).stockCode;
                String stockName = data.get(0).stockName;

                int marketid = -1;
                try {
                    // The market arrives as text; if it does not parse as an integer the id stays
                    // -1.
                    marketid = Integer.valueOf(data.get(0).marketId);
                } catch (Exception e) {// do nothing
                }

                StatLogger.logSearch(stockCode, previousText);

                if (stockSearchListener != null) {
                    stockSearchListener.onStockSelected(stockName, stockCode,
                            marketid);
                    hideSoftKeyboard();
                }
            } else {

                if (serviceSearchAdapter != null) {
                    historyListView.setAdapter(serviceSearchAdapter);
                    serviceSearchAdapter.setData(data, searchText);
                    // Gives the adapter this view as its host for row callbacks, cleared again in
                    // onRemove.
                    serviceSearchAdapter.setHostCallback(this);
                }
            }
        }
    }

    /**
     * Runs on the pool thread; a non-empty cursor is handed to the main thread, which then owns
     * it, while an empty one is closed here and the no-stock view is requested.
     */
    private void searchHexinDB(String searchString) {
        Logger4.debug("AM_SEARCHER", "HexinStockSearchView searchHexinDB");
        if (localSearchAdapter == null) {
            return;
        }
        Cursor cursor = localSearchAdapter.runQueryOnBackgroundThread(searchString);
        if (cursor != null && cursor.getCount() > 0) {
            Message msg = new Message();
            msg.what = MSG_SHOW_CURSOR_DATA;
            msg.obj = cursor;
            Bundle b = new Bundle();
            b.putString(BUNDLE_KEY, searchString);
            msg.setData(b);
            messageHandler.sendMessage(msg);
        }else{
            if (cursor != null) {
                cursor.close();
            }
        	messageHandler.sendEmptyMessage(MSG_SHOW_EMPTY);
        }
    }

    /**
     * Auto-selects only when there is exactly one row with more than four columns and the text
     * passes checkStockCode, reading code, name and market from columns 1, 2 and 4; that branch
     * closes the cursor, while the list branch hands it to the local adapter.
     */
    private void showCursorData(Cursor cursor,
            String searchText) {
        if (cursor != null) {

            // 唯一结果且输入为股票代码时直接回调选中
            if (cursor.getCount() == 1 && cursor.moveToPosition(0)
                    && cursor.getColumnCount() > 4
                    && HexinUtils.checkStockCode(searchText)) {
                String stockCode = cursor.getString(1);
                String stockName = cursor.getString(2);
                int marketid = cursor.getInt(4);
                cursor.close();

                StatLogger.logSearch(stockCode, previousText);

                if (stockSearchListener != null) {
                    stockSearchListener.onStockSelected(stockName, stockCode,
                            marketid);
                    hideSoftKeyboard();
                }
            } else {
                if (localSearchAdapter != null) {
                    historyListView.setAdapter(localSearchAdapter);
                    localSearchAdapter.updateResult(cursor, searchText);
                    localSearchAdapter.setStockSelector(this);
                }
            }
        }
    }
    
    /**
     * Swaps the list for the no-stock view; showListView reverses this when the next result
     * arrives.
     */
    private void showNoStockView(){
    	noStockView.setVisibility(View.VISIBLE);
    	historyListView.setVisibility(View.GONE);
    }
    
    private void showListView(){
    	noStockView.setVisibility(View.GONE);
    	historyListView.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the local adapter's cursor and empties the history list before onRemove unregisters
     * the adapters.
     */
    private void releaseAdapters() {
        if (localSearchAdapter != null) {
            localSearchAdapter.closeCursor();
        }
        if (searchLogAdapter != null) {
            searchLogAdapter.clearItems();
            searchLogAdapter.notifyDataSetChanged();
        }
    }

}
