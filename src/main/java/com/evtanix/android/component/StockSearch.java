/*
 * Implements a stock search page component that switches one list between saved search history and
 * live search results. Each edit to the input is cleaned and queued on a main-looper handler for
 * 200 ms, and a newer edit cancels the pending search, so only the latest keyword is queried.
 * Empty input shows the history adapter with a delete footer instead. A tapped row or a keyboard
 * submit goes to submitStock, which records the search log and then picks an action from frameId
 * and pageId. onForeground attaches the adapter listeners and keyboard, and onBackground and
 * onRemove detach them.
 */
package com.evtanix.android.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;

import unnamed.ActionData;
import unnamed.ActionPacket;
import unnamed.ActionRequest;
import unnamed.Action;
import unnamed.ConfigManager2;
import unnamed.DatabaseService;
import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.HexinKeyboard;
import unnamed.Logger4;
import unnamed.PageComponent;
import unnamed.SearchLogListAdapter;
import unnamed.SoftKeyboardHost;
import unnamed.StockAction;
import unnamed.StockInfo;
import unnamed.StockListAdapter;
import unnamed.Toast2;
import unnamed.ToastUtil;
import unnamed.UiMessage;
import unnamed.PageAction;

/**
 * @Decription: 股票搜索结果类
 */
public class StockSearch extends LinearLayout implements PageComponent, DispatchOption, View.OnClickListener, AdapterView.OnItemClickListener, SoftKeyboardHost, View.OnTouchListener, StockListAdapter.EditItsDialogListener {
    public static final String TAG = "StockSearch";

    public String description = "StockSearch";

    /**
     * Stays null until the first isStockMarketSupported call fills it.
     */
    public ArrayList<String> marketTypes;

    /**
     * Both stay -1 until setFrameIdAndPageId runs, and their pair decides which branch of
     * submitStock handles a chosen stock.
     */
    public int frameId = -1;
    public int pageId = -1;

    /**
     * 输入框
     */
    public EditText searchEdit;
    /**
     * 搜索记录提示
     */
    public TextView searchLogTip;
    public ListView historyList;
    public LinearLayout deleteHistoryFooter;
    public Button deleteHistoryButton;

    public HexinKeyboard hexinKeyboard;

    /**
     * Holds the cleaned text last accepted by the text watcher; the handler compares each queued
     * keyword against it so a stale search is dropped.
     */
    public String currentKeyword;
    /**
     * Set from beforeTextChanged, so it holds the input as it was just before each edit.
     */
    public String lastSearchText;

    /**
     * historyList shows one of these two adapters at a time, and onItemClick reads rows from
     * whichever one is attached.
     */
    public StockListAdapter stockSearchAdapter;
    public SearchLogListAdapter searchLogAdapter;

    /**
     * Values for the type argument of submitStock: 0 validates and logs the given StockInfo, and 1
     * builds the stock from the typed code.
     */
    public static final int ACTION_RECORD_LOG = 0;
    public static final int ACTION_SEARCH = 1;
    public static final int MAX_REQUEST_STOCK_COUNT = 50;
    /**
     * Typing again within this window removes the pending message, so a burst of keystrokes causes
     * one query.
     */
    public static final int SEARCH_DELAY_MS = 200;

    public static final int STOCK_TYPE_ASSOCIATE = 1;
    @SuppressLint("HandlerLeak")
    public Handler searchHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // delayed search request for the current keyword
                case 1001:
                    Logger4.info("AM_SEARCHER", "StockSearch HANDLER_REQUEST_DATA");
                    // A queued keyword is dropped if the input has changed since it was queued,
                    // for example a message for "600" while currentKeyword is now "6001".
                    if (currentKeyword == null || !(currentKeyword.equals((String) message.obj))) {
                        return;
                    }
                    // The results adapter is attached before querying so results replace the
                    // history rows even when the query returns nothing new.
                    historyList.setAdapter(stockSearchAdapter);
                    Cursor cursor = stockSearchAdapter.runQueryOnBackgroundThread(currentKeyword);
                    // A null cursor leaves whatever rows the adapter already had.
                    if (cursor == null) {
                        return;
                    }
                    stockSearchAdapter.changeCursor(cursor);
                    stockSearchAdapter.notifyDataSetChanged();
                default:
                    return;
            }
        }
    };

    public StockSearch(Context context) {
        super(context);
    }

    public StockSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getDescription() {
        return description;
    }

    /**
     * All history reads, at init, on foreground and after recording, go through this one query.
     */
    public Cursor getSearchLogCursor() {
        return MiddlewareProxy.querySearchLog(10);
    }

    /**
     * Called through the keyboard listener set up in registerKeyboard. For -101 with results and
     * non-empty text, row 0 is submitted as ACTION_RECORD_LOG. If reading that row throws, it
     * falls back to ACTION_SEARCH with a null StockInfo, which makes submitStock show the no-data
     * toast.
     */
    public void handleOnImeActionEvent(int actionCode, View view) {
        if (this.searchEdit == null) {
            return;
        }
        // -101 submits the input, -3 only hides the keyboard
        switch (actionCode) {
            case -3:
                break;
            case -101: {
                int count = this.stockSearchAdapter.getCount();
                String searchEditString = this.searchEdit.getText().toString();
                if (count > 0 && searchEditString != null && !("".equals(searchEditString))) {
                    try {
                        String stockPinyinCodeAt = this.stockSearchAdapter.getPinyinAt(0);
                        String stockCodeAt = this.stockSearchAdapter.getCodeAt(0);
                        this.submitStock(0, new StockInfo(stockPinyinCodeAt, stockCodeAt, "" + this.stockSearchAdapter.getMarketOrderAt(0)), stockCodeAt);
                    } catch (Exception e) {
                        this.submitStock(1, null, searchEditString);
                    }
                } else {
                    String input = this.searchEdit.getText().toString();
                    if ((HexinUtils.checkStockCode(input)) && (HexinUtils.filterSelfEntry(input))) {
                        this.submitStock(1, null, input);
                    }
                }
                break;
            }
            default:
                return;
        }
        // Reached for both -3 and -101; other codes return before hiding.
        this.hideSoftKeyboard();
    }

    @Override
    public boolean hideSoftKeyboard() {
        if (this.hexinKeyboard != null && this.hexinKeyboard.isShowing()) {
            this.hexinKeyboard.hide();
            return true;
        }
        return false;
    }

    @Override
    public void onBackground() {
        // Mirrors the listener registration in onForeground.
        MiddlewareProxy.removeSelfStockChangeListener(this.searchLogAdapter);
        MiddlewareProxy.removeSelfStockChangeListener(this.stockSearchAdapter);
        if (this.searchEdit != null) {
            // Posted to the view's queue so focus is cleared after the current call returns.
            post(new Runnable() {
                @Override
                public void run() {
                    StockSearch.this.searchEdit.clearFocus();
                }
            });
        }

        if (this.hexinKeyboard != null) {
            this.hexinKeyboard.onBackground();
        }
    }

    @Override
    public int OnNotifyProcess(String text) {
        return 0;
    }

    @Override
    public void onClick(View view) {
        // searchEdit also routes clicks here, but only the delete-history button has an effect.
        if (view == this.deleteHistoryButton) {
            this.clearSearchLog();
        }
    }

    @Override
    public void onEditItsDialogDismiss() {
        if (this.searchEdit != null) {
            this.searchEdit.requestFocus();
        }

    }

    @Override
    public void onEditItsDialogShow() {
        if (this.searchEdit != null) {
            this.searchEdit.clearFocus();
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Views are wired only after inflation, when findViewById can reach the children.
        this.initViews();
    }

    @Override
    public void onForeground() {
        MiddlewareProxy.addSelfStockChangeListener(this.searchLogAdapter);
        MiddlewareProxy.addSelfStockChangeListener(this.stockSearchAdapter);
        this.refreshSearchLog();
        this.registerKeyboard();
        if (this.searchEdit != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (StockSearch.this.isAdapterBusy()) {
                        return;
                    }
                    StockSearch.this.searchEdit.requestFocus();
                }

            });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        StockInfo stockInfo;
        String stockCode = null;
        String stockName = null;
        // Stays -1 only when no adapter is attached, and then stockName is null too, so the method
        // returns early.
        int market = -1;
        ListAdapter adapter = this.historyList.getAdapter();
        if (adapter != null) {
            if (adapter instanceof StockListAdapter) {
                stockCode = this.stockSearchAdapter.getCodeAt(position);
                stockName = this.stockSearchAdapter.getPinyinAt(position);
                market = this.stockSearchAdapter.getMarketOrderAt(position);

                stockInfo = this.stockSearchAdapter.getStockInfoAt(position);
                if (stockInfo != null) {
                    Logger4.info(TAG, "StockSearch mergeStockInfoToDB");
                    MiddlewareProxy.updateStockInfoToDb(stockInfo);
                }
            } else {
                stockCode = this.searchLogAdapter.getStockCode(position);
                stockName = this.searchLogAdapter.getStockName(position);
                market = this.searchLogAdapter.getMarket(position);
            }
        }

        if (stockName == null) {
            return;
        }

        stockInfo = new StockInfo(stockName, stockCode, "" + market);
        if (stockCode != null) {
            this.searchLogTip.setVisibility(VISIBLE);
            this.historyList.setVisibility(VISIBLE);
            this.submitStock(0, stockInfo, stockCode);
        }

    }

    @Override
    public void onRemove() {
        Dispatcher.removeInstance(this);
        MiddlewareProxy.removeSelfStockChangeListener(this.searchLogAdapter);
        MiddlewareProxy.removeSelfStockChangeListener(this.stockSearchAdapter);
        if (this.hexinKeyboard != null) {
            this.hexinKeyboard.release();
            this.hexinKeyboard = null;
        }

        if (this.stockSearchAdapter != null) {
            this.stockSearchAdapter.setStockSelector(null);
        }

        if (this.searchLogAdapter != null) {
            this.searchLogAdapter.setHostCallback(null);
        }

        this.clearAdapters();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        Logger4.debug("StockSearch", "View.OnTouchListener() action=>" + action);
        // Dragging the list hides the keyboard, and returning false lets the list still scroll and
        // handle the touch.
        if ((view == this.historyList) && (action == MotionEvent.ACTION_MOVE)) {
            this.hideSoftKeyboard();
        }
        return false;
    }

    @Override
    public void parseRuntimeParam(ActionData actionData) {
    }

    @Override
    public void receive(UiMessage message) {
    }

    @Override
    public void request() {
        ConfigManager2 configManager = ConfigManager2.getInstance();
        if (configManager.isLoaded()) {
            return;
        }
        configManager.load();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Called by StockSearchLayout after inflation, so stockSearchAdapter must already exist.
     * Self-stock marks are switched on for the 2299/1241 pair and for every page of frame 2820.
     * Other pairs leave the adapter setting as it is.
     */
    public void setFrameIdAndPageId(int frameId, int pageId) {
        this.frameId = frameId;
        this.pageId = pageId;
        if (frameId == 2299 && pageId == 1241) {
            this.stockSearchAdapter.setSelfStockVisible(true);
        } else if (frameId == 2820) {
            this.stockSearchAdapter.setSelfStockVisible(true);
        }
    }

    /**
     * Posted so the toast can be requested from any thread yet shown from the view's queue,
     * centred, with 4000 passed as its duration argument.
     */
    public void showToast(final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                Toast2 toast = ToastUtil.makeText(StockSearch.this.getContext(), text, 4000, 0);
                toast.setGravity(Gravity.CENTER);
                toast.show();
            }
        });
    }

    private void initViews() {
        // Created before the text watcher is attached, because the watcher and the handler both
        // use this adapter.
        this.stockSearchAdapter = new StockListAdapter(this.getContext(), null, false);
        this.stockSearchAdapter.setStockSelector(this);
        this.stockSearchAdapter.setEditItsListener(this);
        this.searchEdit = (EditText) this.findViewById(R.id.stock_search_editview);
        if (this.searchEdit != null) {
            this.searchEdit.setOnClickListener(this);
            this.searchEdit.setFocusable(true);
            this.searchEdit.setFocusableInTouchMode(true);
            this.searchEdit.setHintTextColor(ThemeManager.getColor(this.getContext(), R.color.text_light_color));
            this.searchEdit.setTextColor(ThemeManager.getColor(this.getContext(), R.color.text_dark_color));
            this.searchEdit.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(), R.drawable.stocksearch_background));
            this.searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The keyword is cleaned first, and an unchanged result returns early, so an
                    // edit that only adds characters the cleaner strips does not start a new
                    // search.
                    String keyword = HexinUtils.stockSearchDeleteSPChars(s.toString());
                    if (keyword.equals(StockSearch.this.currentKeyword)) {
                        return;
                    }

                    StockSearch.this.currentKeyword = keyword;
                    StockSearch.this.searchHandler.removeMessages(1001);
                    // This length test uses the raw text, so input made only of stripped
                    // characters still schedules a search with the cleaned keyword.
                    if (s.toString().length() > 0) {
                        StockSearch.this.searchLogTip.setVisibility(View.GONE);
                        StockSearch.this.historyList.setVisibility(VISIBLE);
                        // The delete footer belongs to the history view only, so it is removed
                        // while results are shown.
                        StockSearch.this.historyList.removeFooterView(StockSearch.this.deleteHistoryFooter);
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.obj = StockSearch.this.currentKeyword;
                        StockSearch.this.searchHandler.sendMessageDelayed(msg, StockSearch.SEARCH_DELAY_MS);
                    } else {
                        // Empty input re-adds the footer only when history rows exist, and the
                        // footer-count test keeps the same footer from being added twice.
                        if (StockSearch.this.searchLogAdapter.getCount() > 0) {
                            if (StockSearch.this.historyList.getFooterViewsCount() < 1) {
                                StockSearch.this.historyList.addFooterView(StockSearch.this.deleteHistoryFooter);
                                StockSearch.this.deleteHistoryFooter.setVisibility(VISIBLE);
                                StockSearch.this.searchLogTip.setVisibility(VISIBLE);
                            }
                        }
                        StockSearch.this.historyList.setVisibility(VISIBLE);
                        StockSearch.this.historyList.setAdapter(StockSearch.this.searchLogAdapter);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    StockSearch.this.lastSearchText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });
            HexinUtils.disableSoftKeyBoradByView(this.searchEdit);
        }
        // The history cursor is fetched before the views are looked up because it feeds both the
        // adapter and the empty check below.
        Cursor searchLogCursor = this.getSearchLogCursor();
        this.searchLogTip = (TextView) this.findViewById(R.id.search_log_tip);
        this.searchLogTip.setTextColor(ThemeManager.getColor(this.getContext(), R.color.text_dark_color));
        this.historyList = (ListView) this.findViewById(R.id.stock_search_history);
        // Inflated with historyList as parent but not attached, so it gets list layout params and
        // is added explicitly as a footer later.
        this.deleteHistoryFooter = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.view_delete_stock_history_layout, this.historyList, false);
        this.deleteHistoryButton = ((Button) this.deleteHistoryFooter.findViewById(R.id.delete_stock_history_btn));

        this.deleteHistoryButton.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(), R.drawable.stocksearch_background));
        this.deleteHistoryButton.setTextColor(ThemeManager.getColor(this.getContext(), R.color.text_dark_color));
        this.deleteHistoryButton.setOnClickListener(this);
        this.searchLogAdapter = new SearchLogListAdapter(this.getContext(), searchLogCursor);
        this.searchLogAdapter.setHostCallback(this);
        // The footer is added before setAdapter so the list wraps the adapter with footer support.
        this.historyList.addFooterView(this.deleteHistoryFooter);
        this.historyList.setAdapter(this.searchLogAdapter);
        this.historyList.setOnItemClickListener(this);
        this.historyList.setOnTouchListener(this);
        this.historyList.setDivider(new ColorDrawable(ThemeManager.getColor(this.getContext(), R.color.list_divide_color)));
        this.historyList.setDividerHeight(1);
        this.historyList.setSelector(ThemeManager.getDrawableRes(this.getContext(), R.drawable.list_item_pressed_bg));
        try {
            // moveToFirst returns false on an empty cursor, so no history hides both the list and
            // the tip.
            if ((searchLogCursor == null) || (!searchLogCursor.moveToFirst())) {
                this.historyList.setVisibility(View.GONE);
                this.searchLogTip.setVisibility(View.GONE);
            } else {
                DatabaseService.closeCursor(searchLogCursor);
            }
        } catch (Exception e) {
            Logger4.debug("AM_DATAARCHIVING", "StockSearch_init:info=" + e.getMessage(), true);
        }
    }

    /**
     * Null or empty input returns false. The list is built on the first call and reused after
     * that. Matching is by exact string, so "33" passes and "3" does not.
     */
    private boolean isStockMarketSupported(String market) {
        if (market == null || "".equals(market)) {
            return false;
        }
        if (marketTypes == null) {
            // markets whose stocks may be added on the 2302/1241 page
            marketTypes = new ArrayList<String>(10);
            marketTypes.add("17");
            marketTypes.add("18");
            marketTypes.add("20");
            marketTypes.add("33");
            marketTypes.add("34");
            marketTypes.add("35");
            marketTypes.add("36");
        }
        if (marketTypes.contains(market)) {
            return true;
        }
        return false;
    }

    private void addToSelfSelect(int actionid, StockInfo stockInfo) {
        int instanceId = 0;
        // If the dispatcher queue is full, the instance id stays 0 and the add still goes ahead.
        try {
            instanceId = Dispatcher.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        if (stockInfo == null) {
            return;
        }

        MiddlewareProxy.addSelfcode(frameId, instanceId, stockInfo.stockCode, null, stockInfo.marketId);
    }

    private void registerKeyboard() {
        // A new keyboard is built only when there is none or the old one is no longer registered;
        // otherwise the existing one is kept.
        if (this.hexinKeyboard == null || !this.hexinKeyboard.isRegistered()) {
            this.hexinKeyboard = new HexinKeyboard(this.getContext());
            HexinKeyboard.InputFieldConfig inputFieldConfig = new HexinKeyboard.InputFieldConfig(this.searchEdit, 0);
            this.hexinKeyboard.addInputField(inputFieldConfig);
            HexinKeyboard.KeyboardListener keyboardListener = new HexinKeyboard.KeyboardListener() {
                @Override
                public void onImeAction(int actionCode, View view) {
                    StockSearch.this.handleOnImeActionEvent(actionCode, view);
                }
            };

            this.hexinKeyboard.setKeyboardListener(keyboardListener);
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(this.hexinKeyboard);
        }
    }

    private boolean isAdapterBusy() {
        boolean searchLogBusy = false;
        // A null adapter counts as not busy, so busy means the results edit dialog is showing or
        // the history is syncing.
        boolean stockSearchBusy = this.stockSearchAdapter != null && this.stockSearchAdapter.isEditDialogShowing() ? true : false;
        if (this.searchLogAdapter != null && this.searchLogAdapter.isSyncing()) {
            searchLogBusy = true;
        }

        if (stockSearchBusy || searchLogBusy) {
            return true;
        }
        return false;
    }

    private void refreshSearchLog() {
        // The history is queried again; an existing adapter gets the new cursor, otherwise a fresh
        // adapter is made. The footer is hidden when the cursor is null or has no rows.
        Cursor searchLogCursor = this.getSearchLogCursor();
        if (this.searchLogAdapter != null) {
            this.searchLogAdapter.updateList(searchLogCursor);
        } else {
            this.searchLogAdapter = new SearchLogListAdapter(this.getContext(), searchLogCursor);
            this.searchLogAdapter.notifyDataSetChanged();
        }

        if (searchLogCursor == null || searchLogCursor.getCount() <= 0) {
            this.deleteHistoryFooter.setVisibility(View.GONE);
        } else {
            this.deleteHistoryFooter.setVisibility(VISIBLE);
        }

    }

    private void recordSearchLog(StockInfo stockInfo) {
        MiddlewareProxy.recordSearchLog(stockInfo);
        // The log is reloaded right after recording so the new entry appears at once.
        this.searchLogAdapter.updateList(this.getSearchLogCursor());
    }

    private void clearSearchLog() {
        this.searchLogTip.setVisibility(View.GONE);
        this.historyList.setVisibility(View.GONE);
        // Hides the list first, then deletes the stored log and gives the adapter a null cursor so
        // no rows remain.
        MiddlewareProxy.delAllSearchLogData();
        this.searchLogAdapter.updateList(((Cursor) null));
        this.searchLogAdapter.notifyDataSetChanged();
    }

    /**
     * First it checks input by type. Type 0 needs a valid StockInfo and logs it. Type 1 toasts and
     * returns on a null StockInfo or code, and otherwise sets name and code to the code. Next it
     * clears the input and parses the market. Last it routes by the frameId and pageId pair. A
     * pair matching no branch ends after the first two steps.
     */
    private void submitStock(int type, StockInfo stockInfo, String code) {
        String stockMarket;
        int market = 0;
        String tip = null;
        if (type == ACTION_RECORD_LOG) {
            if (!(HexinUtils.isStockInfoValidate(stockInfo))) {
                return;
            }
            this.recordSearchLog(stockInfo);
        } else if (type == ACTION_SEARCH) {
            if (stockInfo == null) {
                tip = this.getResources().getString(R.string.stock_search_nodata_tips);
                ToastUtil.makeText(this.getContext(), tip, 4000, 0).show();
                return;
            }
            if (code == null) {
                tip = this.getResources().getString(R.string.gfbjzr_stockcode_input_error_text1);
                ToastUtil.makeText(this.getContext(), tip, 4000, 0).show();
                return;
            }
            stockInfo.stockName = code;
            stockInfo.stockCode = code;
        }

        this.hideSoftKeyboard();
        // Clearing the text fires the watcher, which puts the list back to the history view.
        this.searchEdit.setText("");
        String stockName = stockInfo.stockName;
        String stockCode = code;
        try {
            // A marketId that does not parse, for example "abc", leaves market at 0.
            market = Integer.parseInt(stockInfo.marketId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.frameId == 2289 && this.pageId == 1359) {
            if (type == ACTION_RECORD_LOG || type == ACTION_SEARCH) {
                this.addToSelfSelect(type, stockInfo);
            }

            return;
        }
        if (this.frameId == 2299 && this.pageId == 1241) {
            // Rebuilt from the parsed market, so a marketId of "017" is sent as "17".
            stockInfo = new StockInfo(stockName, stockCode, Integer.toString(market));
            Action action = new StockAction(1, 2205, (byte) 1, Integer.toString(market));
            ActionPacket packet = new ActionPacket(1, stockInfo);
            packet.prepare();
            action.setParam(packet);
            MiddlewareProxy.executorAction(action);
            return;
        }
        if (this.frameId == 2302 && this.pageId == 1241) {
            // The market is looked up from the code here and not taken from stockInfo.marketId.
            boolean supported = isStockMarketSupported(MiddlewareProxy.getStockMarket(stockCode));
            if (!supported) {
                this.showToast(this.getContext().getString(R.string.mytrade_add_stock_not_support));
                return;
            }

            Action action = new ActionRequest(1, 2253);
            StockInfo requestStockInfo = new StockInfo(stockName, stockCode);
            ActionPacket packet = new ActionPacket(1, requestStockInfo);
            packet.prepare();
            action.setParam(packet);
            MiddlewareProxy.executorAction(action);
            return;
        }
        if (this.frameId == 2820) {
            stockMarket = MiddlewareProxy.getStockMarket(stockCode);
            // An unknown market (null) is let through; only a known market that fails the check is
            // refused.
            if ((stockMarket != null) && (!HexinUtils.isCanAddToStockWarning(stockMarket))) {
                ToastUtil.makeText(this.getContext(), this.getResources().getString(R.string.price_warning_notice13), 4000, 0).show();
                return;
            }

            Action action = new PageAction(1, 2104, (byte) 1, 0);
            StockInfo stockItem = new StockInfo(stockName, stockCode);
            action.setParam(new ActionPacket(21, stockItem));
            MiddlewareProxy.executorAction(action);
        }
    }

    private void clearAdapters() {
        // Closes the results cursor and empties the history list, notifying after each so the list
        // drops its rows.
        this.stockSearchAdapter.closeCursor();
        this.stockSearchAdapter.notifyDataSetChanged();
        this.searchLogAdapter.clearItems();
        this.searchLogAdapter.notifyDataSetChanged();
    }

    /**
     * These overrides and getters return fixed values or do nothing.
     */
    public int getClassType() {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void unlock() {
    }

    public String getReqStr() {
        return null;
    }
}
