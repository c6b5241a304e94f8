/*
 * Runs a buy or sell order page: the user picks a stock by typing a code, from search history or
 * from holdings, the page asks for that stock's trading data, fills in price, lot hint and order
 * styles, checks price and volume, and sends the order. Typed codes are debounced through
 * mHandler, searched on a worker thread against a remote URL with the local database as fallback,
 * and shown back on the UI thread. Middleware replies reach receive, which forwards each kind to
 * TransactionHandler by message code, so every view update runs on the main thread.
 * handleStockSearchResponse fills the shared fields stockCode, perHandLot, maxVolume and
 * styleItems, and the checks and the order builder then read them, so a stock reply must arrive
 * before an order can pass. Submitting disables the trade button until a confirmation dialog
 * closes or a delayed reset message fires.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.android.weituo.hkustrade.view.StockPriceTransationView;
import com.evtanix.android.weituo.hkustrade.view.StockYDMMView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.DecimalFormat;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionData;
import unnamed.SearchLogListAdapter;
import unnamed.AccountSession;
import unnamed.StockInfo;
import unnamed.Dispatcher;
import unnamed.StockDetailPopup;
import unnamed.ServiceSearchAdapter;
import unnamed.HexinKeyboard;
import unnamed.StockListAdapter;
import unnamed.HttpClientFactory;
import unnamed.RuntimeDataManager;
import unnamed.DispatchOption;
import unnamed.SoftKeyboardHost;
import unnamed.AppManager;
import unnamed.UiMessage;
import unnamed.StatLogger;
import unnamed.StockCodeUtil;
import unnamed.NetworkState;
import unnamed.ToastUtil;
import unnamed.ResultMessage;
import unnamed.FilterItem;
import unnamed.DialogNotice;
import unnamed.ThreadPool;
import unnamed.DialogFactory;
import unnamed.NoticeMessage;
import unnamed.TitleStruct;
import unnamed.MarketType;
import unnamed.MarketChecker;
import unnamed.Toast2;
import unnamed.ActionRequest;
import unnamed.CustomDialog;
import unnamed.HttpResponse;
import unnamed.TitleBuilder;
import unnamed.Logger4;
import unnamed.PageComponent;
import unnamed.HistoryAdapter;

/**
 * One object serves as the page, keyboard host, list click listener, holdings selector and
 * detail-popup listener. isBuy, read from the XML attributes, picks the side that every request,
 * label and theme uses.
 */
public class HkUsTransaction extends WeiTuoActionbarFrame implements PageComponent, DispatchOption, View.OnClickListener,
        AdapterView.OnItemClickListener, SoftKeyboardHost, WeiTuoChicangStockList.OnStockSelectListener,
        StockDetailPopup.StockDetailListener {

    /**
     * Order style entry parsed from the JSON array in the stock reply. name is shown in styleTitle
     * and matched when cycling; id drives setVisibleForStyle and is sent as the jypb field of the
     * order.
     */
    public class StockItem {
        public String name;
        public String id;
    }

    /**
     * Result codes shared by the price and volume checks. PRICE_VALID, VOLUME_VALID and
     * STATUS_VALID are all 3, and FORMAT_INVALID equals STATUS_INVALID, so a status from
     * getVolumeStatus can be compared under either name.
     */
    public static final int PRICE_VALID = 3;
    public static final int VOLUME_VALID = 3;
    public static final int STATUS_INVALID = 2;
    public static final int STATUS_OVER_LIMIT = 4;
    public static final int STATUS_VALID = 3;
    public static final int FORMAT_INVALID = 2;
    public static final int STATUS_EMPTY = 0;
    public static final int STATUS_PENDING = 1;
    public static final String TAG = "HkUsTransaction";
    /**
     * Suffixes appended to the stock search URL. marketType 4 adds the hongkong suffix and every
     * other value adds the usa suffix.
     */
    public static final String APP_USA = "&app=usa";
    public static final String APP_HONGKONG = "&app=hongkong";
    public static final String ENCODING_GBK = "gbk";
    public static final String ENCODING_UTF8 = "utf-8";
    /**
     * Request ids passed to MiddlewareProxy.request by the risk dialog's continue button and by
     * the generic notice dialog's OK button.
     */
    public static final int REQUEST_CONTINUE_BUY = 1835;
    public static final String CONFIRM_BUY_TEXT = "确认买入";
    public static final String CONFIRM_SELL_TEXT = "确认卖出";
    public static final int REQUEST_CONFIRM_DIALOG = 1837;

    public static final String MARKET_HKEX = "HKEX";
    public static final String MARKET_US = "US";

    /**
     * Notice ids that receive routes to the risk dialog (message 9) and to handleDialogNotice
     * (message 10).
     */
    public static final int ERROR_CODE_RISK = 3047;
    public static final int ERROR_CODE_DIALOG = 3049;

    public static final String SHARES_UNIT = "股";

    public static final int SEARCH_NONE = 0;
    public static final int SEARCH_LOCAL = 1;
    public static final int SEARCH_REMOTE = 2;

    /**
     * SEARCH_DELAY_MS debounces typing before a search. REQUEST_TIMEOUT_MS bounds the remote
     * search call. HANDLER_TIMEOUT_MS is how long the trade button stays disabled after a submit,
     * unless a confirmation dialog takes over.
     */
    public static final int SEARCH_DELAY_MS = 500;
    public static final int REQUEST_TIMEOUT_MS = 3000;
    public static final int HTTP_TIMEOUT_MS = 3000;
    public static final int HANDLER_TIMEOUT_MS = 5000;

    /**
     * what codes for mHandler; they are separate from the numeric codes that TransactionHandler
     * uses.
     */
    public static final int MSG_REQUEST_DATA = 1;
    public static final int MSG_SHOW_CURSOR_DATA = 2;
    public static final int MSG_SHOW_SERVICE_DATA = 3;
    public static final int MSG_RESET_CLICKABLE = 4;

    public static final int HTTP_OK = 200;
    public static final String BUNDLE_KEY = "bundle_key";

    public static final String STYLE_1 = "1";
    public static final String STYLE_2 = "2";
    public static final String STYLE_4 = "4";

    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final int VALUE_5 = 5;
    public static final int VALUE_6 = 6;
    public static final int VALUE_7 = 7;
    public static final int VALUE_8 = 8;
    public static final int VALUE_9 = 9;
    public static final int VALUE_10 = 10;
    /**
     * priceFormat formats marketType 3 prices of 1 or more in updateStockInfoView. priceFormat2 is
     * the two-decimal format that getPriceFormat picks for steps with fewer than three decimals.
     */
    public static final DecimalFormat priceFormat = new DecimalFormat("########.##");
    public static final DecimalFormat priceFormat2 = new DecimalFormat("#0.00");
    /**
     * digitPattern needs a positive integer with no leading zero, so isDigital rejects "0", "007"
     * and empty text. digitsOnlyPattern accepts whole-number prices. decimalPricePattern is
     * replaced, each time getVolumeStatus runs, by a pattern that allows any number of fractional
     * digits.
     */
    public static final Pattern digitPattern = Pattern.compile("[1-9]\\d*");
    public static final Pattern digitsOnlyPattern = Pattern.compile("[0-9]*");
    public static Pattern decimalPricePattern = Pattern.compile("[0-9]\\d*\\.\\d{1,4}");

    /**
     * Style ids that make the price editable in setVisibleForStyle, as "2" does. The first
     * actionLabels entry labels the volume field's done key on the buy page and the second on the
     * sell page; directionLabels gives the prefix for couldBuyLabel.
     */
    public static final String[] styleCodes = new String[]{"L", "E", "S", "I", "A"};
    public static final String[] actionLabels = new String[]{"买入", "卖出"};
    public static final String[] directionLabels = new String[]{"可买", "可卖"};

    /**
     * perHandLot, stockName, maxVolume and styleItems come from the latest stock reply. When
     * buying, maxVolume is read as an amount to divide by the price; when selling it is read as a
     * share count.
     */
    public String perHandLot;
    public String stockName;
    public TransactionHandler handler;
    /**
     * holdingMode is true while the stock-code field is in search mode, as set by hideSearchView,
     * and it gates the searching done by the code watcher.
     */
    public boolean holdingMode = false;
    /**
     * inBackground lets receive drop stock replies while the page is hidden.
     */
    public boolean inBackground = false;
    /**
     * Set from MarketType.getCurrentMarket on each foreground; it is -1 until then, and it picks
     * the price rules, the search suffix and stockType.
     */
    public int marketType = -1;
    public String stockType = "";
    public String maxVolume;
    public TextView stockLabel, priceLabel, realDataLabel, volumeLabel, stockTipLabel, couldBuyLabel;
    public ListView stockSearchList, historyListView;
    public TextView stockNameLabel;
    public StockInfo stockInfo = null;
    public ImageView titleRefreshIcon;
    public Dialog confirmDialog;
    public ImageView marketIcon;
    public TextView styleTitle;
    public LinearLayout stockSearchLayout, historyFooter;
    /**
     * stockCode is the code confirmed by the server reply, not the text in stockCodeInput.
     * buildOrderRequest refuses to build an order while it is empty.
     */
    public String stockCode;
    public Button transactionButton, deleteHistoryButton;
    public TextView priceSubButton, priceAddButton;
    public TextView styleLeftButton, styleRightButton;
    public EditText priceInput, volumeInput, stockCodeInput;
    /**
     * searchKeyword is the newest typed text. Delayed and background searches compare against it
     * to throw away stale results.
     */
    public String searchKeyword;
    public String lastSearchText;

    public StockYDMMView stockYdmmView;
    public ServiceSearchAdapter stockSearchAdapter;
    public StockListAdapter searchResultAdapter;
    public SearchLogListAdapter searchLogAdapter;
    public HistoryAdapter historyAdapter;

    public HkUsTradeChicangStockList holdingStockList;
    public Animation pushLeftOutAnimation;
    public RotateAnimation refreshAnimation;
    /**
     * Chosen by init from the buy flag; it is used only as the event id logged when an info dialog
     * closes.
     */
    public int loginRequestId;
    public boolean isBuy;
    /**
     * Set once a remote search answers with a code other than 200; while it is true, searches use
     * only the local database.
     */
    public boolean requestFailed = false;
    /**
     * styleIndex points into styleItems. handleStockSearchResponse resets it to -1, and
     * updateStockInfoView sets it to 0 when items exist.
     */
    public StockItem[] styleItems = null;
    /**
     * The last step applied by the plus or minus price buttons.
     */
    public double priceStep;
    public View countLayout, downLayout, stockContentLayout, styleContentLayout;
    public View volumeLayout;
    public HexinKeyboard keyboard;
    public int styleIndex;
    /**
     * maxBuyable is the largest volume the checks accept. -1 means not yet set: the buy check
     * treats it as no limit, while the sell check treats every positive volume as above it.
     */
    public long maxBuyable = -1L;
    /**
     * Incremented for each search; a worker whose number no longer matches ignores its HTTP
     * response.
     */
    public int requestSeq = 1;
    public StockPriceTransationView priceView;

    public RelativeLayout titleRightContainer;

    /**
     * Created with the looper of the thread that builds the view. It serves the search pipeline
     * and the button reset.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HkUsTransaction.MSG_REQUEST_DATA:
                    Logger4.debug("AM_SEARCHER", "HkUsTransaction HANDLER_REQUEST_DATA");
                    String received = (String) msg.obj;
                    // Only the last keyword survives the debounce. Older delayed messages are
                    // removed or carry text that no longer equals searchKeyword; for example,
                    // typing "6", "60" and "600" within 500 ms searches only "600".
                    if (searchKeyword != null && searchKeyword.equals(received)) {
                        startRemoteSearch(searchKeyword);
                    }
                    break;
                case HkUsTransaction.MSG_SHOW_CURSOR_DATA:
                    Logger4.debug("AM_SEARCHER", "HkUsTransaction HANDLER_SHOW_CURSOR_DATA");
                    // Holds the cursor from the local database and the keyword that produced it.
                    Cursor csr = (Cursor) msg.obj;
                    Bundle bCursor = msg.getData();
                    String keywordCursor = bCursor.getString(HkUsTransaction.BUNDLE_KEY);
                    showSearchLogResult(csr, keywordCursor);
                    break;
                case HkUsTransaction.MSG_SHOW_SERVICE_DATA:
                    Logger4.debug("AM_SEARCHER", "HkUsTransaction HANDLER_SHOW_SERVICE_DATA");
                    ArrayList<StockInfo> data = (ArrayList<StockInfo>) msg.obj;
                    Bundle b = msg.getData();
                    String keyword = b.getString(HkUsTransaction.BUNDLE_KEY);
                    showServiceData(data, keyword);
                    break;
                // Fires HANDLER_TIMEOUT_MS after a submit, so the button does not stay disabled
                // when no reply opens a dialog.
                case HkUsTransaction.MSG_RESET_CLICKABLE: {
                    transactionButton.setClickable(true);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Limits the number of decimals typed into priceInput and refreshes the buyable-volume hint
     * after every edit.
     */
    public TextWatcher mPriceWatcher = new TextWatcher() {
        String previousText = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Saved so modifyPriceManual can put back the text as it was before an edit that added
            // too many decimals.
            this.previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();
            // dotnumber is -1 when there is no dot, and then modifyPriceManual does nothing.
            int dotnumber = text.indexOf(".");
            int length = text.length();
            // HK prices keep 3 decimals; other prices keep 2 at or above 1.0 and 3 below
            if (marketType == 4) {
                HkUsTransaction.this.modifyPriceManual(start, dotnumber, length, HkUsTransaction.PRICE_VALID, this,
                        this.previousText);
            } else {
                // Outside marketType 4, non-numeric text is left unchecked, because the limit
                // depends on the parsed size of the price.
                if (HexinUtils.isNumerical(text)) {
                    double d = Double.parseDouble(text);
                    if (d >= 1) {
                        HkUsTransaction.this.modifyPriceManual(start, dotnumber, length, HkUsTransaction.FORMAT_INVALID, this,
                                this.previousText);
                    } else {
                        HkUsTransaction.this.modifyPriceManual(start, dotnumber, length, HkUsTransaction.PRICE_VALID,
                                this, this.previousText);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Gets the final text of the edit, so after a restore by modifyPriceManual the hint is
            // computed from the restored price.
            updateCouldBuy(s.toString());
        }
    };

    /**
     * Returns -1 when Dispatcher throws QueueFullException, and requests are then sent with that
     * id.
     */
    private int getInstanceId() {
        int ret = -1;
        try {
            ret = Dispatcher.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Does not call init, so isBuy keeps its default false and loginRequestId stays 0: the page
     * acts as the sell side.
     */
    public HkUsTransaction(Context context) {
        super(context);
    }

    public HkUsTransaction(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HkUsTransaction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Attribute index 0 of the Transaction styleable picks the side and defaults to buy. The
     * TypedArray is recycled, as the framework requires.
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Transaction);
        isBuy = array.getBoolean(0, true);
        if (isBuy) {
            loginRequestId = 2912;
        } else {
            loginRequestId = 2913;
        }
        array.recycle();
    }

    /**
     * Leaves search mode, hides the history panel, drops the search-log adapter, stops both quote
     * streams and closes any pending confirmation, so nothing updates a hidden page.
     */
    @Override
    public void onBackground() {
        inBackground = true;
        toggleHoldingView(false);

        if (stockSearchLayout.getVisibility() == View.VISIBLE) {
            stockSearchLayout.setVisibility(View.GONE);
        }
        // Passing false keeps searchResultAdapter but sets searchLogAdapter to null; refreshPage
        // later rebuilds it through loadSearchLog.
        releaseAdapters(false);
        stockYdmmView.requestStopRealTimeData();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        priceView.requestStopRealTimeData();
    }

    /**
     * Listeners are added back and holdings refreshed before inBackground is cleared. marketType
     * is then re-read so later price checks and search URLs use the current market, and the
     * keyboard is registered last.
     */
    @Override
    public void onForeground() {
        applyTheme();
        MiddlewareProxy.addSelfStockChangeListener(HkUsTransaction.this.searchLogAdapter);
        MiddlewareProxy.addSelfStockChangeListener(HkUsTransaction.this.searchResultAdapter);
        MiddlewareProxy.addSelfStockChangeListener(HkUsTransaction.this.stockSearchAdapter);
        holdingStockList.requestByRefresh();
        inBackground = false;
        updateMarketType();
        if (searchResultAdapter != null) {
            searchResultAdapter.setSearching(false);
        }

        showStockSearchLayout();
        clearFocus();
        initKeyboard();
        transactionButton.setClickable(true);
    }

    /**
     * Values other than 4 and 3 keep the previous stockType.
     */
    private void updateMarketType() {
        this.marketType = MarketType.getCurrentMarket();
        if (marketType == 4) {
            stockType = MARKET_HKEX;
        } else if (marketType == 3) {
            stockType = MARKET_US;
        }
    }

    /**
     * Builds the title bar and wires its right-hand area as a refresh button.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleBuilder titleBuilder = new TitleBuilder();
        TitleStruct titleStruct = titleBuilder.build(getContext());
        titleRightContainer = (RelativeLayout) titleStruct.getRightView().findViewById(com.evtanix.plat.android.R.id.right_menu_container);
        titleRightContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spin starts only when online with a code typed; stopRefreshAnimation clears
                // it as soon as receive gets any reply.
                titleRefreshIcon.clearAnimation();
                if (NetworkState.isConnected()) {
                    String stockCode = stockCodeInput.getText().toString();
                    if (isNonEmpty(stockCode)) {
                        titleRefreshIcon.startAnimation(refreshAnimation);
                    }
                }
                if (HkUsTransaction.this.stockYdmmView != null) {
                    HkUsTransaction.this.stockYdmmView.addRequestToRealdataBuff();
                }
                if (HkUsTransaction.this.priceView != null && stockInfo != null && !TextUtils.isEmpty(stockInfo.stockCode)) {
                    HkUsTransaction.this.priceView.addRequestToBuffer(stockInfo.stockCode);
                }
                // Both quote views queue their requests first, so one flush sends them together.
                MiddlewareProxy.requestFlush(false);
                // Asking for the stock info again refreshes the limits and styles as well as the
                // quote.
                if (isBuy) {
                    requestBuy();
                } else {
                    requestSale();
                }
                if (holdingStockList != null) {
                    holdingStockList.requestByRefresh();
                }
            }
        });
        titleRefreshIcon = (ImageView) titleStruct.getRightView().findViewById(com.evtanix.plat.android.R.id.right_refresh);
        refreshAnimation = titleBuilder.createRefreshAnimation();
        return titleStruct;
    }

    /**
     * Asks for trading data for the typed code; the reply reaches handleStockSearchResponse
     * through receive. Nothing is sent when the field is empty.
     */
    private void requestBuy() {
        String request = getRequestEdit();
        if (request == null) {
            return;
        }
        MiddlewareProxy.request(3312, 22112, getInstanceId(), request);
    }

    /**
     * Sends a checked buy order. On a failed check buildOrderRequest has already posted an error
     * dialog and returns null. On success it has already disabled the trade button, which the
     * delayed reset turns back on.
     */
    private void submitBuy() {
        String requestBuyData = buildOrderRequest(true);
        if (requestBuyData == null) {
            return;
        }
        MiddlewareProxy.request(3314, 22114, getInstanceId(), requestBuyData);
        mHandler.sendEmptyMessageDelayed(MSG_RESET_CLICKABLE, HANDLER_TIMEOUT_MS);
    }

    /**
     * Sell-side twin of requestBuy, with its own request ids.
     */
    private void requestSale() {
        String request = getRequestEdit();
        if (request == null) {
            return;
        }

        MiddlewareProxy.request(3313, 22113, getInstanceId(), request);
    }

    /**
     * Sell-side twin of submitBuy; the same button-reset timer applies.
     */
    private void submitSale() {
        String orderRequestData = buildOrderRequest(false);
        if (orderRequestData == null) {
            return;
        }
        MiddlewareProxy.request(3315, 22115, getInstanceId(), orderRequestData);
        mHandler.sendEmptyMessageDelayed(MSG_RESET_CLICKABLE, HANDLER_TIMEOUT_MS);
    }

    /**
     * Creates the handler and adapters and wires every input. It runs from onFinishInflate after
     * bindViews, so every view field is already set.
     */
    private void initListeners() {
        this.handler = new TransactionHandler();
        this.stockSearchAdapter = new ServiceSearchAdapter(getContext());
        this.stockCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastSearchText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            /**
             * While searching, schedules a search for the typed keyword or shows the
             * search history when the input is empty.
             */
            @Override
            public void afterTextChanged(Editable s) {
                // Text changes made outside search mode, such as setText after a stock is
                // selected, start no search.
                if (holdingMode) {
                    searchKeyword = s.toString();
                    // Cancelling the pending search before queuing a new one is what turns the
                    // delay into a debounce.
                    mHandler.removeMessages(MSG_REQUEST_DATA);
                    if (searchKeyword.length() > 0) {
                        stockSearchLayout.setVisibility(View.INVISIBLE);
                        stockSearchList.setVisibility(View.VISIBLE);

                        Message msg = new Message();
                        msg.what = MSG_REQUEST_DATA;
                        msg.obj = searchKeyword;
                        mHandler.sendMessageDelayed(msg, SEARCH_DELAY_MS);
                    } else {
                        stockSearchList.setVisibility(View.GONE);
                        // Only the buy page shows the clear-history footer, and only while the log
                        // has entries.
                        if (isBuy && searchLogAdapter != null && searchLogAdapter.getCount() > 0) {
                            historyFooter.setVisibility(View.VISIBLE);
                        } else if (isBuy) {
                            historyFooter.setVisibility(View.GONE);
                        }
                        stockSearchLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The local results adapter; it reports picks back through setStockSelector(this).
        this.searchResultAdapter = new StockListAdapter(getContext(), null, true);
        this.searchResultAdapter.setSearching(false);
        this.searchResultAdapter.setStockSelector(this);
        stockSearchList.setOnItemClickListener(this);
        stockSearchList.setDividerHeight(1);

        volumeInput.setOnClickListener(this);
        historyListView.setOnItemClickListener(this);
        historyListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Action 2 is MotionEvent.ACTION_MOVE: scrolling the history hides the custom
                // keyboard so it does not cover the list. Returning false lets the list still
                // scroll.
                if (v == historyListView && 2 == action) {
                    if (keyboard != null) {
                        keyboard.hide();
                    }
                }
                return false;
            }
        });
        historyListView.setDividerHeight(1);
        // The buy page lists the search log with a clear footer. The sell page lists holdings
        // through historyAdapter, which showHoldingData fills later.
        Cursor cursor = getSearchLogCursor();
        searchLogAdapter = new SearchLogListAdapter(getContext(), cursor);

        deleteHistoryButton.setOnClickListener(this);
        if (isBuy) {
            if (searchLogAdapter.getCount() <= 0) {
                stockSearchLayout.setVisibility(View.GONE);
                historyFooter.setVisibility(View.GONE);
            } else {
                historyFooter.setVisibility(View.VISIBLE);
            }
            // The footer is added before setAdapter, the order that older Android ListView
            // releases require.
            historyListView.addFooterView(historyFooter);
            historyListView.setAdapter(searchLogAdapter);
        } else {
            historyAdapter = new HistoryAdapter(getContext());
            historyListView.setAdapter(historyAdapter);
        }
        // The price watcher is added here once; modifyPriceManual detaches and reattaches it
        // around its own edits.
        priceInput.addTextChangedListener(mPriceWatcher);
        this.pushLeftOutAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.push_left_out);

        priceSubButton.setOnClickListener(this);
        priceAddButton.setOnClickListener(this);
        transactionButton.setOnClickListener(this);
    }

    /**
     * Callback from StockDetailPopup. A reply with a market id replaces stockInfo and redraws the
     * icon; a reply without one is ignored.
     */
    @Override
    public void dispathStockInfo(StockInfo extra) {
        if (extra == null) {
            return;
        }
        if (extra.marketId != null) {
            stockInfo = extra;
            updateMarketIcon();
        }
    }

    /**
     * Acts only while the footer is visible, which happens only on the buy page with entries. It
     * deletes every stored log row and empties the list.
     */
    private void clearSearchLog() {
        if (this.historyFooter.getVisibility() == View.VISIBLE) {
            MiddlewareProxy.delAllSearchLogData();
            if (this.searchLogAdapter != null) {
                this.searchLogAdapter.updateList((Cursor) null);
                this.searchLogAdapter.notifyDataSetChanged();
                this.historyFooter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cursor over the stored search log, used to build and refresh searchLogAdapter.
     */
    public Cursor getSearchLogCursor() {
        return MiddlewareProxy.querySearchLog(10);
    }

    /**
     * Brings back the trade form after search mode and slides the history panel out. The panel is
     * hidden only when the animation ends, so it stays drawn while it moves.
     */
    private void showStockSearchLayout() {
        LinearLayout contentBuyLayout = (LinearLayout) this.findViewById(R.id.content_buy_stock);
        styleContentLayout.setVisibility(View.VISIBLE);
        holdingStockList.setVisibility(View.VISIBLE);
        if (contentBuyLayout.getVisibility() == View.INVISIBLE) {
            contentBuyLayout.setVisibility(View.VISIBLE);
        }
        if (this.stockSearchLayout.getVisibility() == View.VISIBLE) {
            this.pushLeftOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    stockSearchLayout.setVisibility(View.GONE);
                }
            });
            stockSearchLayout.startAnimation(this.pushLeftOutAnimation);
        }
    }

    /**
     * When the code field gains focus, the cursor moves to the end and the page enters search
     * mode. Focus on other fields only adjusts the keyboard.
     */
    private void handleFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!(v instanceof EditText)) {
                return;
            }
            clearFieldFocus(v);
            if (v == stockCodeInput) {
                Editable editable = stockCodeInput.getText();
                if (editable != null) {
                    String editString = editable.toString();
                    if (editString != null) {
                        Selection.setSelection(editable, editString.length());
                    }
                }
                hideSearchView();
                refreshPage();
            }
        }
    }

    /**
     * Passes key-down events to the frame first. Back then closes the custom keyboard and, if the
     * code field owned it, leaves search mode; the returned flag says whether the key was
     * consumed. Key-up events always report not consumed.
     */
    private boolean handleKeyEvent(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean ret = super.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (keyboard != null) {
                    ret = keyboard.hideKeyboard();
                    if (keyboard.getCurrentView() == stockCodeInput) {
                        ret = toggleHoldingView(false);
                    }
                }
            }
            return ret;
        }
        return false;
    }

    /**
     * Posted to the UI thread because views must be touched there; receive calls it before routing
     * any reply.
     */
    private void stopRefreshAnimation() {
        post(new Runnable() {
            @Override
            public void run() {
                if (titleRefreshIcon != null) {
                    titleRefreshIcon.clearAnimation();
                }
            }
        });
    }

    /**
     * Searches the remote service for the keyword, falling back to the local
     * database.
     *
     * @param keyword Keyword passed in to search stock information.
     */
    private void startRemoteSearch(final String keyword) {
        // Incremented on the UI thread before the worker starts, so a slower earlier worker sees a
        // different number and throws away its response.
        requestSeq++;
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Falls back to the local database when remote search is switched off, offline,
                // stale, or returns nothing that parses.
                if (!requestFailed && NetworkState.isConnected()) {
                    if (!searchStockRemote(keyword, requestSeq)) {
                        searchHexinDB(keyword);
                    }
                } else {
                    searchHexinDB(keyword);
                }
            }
        });
    }

    /**
     * Posts the service search results to the UI thread.
     *
     * @param results  Stocks found by the service.
     * @param searcher The keyword that was searched.
     */
    public void dispatchShowServiceData(ArrayList<StockInfo> results, String searcher) {
        Logger4.debug("AM_SEARCHER", "HkUsTransaction dispatchShowServiceData");
        Message msg = new Message();
        msg.what = MSG_SHOW_SERVICE_DATA;
        msg.obj = results;
        Bundle b = new Bundle();
        b.putString(HkUsTransaction.BUNDLE_KEY, searcher);
        msg.setData(b);
        // Handed to mHandler so the adapter is updated on the UI thread rather than on the worker.
        mHandler.sendMessage(msg);
    }

    /**
     * Runs the adapter's query on the calling worker thread and posts the cursor. A null cursor
     * posts nothing, so the list keeps its last content.
     */
    private void searchHexinDB(String keyword) {
        Logger4.debug("AM_SEARCHER", "HkUsTransaction searchHexinDB");
        Cursor csr = this.searchResultAdapter.runQueryOnBackgroundThread(keyword);
        if (csr != null) {
            Message msg = new Message();
            msg.what = MSG_SHOW_CURSOR_DATA;
            msg.obj = csr;
            Bundle b = new Bundle();
            b.putString(HkUsTransaction.BUNDLE_KEY, keyword);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Returns false so callers do not treat the event as consumed.
     */
    @Override
    public boolean hideSoftKeyboard() {
        if (keyboard != null) {
            keyboard.hide();
        }
        return false;
    }

    /**
     * Called when a holding is picked. It restarts both quote streams for that stock and posts
     * message 3, which clears the form, writes the code and asks for its trading data.
     */
    @Override
    public void notifySelectStock(StockInfo stockInfo) {
        if (stockInfo != null) {
            this.stockInfo = stockInfo;
            clearFocus();
            if (stockInfo != null && !TextUtils.isEmpty(stockInfo.stockCode)) {
                this.stockYdmmView.setStockInfo(stockInfo);
                this.stockYdmmView.setVisibility(View.VISIBLE);
                // Stopping before adding again replaces any stream still running for the previous
                // stock.
                this.stockYdmmView.requestStopRealTimeData();
                this.stockYdmmView.addRequestToRealdataBuff();
                this.priceView.addRequestToBuffer(stockInfo.stockCode);
            }
            MiddlewareProxy.requestFlush(false);
            Message msg = new Message();
            msg.what = 3;
            msg.obj = stockInfo.stockCode;
            handler.sendMessage(msg);
        }
    }

    /**
     * Code and text for an info dialog; the code picks the field that showDialogInfo focuses after
     * OK. Each static setter returns the value it stored.
     */
    public static class DialogInfo {
        public int code;
        public String message;

        public static int getCode(DialogInfo dialogInfo) {
            return dialogInfo.code;
        }

        public static int setCode(DialogInfo dialogInfo, int mCode) {
            dialogInfo.code = mCode;
            return mCode;
        }

        public static String getMessage(DialogInfo dialogInfo) {
            return dialogInfo.message;
        }

        public static String setMessage(DialogInfo dialogInfo, String mMessage) {
            dialogInfo.message = mMessage;
            return mMessage;
        }
    }

    /**
     * Runs every middleware result on the main thread. Codes 1, 2, 7, 9 and 10 come from receive,
     * 3 from stock selection and request, 4 from the input checks, 5 from requestLogin and 6 from
     * submitRequest.
     */
    public class TransactionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    DialogInfo dialogInfo = (DialogInfo) msg.obj;
                    HkUsTransaction.this.showDialogInfo(dialogInfo);
                    break;
                case 1:
                    ResultMessage responseMessage = (ResultMessage) msg.obj;
                    // The reply fills the shared fields first, and only then do the views read
                    // them.
                    HkUsTransaction.this.handleStockSearchResponse(responseMessage);
                    HkUsTransaction.this.updateStockInfoView();
                    break;
                case 2:
                    NoticeMessage noticeMessage = (NoticeMessage) msg.obj;
                    HkUsTransaction.this.handleErrorNotice(noticeMessage);
                    break;
                case 3:
                    // clear(true) empties the code field before the new code is written, so the
                    // views start from a fresh stock.
                    HkUsTransaction.this.clear(true);
                    if (stockCodeInput != null) {
                        stockCodeInput.setText((String) msg.obj);
                        // 17 is Gravity.CENTER.
                        stockCodeInput.setGravity(17);
                    }
                    stockSearchList.setVisibility(View.GONE);
                    HkUsTransaction.this.onSearchTextChanged((String) msg.obj);
                    break;
                case 5:
                    ToastUtil.makeText(HkUsTransaction.this.getContext(), HkUsTransaction.this.getContext().getResources()
                            .getString(com.evtanix.plat.android.R.string.login_first), 4000, 1).show();
                    break;
                case 6:
                    // Leaves search mode before clearing, so the form is visible when the new
                    // code's data arrives.
                    HkUsTransaction.this.toggleHoldingView(true);
                    HkUsTransaction.this.clear(true);
                    clearFocus();
                    if (stockCodeInput != null) {
                        stockCodeInput.setText((String) (msg.obj));
                    }
                    clearFocus();
                    HkUsTransaction.this.onSearchTextChanged((String) msg.obj);
                    stockSearchList.setVisibility(View.GONE);
                    break;
                case 7:
                    Object holdingData = msg.obj;
                    if (holdingData instanceof StuffTableStruct) {
                        HkUsTransaction.this.showHoldingData((StuffTableStruct) holdingData);
                    }
                    // On the sell page the history panel stays visible only while there are
                    // holdings and no code has been typed.
                    if (HkUsTransaction.this.historyAdapter != null && HkUsTransaction.this.historyAdapter.getCount() > 0) {
                        if (stockCodeInput.getText().toString().length() < 1) {
                            stockSearchLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        stockSearchLayout.setVisibility(View.GONE);
                        stockSearchList.setVisibility(View.GONE);
                    }
                    break;
                case 8:
                    HkUsTransaction.this.toggleHoldingView(false);
                    HkUsTransaction.this.clear(false);
                    stockSearchList.setVisibility(View.GONE);
                    HkUsTransaction.this.onSearchTextChanged((String) msg.obj);
                    break;
                case 9:
                    NoticeMessage riskMsg = (NoticeMessage) msg.obj;
                    showRiskDialog(riskMsg);
                    break;
                case 10:
                    DialogNotice dialogNotice = (DialogNotice) msg.obj;
                    handleDialogNotice(dialogNotice);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Leaves search mode when it is active, which is detected by the hidden quote view. It returns
     * true only in that case, so Back is consumed.
     */
    private boolean toggleHoldingView(boolean showTip) {
        boolean ret = false;
        if (this.stockYdmmView.getVisibility() == View.GONE) {
            this.showSearchView();
            this.showStockSearchLayout();
            ret = true;
        }
        return ret;
    }

    /**
     * Ends search mode: clears holdingMode so the code watcher stops searching, and shows the
     * quote and name views again.
     */
    private void showSearchView() {
        holdingMode = false;
        this.searchResultAdapter.setSearching(false);
        this.stockLabel.setVisibility(View.VISIBLE);
        this.stockYdmmView.setVisibility(View.VISIBLE);
        this.stockSearchList.setVisibility(View.GONE);
        this.stockNameLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Enters search mode: sets holdingMode so typing in the code field searches, and hides the
     * quote and name views.
     */
    private void hideSearchView() {
        holdingMode = true;
        this.stockYdmmView.setVisibility(View.GONE);
        this.stockLabel.setVisibility(View.GONE);
        this.stockNameLabel.setVisibility(View.GONE);
        this.searchResultAdapter.setSearching(true);
    }

    /**
     * isRemove also closes and drops the local results adapter. The search-log adapter is
     * unregistered, emptied and dropped whenever it exists.
     */
    private void releaseAdapters(boolean isRemove) {
        if (isRemove && this.searchResultAdapter != null) {
            this.searchResultAdapter.closeCursor();
            this.searchResultAdapter.notifyDataSetChanged();
            this.searchResultAdapter.setStockSelector((SoftKeyboardHost) null);
            this.searchResultAdapter = null;
        }
        if (this.searchLogAdapter != null) {
            MiddlewareProxy.removeSelfStockChangeListener(this.searchLogAdapter);
            this.searchLogAdapter.clearItems();
            this.searchLogAdapter.notifyDataSetChanged();
            this.searchLogAdapter = null;
        }
    }

    /**
     * Affects only the volume field: when a keyboard config exists for it, the config's display
     * mode is set to GONE.
     */
    private void clearFieldFocus(View container) {
        if (container != this.volumeInput) {
            return;
        }
        HexinKeyboard.InputFieldConfig config = null;
        if (this.keyboard != null) {
            config = this.keyboard.getInputFieldConfig(container);
        }
        if (config != null && config.view != null) {
            if ((this.stockCodeInput == null || this.stockCodeInput.getText() == null
                    || "".equals(this.stockCodeInput.getText().toString())) && config.view == this.volumeInput) {
                config.setDisplayMode(View.GONE);
                return;
            }
            config.setDisplayMode(View.GONE);
        }
    }

    /**
     * Skipped when a keyboard is already registered, so repeated foregrounds reuse it. The fields
     * are added in the order code, price, volume.
     */
    private void initKeyboard() {
        if (this.keyboard != null) {
            if (this.keyboard.isRegistered()) {
                return;
            }
        }
        this.keyboard = new HexinKeyboard(this.getContext());

        HexinKeyboard.InputFieldConfig inputConfig = new HexinKeyboard.InputFieldConfig(this.stockCodeInput, 0);
        this.keyboard.addInputField(inputConfig);

        inputConfig = new HexinKeyboard.InputFieldConfig(this.priceInput, 8);
        this.keyboard.addInputField(inputConfig);

        inputConfig = new HexinKeyboard.InputFieldConfig(this.volumeInput, 8);
        // The volume field's done key carries the side's label, so pressing it reads as
        // submitting.
        this.volumeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.volumeInput.setImeActionLabel(this.isBuy ? actionLabels[0] : actionLabels[1], EditorInfo.IME_ACTION_DONE);
        this.keyboard.addInputField(inputConfig);

        HexinKeyboard.KeyboardListener listener = new HexinKeyboard.KeyboardListener() {
            @Override
            public void onImeAction(int actionId, View container) {
                HkUsTransaction.this.handleOnImeActionEvent(actionId, container);
            }

            @Override
            public void onFieldSelected(View container) {
                if (container instanceof EditText) {
                    HkUsTransaction.this.clearFieldFocus(container);
                    if (container == HkUsTransaction.this.stockCodeInput) {
                        HkUsTransaction.this.hideSearchView();
                        HkUsTransaction.this.refreshPage();
                    }
                }
            }

            @Override
            public void onFocusChange(View container, boolean hasFocus) {
                HkUsTransaction.this.handleFocusChange(container, hasFocus);
            }

            @Override
            public boolean onKey(View container, int keyCode, KeyEvent event) {
                return HkUsTransaction.this.handleKeyEvent(container, keyCode, event);
            }

            @Override
            public void onKeyboardEvent(int family, View container, int[] atts) {
            }
        };
        this.keyboard.setKeyboardListener(listener);
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(this.keyboard);
    }

    /**
     * Price moves on to volume, volume submits the order as if the button were tapped, and the
     * code field with action 7 takes the first search result.
     */
    private void handleOnImeActionEvent(int family, View container) {
        if (this.stockCodeInput == null) {
            return;
        }
        if (container == this.priceInput) {
            this.volumeInput.requestFocus();
            return;
        }
        if (container == this.volumeInput) {
            this.onClick(transactionButton);
            return;
        }
        int action = this.stockCodeInput.getImeActionId();
        String input = this.stockCodeInput.getText().toString();
        if (action == 7) {
            if (TextUtils.isEmpty(input)) {
                resetInput();
            } else {
                int count;
                String code;
                int market;
                // The list can show either remote or local results, so the adapter it currently
                // holds decides where the first result is read from.
                if (this.stockSearchList.getAdapter() instanceof StockListAdapter) {
                    count = this.searchResultAdapter.getCount();
                    code = this.searchResultAdapter.getCodeAt(0);
                    market = this.searchResultAdapter.getMarketOrderAt(0);
                } else {
                    count = this.stockSearchAdapter.getCount();
                    code = this.stockSearchAdapter.getStockCode(0);
                    market = this.stockSearchAdapter.getMarketId(0);
                }

                // An empty result list resets the form instead of submitting a blank code.
                if (count > 0) {
                    try {
                        this.recordSearchLog(new StockInfo("", code, "" + market));
                        this.submitRequest(code, null, 6);
                    } catch (Exception e) {
                    }
                } else {
                    resetInput();
                }
            }
        }
    }

    /**
     * Reset to initial state.
     */
    private void resetInput() {
        if (keyboard != null) {
            keyboard.hide();
        }
        this.stockInfo = null;
        this.volumeInput.setText("");
        this.priceInput.setText("");
        this.toggleHoldingView(true);
        this.clear(true);
        clearFocus();
        stockYdmmView.requestStopRealTimeData();
        priceView.clearData();
        priceView.requestStopRealTimeData();
    }

    private boolean isNonEmpty(String s) {
        return (s != null && !"".equals(s));
    }

    /**
     * Hides the trade form while the code field is being edited. The sell page also sends a
     * further request here; table replies reaching receive fill historyAdapter through message 7.
     */
    private void refreshPage() {
        LinearLayout contentBuyLayout = (LinearLayout) this.findViewById(R.id.content_buy_stock);
        contentBuyLayout.setVisibility(View.INVISIBLE);
        styleContentLayout.setVisibility(View.GONE);
        holdingStockList.setVisibility(View.GONE);
        if (!this.isBuy) {
            MiddlewareProxy.request(3301, 22111, getInstanceId(), "");
        }
        loadSearchLog();
        if (stockCodeInput.getText().toString().length() < 1) {
            stockSearchLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applied again on every foreground so theme changes take effect. Buy and sell use different
     * drawables for the same controls.
     */
    private void applyTheme() {
        int textDarkColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int textLightColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        styleTitle.setTextColor(ThemeManager.getColor(getContext(), R.color.hkus_trade_orange));
        holdingStockList.initTheme();
        if (this.isBuy) {
            priceSubButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_buy_subbutton));
            priceAddButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_buy_addbutton));
            priceInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_buy_border));
            volumeLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_buy_border));

            transactionButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_hkustrade_buy));

            styleLeftButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_buy_minus_pic));
            styleRightButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_buy_plus_pic));
        } else {
            styleLeftButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.weituo_leftdirectionbutton));
            styleRightButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.weituo_rightdirectionbutton));
            priceSubButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_sale_subbutton));
            priceAddButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_sale_addbutton));
            priceInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_sale_border));
            volumeLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_sale_border));

            transactionButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_hkustrade_sale));
        }

        this.stockSearchLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        TextView tipTextView = (TextView) this.findViewById(R.id.tip);
        tipTextView.setTextColor(textDarkColor);
        tipTextView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.apply_item_bg));

        historyListView
                .setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        historyListView.setDividerHeight(1);
        historyListView.setSelector(ThemeManager.getDrawableRes(getContext(),
                R.drawable.list_item_pressed_bg));

        stockSearchList
                .setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        stockSearchList.setSelector(ThemeManager.getDrawableRes(getContext(),
                R.drawable.list_item_pressed_bg));

        volumeLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.dayfont));
        priceLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.dayfont));

        stockLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.dayfont));
        stockNameLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.dayfont));

        volumeInput.setHintTextColor(ThemeManager.getColor(getContext(), R.color.dayhintfont));

        stockTipLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.label_zstipcolor));

        realDataLabel.setTextColor(ThemeManager.getColor(getContext(),
                R.color.xianjiadan_font));
        realDataLabel.setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.xianjiadan_background));
        this.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.button_buyorsalelayout));
        this.countLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.button_jiaoyistock_background));
        this.downLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.button_jiaoyistock_background));
        this.stockContentLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.button_jiaoyistock_background));

        priceInput.setHintTextColor(textLightColor);
        priceInput.setTextColor(textDarkColor);
        volumeInput.setHintTextColor(textLightColor);
        volumeInput.setTextColor(textDarkColor);
        stockCodeInput.setHintTextColor(textLightColor);
        stockCodeInput.setTextColor(textDarkColor);
    }

    /**
     * On the buy page, reuses or rebuilds the log adapter and sets the footer from its count. The
     * sell page gets an empty adapter so recordSearchLog can still update it after releaseAdapters
     * set the old one to null.
     */
    private void loadSearchLog() {
        if (isBuy) {
            Cursor cursor = getSearchLogCursor();
            if (searchLogAdapter != null) {
                searchLogAdapter.updateList(cursor);
            } else {
                searchLogAdapter = new SearchLogListAdapter(getContext(), cursor);
                MiddlewareProxy.addSelfStockChangeListener(searchLogAdapter);
                historyListView.setAdapter(searchLogAdapter);
                searchLogAdapter.notifyDataSetChanged();
            }

            if (searchLogAdapter != null && searchLogAdapter.getCount() > 0) {
                historyFooter.setVisibility(View.VISIBLE);
            } else {
                historyFooter.setVisibility(View.GONE);
            }
        } else {
            searchLogAdapter = new SearchLogListAdapter(getContext(), null);
        }
    }

    /**
     * The code is only checked for null. requestBuy and requestSale read stockCodeInput, so
     * callers write the code into the field first.
     */
    private void onSearchTextChanged(final String stockCode) {
        if (stockCodeInput != null && stockCode != null) {
            if (this.isBuy) {
                requestBuy();
            } else {
                requestSale();
            }
        }
    }

    /**
     * Puts the keyword into the search URL, adds the market suffix and blocks on an HTTP GET
     * limited by REQUEST_TIMEOUT_MS, so it must run off the UI thread. It returns true only when
     * lines were parsed and posted.
     */
    private boolean searchStockRemote(final String searcher, int requestSeq) {
        String url = getResources().getString(R.string.stock_search_url);
        url = String.format(url, searcher);
        if (this.marketType == 4) {
            url += APP_HONGKONG;
        } else {
            url += APP_USA;
        }
        HttpResponse<String> response = HttpClientFactory.get(url.trim())
                .timeout(REQUEST_TIMEOUT_MS).execute();
        // A response is used only if it belongs to the newest search and its keyword is still
        // current. For example, with searches 4 and 5 both in flight, only 5 may post.
        if (response.isSuccessful() && requestSeq == this.requestSeq) {
            // An answer other than 200 switches remote search off through requestFailed.
            if (response.getCode() != HTTP_OK) {
                requestFailed = true;
            } else {
                String data = response.get();
                if (!TextUtils.isEmpty(data) && searcher.equals(this.searchKeyword)) {
                    return parseStockSearchData(data, searcher);
                }
            }
        }
        return false;
    }

    /**
     * Expects lines separated by newlines, each with exactly four |-separated fields: code, name,
     * pinyin and market id. A line like A|B|C|D becomes one StockInfo, and lines with other field
     * counts are skipped. Because split drops trailing empty strings, A|B|C| has only three fields
     * and is skipped too.
     */
    private boolean parseStockSearchData(String data, String keyword) {
        Logger4.debug("AM_SEARCHER", "HkUsTransaction parseStockSearchData");
        boolean ret = false;
        if (data == null || "".equals(data)) {
            return false;
        }
        String[] lines = data.split("\n");
        String[] items;
        StockInfo temp;
        ArrayList<StockInfo> stockList = new ArrayList<StockInfo>();
        if (lines != null && lines.length > 0) {
            for (String line : lines) {
                items = line.split("\\|");
                if (items != null && items.length == 4) {
                    temp = new StockInfo();
                    temp.stockCode = items[0];
                    temp.stockName = items[1];
                    temp.pinyin = items[2];
                    temp.marketId = items[3];
                    stockList.add(temp);
                }
            }
            // Nothing is posted when no line parsed, so the caller falls back to the local
            // database.
            if (stockList.size() > 0) {
                dispatchShowServiceData(stockList, keyword);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Handles the trade button, the price step buttons, the history clear button and the two style
     * arrows.
     */
    @Override
    public void onClick(View v) {
        DialogInfo dialogInfo = new DialogInfo();
        Message msg = new Message();
        if (v == transactionButton) {
            if (keyboard != null) {
                keyboard.hide();
            }
            String stockCode = stockCodeInput.getText().toString();
            // An empty code posts an info dialog coded STATUS_EMPTY, which focuses no field after
            // OK.
            if (stockCode == null || "".equals(stockCode)) {
                DialogInfo.setCode(dialogInfo, STATUS_EMPTY);
                DialogInfo.setMessage(dialogInfo, getResources().getString(R.string.stock_input_first));
                msg.what = 4;
                msg.obj = dialogInfo;
                handler.sendMessage(msg);
                return;
            }
            // The last code is stored for the side before the order is checked.
            if (this.isBuy) {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    runtimeDataManager.setLastBuyCode(stockCode);
                }
                this.submitBuy();
            } else {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    runtimeDataManager.setLastSaleCode(stockCode);
                }
                this.submitSale();
            }
        } else if (v == priceSubButton) {
            String price = priceInput.getText().toString();
            if (price != null && !"".equals(price) && HexinUtils.isNumerical(price)) {
                priceInput.requestFocus();
                double priceVal = Double.parseDouble(price);
                // The step depends on the price itself. marketType 4 uses the minimum step; other
                // markets use a step whose second argument differs between going down and going
                // up.
                if (marketType == 4) {
                    priceStep = HexinUtils.getMinPriceStep(priceVal);
                } else {
                    priceStep = HexinUtils.getMeiPriceStep(priceVal, true);
                }
                priceVal -= priceStep;
                // A step that would reach zero or below keeps the old price: for example, 0.01
                // minus a 0.01 step gives 0, so 0.01 stays.
                if (!(priceVal > 0)) {
                    priceVal = Double.parseDouble(price);
                }
                // The format comes from the step, so the text keeps as many decimals as the step
                // has; see getPriceFormat.
                priceInput.setText(getPriceFormat("" + priceStep).format(priceVal));
                Editable etext = priceInput.getText();
                if (etext != null) {
                    String txt = etext.toString();
                    if (txt != null) {
                        Selection.setSelection(etext, txt.length());
                    }
                }
            }
        } else if (v == priceAddButton) {
            String price = priceInput.getText().toString();
            if (price != null && !"".equals(price) && HexinUtils.isNumerical(price)) {
                priceInput.requestFocus();
                double priceVal = Double.parseDouble(price);
                if (marketType == 4) {
                    priceStep = HexinUtils.getMinPriceStep(priceVal);
                } else {
                    priceStep = HexinUtils.getMeiPriceStep(priceVal, false);
                }
                priceVal += priceStep;
                // No upper bound is applied when going up.
                priceInput.setText(getPriceFormat("" + priceStep).format(priceVal));
                Editable etext = priceInput.getText();
                if (etext != null) {
                    String txt = etext.toString();
                    if (txt != null) {
                        Selection.setSelection(etext, txt.length());
                    }
                }
            }
        } else if (v == deleteHistoryButton) {
            this.clearSearchLog();
            StatLogger.logClick("qingchu");
        } else if (v == styleLeftButton) {
            // The arrows are INVISIBLE when there is one style or none, so this check ignores taps
            // then.
            if (v.getVisibility() == View.VISIBLE) {
                AnimationSet set = new AnimationSet(true);
                AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
                // Fades the title and slides it left over 500 ms, then switches to the previous
                // style; the right arrow does the same forward.
                TranslateAnimation translate = new TranslateAnimation(0.0f, -this.styleTitle.getWidth(), 0.0f, 0.0f);
                set.addAnimation(alpha);
                set.addAnimation(translate);
                set.setDuration(500);
                set.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setNextIndexTitle(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                this.styleTitle.startAnimation(set);
            }
        } else if (v == styleRightButton) {
            if (v.getVisibility() == View.VISIBLE) {
                AnimationSet set = new AnimationSet(true);
                AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
                TranslateAnimation translate = new TranslateAnimation(0.0f, this.styleTitle.getWidth(), 0.0f, 0.0f);
                set.addAnimation(alpha);
                set.addAnimation(translate);
                set.setDuration(500);
                set.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setNextIndexTitle(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                this.styleTitle.startAnimation(set);
            }
        }
    }

    /**
     * Finds the shown title among styleItems by trimmed name and steps one place, wrapping around.
     * With 3 styles, next from index 2 gives 0 and previous from 0 gives 2. If no name matches
     * nothing changes, and with duplicate names the first match wins.
     */
    private void setNextIndexTitle(boolean isNext) {
        String title = (String) this.styleTitle.getText();
        int index = -1;
        for (int i = 0; i < this.styleItems.length; i++) {
            if (this.styleItems[i].name.trim().equals(title.trim())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            if (isNext) {
                index += 1;
                if (index == this.styleItems.length) {
                    index = 0;
                }
            } else {
                index -= 1;
                if (index == -1) {
                    index = this.styleItems.length - 1;
                }
            }
            // buildOrderRequest sends the style at styleIndex, so the index must follow the title.
            this.styleIndex = index;
            this.styleTitle.setText(this.styleItems[index].name);
            this.setVisibleForStyle(this.styleItems[index].id);
        }
    }

    /**
     * OK sends the dialog confirmation request and closes the dialog; Cancel only closes it.
     */
    private void setOnDialogClickListener(final Dialog dialog) {
        Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
        if (okButton != null) {
            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiddlewareProxy.request(2633, REQUEST_CONFIRM_DIALOG, getInstanceId(), "");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Style "2", or an id listed in styleCodes, makes the price editable.
     * "1" makes the price fields INVISIBLE, which also makes getVolumeStatus accept any price, and
     * shows the real-data label instead. "4" makes the price editable and adds the tip label. Any
     * other id leaves the current layout.
     */
    private void setVisibleForStyle(String id) {
        if (STYLE_2.equals(id) || Arrays.asList(styleCodes).contains(id)) {
            priceSubButton.setVisibility(View.VISIBLE);
            priceSubButton.setOnClickListener(this);
            priceInput.setVisibility(View.VISIBLE);
            priceAddButton.setOnClickListener(this);
            priceAddButton.setVisibility(View.VISIBLE);
            stockTipLabel.setVisibility(View.GONE);
            realDataLabel.setVisibility(View.GONE);
        } else if (STYLE_1.equals(id)) {
            priceSubButton.setOnClickListener(null);
            priceAddButton.setOnClickListener(null);
            priceSubButton.setVisibility(View.INVISIBLE);
            priceInput.setVisibility(View.INVISIBLE);
            priceAddButton.setVisibility(View.INVISIBLE);
            stockTipLabel.setVisibility(View.GONE);
            realDataLabel.setVisibility(View.VISIBLE);
        } else if (STYLE_4.equals(id)) {
            priceSubButton.setOnClickListener(this);
            priceAddButton.setOnClickListener(this);
            priceSubButton.setVisibility(View.VISIBLE);
            priceInput.setVisibility(View.VISIBLE);
            realDataLabel.setVisibility(View.GONE);
            priceAddButton.setVisibility(View.VISIBLE);
            stockTipLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty cursor shows a not-found toast and is closed here, because no adapter takes it.
     * Otherwise the local results adapter takes the cursor and the list switches to it.
     */
    private void showSearchLogResult(Cursor cursor, String keyword) {
        if (cursor != null && cursor.getCount() < 1) {
            Toast2 toast = ToastUtil.makeText(getContext(),
                    getResources().getString(R.string.transaction_search_notice), 4000, 0);
            toast.setGravity(17);
            toast.show();
            cursor.close();
        } else {
            this.stockSearchList.setAdapter(this.searchResultAdapter);
            this.searchResultAdapter.updateResult(cursor, keyword);
            this.searchResultAdapter.setStockSelector(this);
        }
    }

    /**
     * Switches the result list to the remote adapter, so stockSearchList shows whichever source
     * answered last.
     */
    private void showServiceData(ArrayList<StockInfo> data, String keyword) {
        Logger4.debug("AM_SEARCHER", "HkUsTransaction showServiceData");
        this.stockSearchList.setAdapter(this.stockSearchAdapter);
        this.stockSearchAdapter.setData(data, keyword);
        this.stockSearchAdapter.setHostCallback(this);
    }

    /**
     * Gets a code from the list that was tapped, records it, then loads it through submitRequest
     * with message 6. Buy history, sell holdings, remote results and local results each read the
     * code in their own way.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        String code = null;
        String name = null;
        if (adapterView == this.historyListView) {
            if (this.isBuy) {
                if (this.searchLogAdapter == null) {
                    return;
                }
                code = this.searchLogAdapter.getStockCode(index);
                this.recordSearchLog((StockInfo) this.searchLogAdapter.getItem(index));
                StatLogger.logClick("lishi");
            } else {
                if (this.historyAdapter == null) {
                    return;
                }
                code = this.historyAdapter.getStockCode(index);
                // Holding codes are converted with StockCodeUtil before use. Their name is passed
                // along so the quote view has one before the reply arrives.
                code = StockCodeUtil.toStockCode(code);
                name = this.historyAdapter.getStockName(index);
            }
        } else if (adapterView == this.stockSearchList) {
            ListAdapter adapter = this.stockSearchList.getAdapter();
            int marketId;
            if (adapter instanceof ServiceSearchAdapter) {
                ServiceSearchAdapter resultAdapter = (ServiceSearchAdapter) adapter;
                code = resultAdapter.getStockCode(index);
                marketId = resultAdapter.getMarketId(index);
                StockInfo stockInfo = resultAdapter.getItem(index);
                if (stockInfo != null) {
                    // A remote pick is saved to the local stock database, so later local searches
                    // can find it.
                    MiddlewareProxy.updateStockInfoToDb(stockInfo);
                }
            } else {
                StockListAdapter resultAdapter = (StockListAdapter) adapter;
                code = resultAdapter.getCodeAt(index);
                marketId = resultAdapter.getMarketOrderAt(index);
            }
            StatLogger.logClick("jieguo");
            this.recordSearchLog(new StockInfo("", code, "" + marketId));
        }
        this.submitRequest(code, name, 6);
    }

    /**
     * Stores the pick and reloads the adapter's cursor, so the history list shows it at once.
     */
    private void recordSearchLog(StockInfo info) {
        if (info == null) {
            return;
        }
        MiddlewareProxy.recordSearchLog(info);
        searchLogAdapter.updateList(getSearchLogCursor());
    }

    /**
     * An existing stockInfo is kept only when it has the same code; otherwise a new one is built
     * from code and name. A null code still restarts the quote views but posts no message.
     */
    private void submitRequest(String code, String name, int what) {
        if (keyboard != null) {
            keyboard.hide();
        }
        stockYdmmView.clearData();
        if (stockInfo == null || (code != null && !code.equals(stockInfo.stockCode))) {
            stockInfo = new StockInfo(name, code);
        }
        stockYdmmView.setStockInfo(stockInfo);
        stockYdmmView.request();
        priceView.request(stockInfo.stockCode);
        if (code != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = code;
            handler.sendMessage(msg);
        }
    }

    /**
     * Builds one FilterItem per table row, holding the values of columns 2103 and 2102 keyed by
     * those ids. Old items are cleared only when the new table has rows, so an empty reply keeps
     * the previous list. A missing column stores null and a null cell stores an empty string.
     */
    private void showHoldingData(StuffTableStruct data) {
        if (this.historyAdapter == null || data == null) {
            return;
        }
        int[] keyIds = new int[]{2103, 2102};

        ArrayList<FilterItem> items = this.historyAdapter.getItems();
        if (items == null) {
            return;
        }
        int row = data.getRow();
        if (row > 0) {
            items.clear();
        }

        for (int i = 0; i < row; i++) {
            FilterItem item = new FilterItem();
            for (int j = 0; j < keyIds.length; j++) {
                String[] datas = data.getData(keyIds[j]);
                String value = null;
                if (datas != null && datas.length > 0) {
                    // Each column array returned must have at least row entries.
                    value = datas[i];
                    if (value == null) {
                        value = "";
                    }
                }
                item.put(keyIds[j], value);
            }
            items.add(item);
        }
        this.historyAdapter.notifyDataSetChanged();
    }

    /**
     * Notices with id 3016 or 3020 open an order confirmation dialog; every other notice is shown
     * as a plain message. Notices missing a caption or content are dropped.
     */
    private void handleErrorNotice(NoticeMessage noticeMessage) {
        if (noticeMessage == null) {
            return;
        }
        int id = noticeMessage.getId();
        String caption = noticeMessage.getCaption();
        String content = noticeMessage.getContent();
        if (caption == null || content == null) {
            return;
        }
        content = content.trim();
        if (id == 3016 || id == 3020) {
            String positiveString = this.isBuy ? CONFIRM_BUY_TEXT : CONFIRM_SELL_TEXT;
            String subContent;

            String negativeString = getResources().getString(com.evtanix.plat.android.R.string.button_cancel);
            String title = getResources().getString(R.string.wt_buy_title);
            if (isBuy)
                title = getResources().getString(R.string.wt_buy_title);
            else
                title = getResources().getString(R.string.wt_sale_title);
            // May add a commission note to the text; see appendCommissionNotice.
            subContent = appendCommissionNotice(content);
            confirmDialog = DialogFactory.create(getContext(), title,
                    (CharSequence) subContent, negativeString, positiveString);
            Button okButton = (Button) confirmDialog.findViewById(R.id.ok_btn);
            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming builds the order again from the current fields and sends it with
                    // the confirmation request ids. It then clears the form and stockInfo so the
                    // next order starts fresh.
                    if (isBuy) {
                        String orderRequestData = buildOrderRequest(true);
                        MiddlewareProxy.request(3316, 22116, getInstanceId(), orderRequestData);
                    } else {
                        String orderRequestData = buildOrderRequest(false);
                        MiddlewareProxy.request(3317, 22117, getInstanceId(), orderRequestData);
                    }
                    stockYdmmView.clearData();
                    priceView.releaseData();
                    priceView.clearData();
                    clear(true);
                    stockInfo = null;
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            });
            Button cancelButton = (Button) confirmDialog.findViewById(R.id.cancel_btn);
            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            });

            // Every way of closing the dialog turns the trade button back on and logs the event.
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    transactionButton.setClickable(true);
                    StatLogger.logEvent(2604, 1);
                }
            });

            confirmDialog.show();
            // The pending timed reset is cancelled, so the button stays disabled until the dialog
            // closes.
            mHandler.removeMessages(MSG_RESET_CLICKABLE);
        } else {
            // For other notices, the quote stream stops before the message dialog appears.
            stockYdmmView.requestStopRealTimeData();

            String okString = getResources().getString(R.string.button_ok);

            final CustomDialog dialog = DialogFactory.createOneButtonDialog(getContext(), caption, content, okString);
            Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    StatLogger.logEvent(2682, 2);
                }
            });
            dialog.show();
        }
    }

    /**
     * Adds an extra commission line when the signed-in account's department id equals the fixed id
     * checked here. Otherwise, including when there is no session, the content is returned
     * unchanged.
     */
    private String appendCommissionNotice(String content) {
        String ret = content;
        String departmentId = null;
        AccountSession session = AppManager.getInstance().getAccountSession();

        if (session != null) {
            departmentId = session.getDepartmentId();
        }
        if (null != departmentId && departmentId.equals("90004")) {
            ret = content + "\n" + getResources().getString(R.string.wt_jiaweicommission);
        }

        return ret;
    }

    /**
     * OK moves focus to the field named by the code: STATUS_PENDING goes to price, STATUS_INVALID
     * to volume, and any other code to no field. Closing logs loginRequestId as an event.
     */
    private void showDialogInfo(DialogInfo dialogInfo) {
        if (dialogInfo == null) {
            return;
        }
        final int dialogCode = DialogInfo.getCode(dialogInfo);
        String dialogMessage = DialogInfo.getMessage(dialogInfo);
        String title = getResources().getString(R.string.system_info);
        String okString = getResources().getString(R.string.button_ok);
        final CustomDialog dialog = DialogFactory.createOneButtonDialog(getContext(), title, dialogMessage,
                okString);
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (dialogCode) {
                    case STATUS_PENDING:
                        clearFocus();
                        priceInput.requestFocus();
                        break;
                    case STATUS_INVALID:
                        clearFocus();
                        volumeInput.requestFocus();
                        break;
                    default:
                        break;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                StatLogger.logEvent(loginRequestId, 0);
            }
        });
        dialog.show();
    }

    /**
     * Type 0 shows plain text and type 1 renders the content as HTML in a Browser view; other
     * types show nothing. Missing caption and button texts fall back to resource strings. OK in
     * either dialog sends the dialog confirmation request.
     */
    private void handleDialogNotice(DialogNotice notice) {
        if (notice == null) {
            return;
        }
        String content = notice.getContent();
        if (content == null) {
            return;
        }
        int type = notice.getType();
        String caption = notice.getCaption() != null ? notice.getCaption()
                : getResources().getString(R.string.danger_tip);
        String okText = notice.getOkText() != null ? notice.getOkText()
                : getResources().getString(R.string.continue_buy);
        String cancelText = notice.getCancelText() != null ? notice.getCancelText()
                : getResources().getString(R.string.button_cancel);
        if (type == 0) {
            CustomDialog dialog = DialogFactory.create(getContext(), caption, (CharSequence) content, cancelText, okText);
            setOnDialogClickListener(dialog);
            dialog.show();
        } else if (type == 1) {
            // HTML notice shown in a web view
            View noticeView = LayoutInflater.from(getContext()).inflate(R.layout.view_webview_notice, null);
            final CustomDialog dialog = DialogFactory.createDialog(getContext(), caption, noticeView, cancelText, okText, false);
            Browser browser = (Browser) noticeView.findViewById(R.id.webviewnotice);
            // Clearing the browser's back stack also closes the dialog.
            browser.setBackStackClearListener(new Browser.BackStackClearListener() {
                @Override
                public void onBackStackClear() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            browser.loadData(content, "text/html;charset=UTF-8", null);
            setOnDialogClickListener(dialog);
            dialog.show();
        }
    }

    /**
     * Asks StockDetailPopup for details of the stockInfo field; the reply comes back through
     * dispathStockInfo.
     */
    private void showStockDetail(StockInfo stockInfo) {
        StockDetailPopup detailPop = new StockDetailPopup();
        detailPop.setListener(this);
        detailPop.request(this.stockInfo);
    }

    @Override
    public void onActivity() {
    }

    /**
     * Takes a StockInfo passed in through navigation when it is valid; request() loads it later.
     */
    @Override
    public void parseRuntimeParam(ActionData actionData) {
        if (actionData != null) {
            Object obj = actionData.getData();
            if (obj instanceof StockInfo) {
                StockInfo extra = (StockInfo) obj;
                if (extra.isValid()) {
                    stockInfo = extra;
                }
            }
        }
    }

    /**
     * Called by the middleware for every reply. It only turns replies into TransactionHandler
     * messages, so views are changed on the main thread.
     */
    @Override
    public void receive(UiMessage message) {
        stopRefreshAnimation();
        if (message instanceof ResultMessage) {
            // Stock replies are dropped while the page is in the background; notices and tables
            // still pass.
            if (inBackground) {
                return;
            }
            Message msg = new Message();
            msg.what = 1;
            msg.obj = message;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        } else if (message instanceof NoticeMessage) {
            int id = ((NoticeMessage) message).getId();
            Message msg = new Message();
            // ERROR_CODE_RISK notices go to the risk dialog and every other notice goes to
            // handleErrorNotice.
            if (id != ERROR_CODE_RISK) {
                msg.what = 2;
            } else {
                msg.what = 9;
            }
            msg.obj = message;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        } else if (message instanceof StuffTableStruct) {
            Message msg = new Message();
            msg.what = 7;
            msg.obj = message;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        } else if (message instanceof DialogNotice) {
            int id = ((DialogNotice) message).getId();
            // A DialogNotice with any other id is ignored.
            if (id == ERROR_CODE_DIALOG) {
                Message msg = new Message();
                msg.what = 10;
                msg.obj = message;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    /**
     * Runs when the page is shown. Without a logged-in account it asks for login; with a passed
     * stock it restarts the quotes and posts message 3 to load it; otherwise it clears the form.
     */
    @Override
    public void request() {
        if (MiddlewareProxy.getHkUsLoginWeiTuoAccount() == null) {
            requestLogin();
        } else {
            if (stockInfo != null && !TextUtils.isEmpty(stockInfo.stockCode)) {
                this.stockYdmmView.setStockInfo(stockInfo);
                this.stockYdmmView.setVisibility(View.VISIBLE);
                this.stockYdmmView.addRequestToRealdataBuff();
                this.priceView.addRequestToBuffer(stockInfo.stockCode);
                Message msg = new Message();
                msg.what = 3;
                msg.obj = stockInfo.stockCode;
                handler.sendMessage(msg);
            } else {
                this.clear(true);
            }
        }
    }

    /**
     * Shows a login-first toast and starts action 2602, marked as not recordable.
     */
    private void requestLogin() {
        Message msg = new Message();
        msg.what = 5;
        handler.sendMessage(msg);
        ActionRequest request = new ActionRequest(0, 2602);
        request.setRecordable(false);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Builds a format with as many fixed decimals as the step string has after its dot, with at
     * least two. For example, "0.01" gives priceFormat2 ("#0.00") and "0.001" gives "#0.000".
     */
    private DecimalFormat getPriceFormat(String d) {
        DecimalFormat format = null;
        String s = d.substring(d.indexOf(".") + 1);
        int size = s.length();
        if (size < 3) {
            format = priceFormat2;
        } else {
            StringBuffer sb = new StringBuffer("#0.");
            for (int i = 0; i < size; i++) {
                sb.append("0");
            }
            format = new DecimalFormat(sb.toString());
        }
        return format;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Returns how many decimals the price may carry. For marketType 4 it counts the digits after
     * the dot of the minimum step: a step printed as "0.001" has length 5 and its dot at index 1,
     * giving 3. For marketType 3 it is 4 below 1 and 2 otherwise, and 3 for non-numeric input or
     * other markets.
     */
    private int getPriceDecimals(String priceString) {
        int ret = 3;
        if (!HexinUtils.isNumerical(priceString)) {
            return ret;
        }
        double price = Double.parseDouble(priceString);
        if (this.marketType == 4) {
            String priceStep = String.valueOf(HexinUtils.getMinPriceStep(price));
            int dotIndex = priceStep.indexOf(".");
            if (dotIndex != -1) {
                return priceStep.trim().length() - dotIndex - 1;
            }
        } else if (this.marketType == 3) {
            if (price < 1) {
                return 4;
            }
            return 2;
        }
        return ret;
    }

    /**
     * Returns STATUS_EMPTY for anything isDigital rejects or that overflows a long,
     * STATUS_OVER_LIMIT above maxBuyable, and STATUS_VALID otherwise. Unlike the buy check, -1
     * does not mean unlimited.
     */
    private int getSaleCheckStatus(String input) {
        int status = STATUS_EMPTY;
        if (isDigital(input)) {
            try {
                long volum = Long.parseLong(input);
                if (volum > this.maxBuyable) {
                    status = STATUS_OVER_LIMIT;
                } else {
                    status = STATUS_VALID;
                }
            } catch (NumberFormatException ex1) {
                ex1.printStackTrace();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        return status;
    }

    /**
     * Same as the sell check except that a maxBuyable of -1 means no limit. With maxBuyable 3000,
     * "3500" is over the limit, "3000" is valid and "0" is empty.
     */
    private int getBuyCheckStatus(String input) {
        int status = STATUS_EMPTY;
        if (isDigital(input)) {
            try {
                long volum = Long.parseLong(input);
                if (volum > this.maxBuyable && this.maxBuyable != -1) {
                    status = STATUS_OVER_LIMIT;
                } else {
                    status = STATUS_VALID;
                }
            } catch (NumberFormatException ex1) {
                ex1.printStackTrace();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        return status;
    }

    /**
     * Tears the page down when it is discarded: listeners removed, adapters closed, child views
     * told, the Dispatcher instance dropped, and both handlers emptied so that delayed messages
     * such as the button reset or a pending search do not run on a removed page.
     */
    @Override
    public void onRemove() {
        // Remove listeners
        MiddlewareProxy.removeSelfStockChangeListener(this.searchLogAdapter);
        MiddlewareProxy.removeSelfStockChangeListener(this.searchResultAdapter);
        MiddlewareProxy.removeSelfStockChangeListener(this.stockSearchAdapter);
        if (this.stockSearchAdapter != null) {
            this.stockSearchAdapter.setHostCallback((SoftKeyboardHost) null);
        }
        this.keyboard = null;
        // Destroy adapters
        this.releaseAdapters(true);

        if (stockYdmmView != null) {
            this.stockYdmmView.onRemove();
        }

        if (this.holdingStockList != null) {
            holdingStockList.onRemove();
        }

        Dispatcher.removeInstance(this);

        this.handler.removeCallbacksAndMessages(null);
        this.mHandler.removeCallbacksAndMessages(null);
        priceView.releaseData();
    }

    /**
     * Views must be bound before initListeners, which uses them.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.bindViews();
        this.initListeners();
    }

    /**
     * Looks up every child view by id. The history footer is inflated against historyListView for
     * its layout params but not attached, because initListeners adds it as a footer.
     */
    private void bindViews() {
        stockLabel = (TextView) this.findViewById(R.id.label_jygp);
        stockCodeInput = (EditText) this.findViewById(R.id.auto_stockcode);

        stockSearchLayout = (LinearLayout) this.findViewById(R.id.stock_search);
        stockSearchList = (ListView) this.findViewById(R.id.stock_search_list);
        historyListView = (ListView) this.findViewById(R.id.listView);
        historyFooter = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.view_delete_stock_history_layout, historyListView, false);
        deleteHistoryButton = (Button) historyFooter.findViewById(R.id.delete_stock_history_btn);

        stockNameLabel = (TextView) this.findViewById(R.id.stockname);
        marketIcon = (ImageView) this.findViewById(R.id.marketview);
        stockYdmmView = (StockYDMMView) this.findViewById(R.id.one_buy_sale);
        styleLeftButton = (TextView) this.findViewById(R.id.content_style_left);
        styleRightButton = (TextView) this.findViewById(R.id.content_style_right);
        styleTitle = (TextView) this.findViewById(R.id.contentstyle);

        priceLabel = (TextView) this.findViewById(R.id.label_xjjg);
        priceSubButton = (TextView) this.findViewById(R.id.content_price_sub);
        priceAddButton = (TextView) this.findViewById(R.id.content_price_add);
        priceInput = (EditText) this.findViewById(R.id.stockprice);
        realDataLabel = (TextView) this.findViewById(R.id.label_realdata);
        stockTipLabel = (TextView) this.findViewById(R.id.label_zstip);

        volumeLabel = (TextView) this.findViewById(R.id.label_jysl);
        couldBuyLabel = (TextView) this.findViewById(R.id.couldbuy);
        volumeInput = (EditText) this.findViewById(R.id.stockvolume);
        volumeLayout = findViewById(R.id.content_stockvolumet);
        transactionButton = (Button) this.findViewById(R.id.btn_transaction);

        countLayout = findViewById(R.id.jiaoyicountlayout);
        downLayout = findViewById(R.id.xiajialayout);
        stockContentLayout = findViewById(R.id.content_stock);
        styleContentLayout = findViewById(R.id.content_style);

        holdingStockList = (HkUsTradeChicangStockList) this.findViewById(R.id.chicang_stock_list);
        // Holding taps come back through notifySelectStock, and swiping is switched off inside the
        // trade page.
        holdingStockList.addItemClickStockSelectListner(this);
        holdingStockList.setIsInTransation(true);
        holdingStockList.setIsDisableSwipeListView(true);
        priceView = (StockPriceTransationView) this.findViewById(R.id.stock_price);
    }

    /**
     * Checks the confirmed stock code, then the price, then the volume, and on the first failure
     * posts an info dialog and returns null. On success it returns newline-separated key=value
     * lines with the confirmed code, stockType, shown name, price, volume and chosen style id, and
     * disables the trade button; callers must turn it back on.
     */
    private String buildOrderRequest(boolean isBuy) {
        String price = priceInput.getText().toString();
        String count = volumeInput.getText().toString();
        String nameStock = stockNameLabel.getText().toString();
        DialogInfo dialogInfo = new DialogInfo();
        Message msg = new Message();
        msg.what = 4;
        if (!this.isNonEmpty(this.stockCode)) {
            DialogInfo.setCode(dialogInfo, STATUS_EMPTY);
            DialogInfo.setMessage(dialogInfo, getResources().getString(R.string.stock_not_exist));
            msg.obj = dialogInfo;
            handler.sendMessage(msg);
            return null;
        }
        // The decimals count only picks between the two price-format messages.
        int priceDecimals = getPriceDecimals(price);
        int priceStatus = getVolumeStatus(price);
        // getVolumeStatus returns 3, 2 or 0: 3 passes, 0 picks the empty-price message and 2 picks
        // a format message.
        if (priceStatus != PRICE_VALID) {
            DialogInfo.setCode(dialogInfo, STATUS_PENDING);
            if (priceStatus == STATUS_EMPTY) {
                if (isBuy) {
                    DialogInfo.setMessage(dialogInfo, getResources().getString(R.string.buy_price_notice));
                } else {
                    DialogInfo.setMessage(dialogInfo, getResources().getString(R.string.sale_price_notice));
                }
            } else if (priceStatus == STATUS_INVALID) {
                if (priceDecimals == 3) {
                    DialogInfo.setMessage(dialogInfo,
                            getResources().getString(R.string.transaction_price_notice2));
                } else {
                    DialogInfo.setMessage(dialogInfo,
                            getResources().getString(R.string.transaction_price_notice3));
                }
            }
            msg.obj = dialogInfo;
            handler.sendMessage(msg);
            return null;
        }
        // Volume errors are coded STATUS_INVALID so that OK focuses the volume field; the message
        // follows the side's status.
        if (!isVolumeValid(count)) {
            DialogInfo.setCode(dialogInfo, STATUS_INVALID);
            if (isBuy) {
                if (getBuyCheckStatus(count) == STATUS_INVALID) {
                    DialogInfo.setMessage(dialogInfo, getResources().getString(R.string.buy_volume_notice1));
                } else if (getBuyCheckStatus(count) == STATUS_EMPTY) {
                    DialogInfo.setMessage(dialogInfo,
                            getResources().getString(R.string.buy_volume_notice));
                } else if (getBuyCheckStatus(count) == STATUS_OVER_LIMIT) {
                    DialogInfo.setMessage(dialogInfo,
                            getResources().getString(R.string.buy_volume_notice2));
                }
            } else {
                if (getSaleCheckStatus(count) == STATUS_EMPTY) {
                    DialogInfo.setMessage(dialogInfo,
                            getResources().getString(R.string.sale_volume_notice));
                } else if (getSaleCheckStatus(count) == STATUS_OVER_LIMIT) {
                    DialogInfo.setMessage(dialogInfo,
                            getResources().getString(R.string.sale_volume_notice2));
                }
            }
            msg.obj = dialogInfo;
            handler.sendMessage(msg);
            return null;
        }
        String styleId = "";
        // Falls back to an empty style id when no styles were parsed or styleIndex is -1.
        if (this.styleItems != null && this.styleIndex >= 0 && this.styleItems.length > this.styleIndex) {
            styleId = this.styleItems[this.styleIndex].id;
        }

        // Every field ends with a newline, the last included; the reqtype value is the same one
        // getRequestEdit sends.
        String ret = "reqtype=196608" + "\n" + "stockcode=" + this.stockCode + "\n" + "stocktype=" + this.stockType + "\n"
                + "stockname=" + nameStock + "\n" + "price=" + price + "\n" + "mount=" + count + "\n" + "jypb="
                + styleId + "\n";
        transactionButton.setClickable(false);
        return ret;
    }

    /**
     * True only when the side's check returns STATUS_VALID; null input is invalid.
     */
    private boolean isVolumeValid(String input) {
        boolean ret = false;
        if (input != null) {
            if (this.isBuy) {
                if (getBuyCheckStatus(input) == STATUS_VALID) {
                    ret = true;
                }
            } else {
                if (getSaleCheckStatus(input) == STATUS_VALID) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Checks the price text from buildOrderRequest. A price field hidden by style "1" always
     * passes. Otherwise "12" and "12.5" return STATUS_VALID; "12.", ".5" and "1,2" return
     * FORMAT_INVALID; empty text returns STATUS_EMPTY.
     */
    private int getVolumeStatus(String input) {
        if (this.priceInput.getVisibility() == View.INVISIBLE) {
            return STATUS_VALID;
        }
        if (input != null && input.length() > 0) {
            decimalPricePattern = Pattern.compile("[0-9]\\d*\\.\\d+");
            Matcher ddMatch = digitsOnlyPattern.matcher(input);
            Matcher pdMatch = decimalPricePattern.matcher(input);
            if (ddMatch.matches() || pdMatch.matches()) {
                return STATUS_VALID;
            }
            return FORMAT_INVALID;
        } else {
            return STATUS_EMPTY;
        }
    }

    /**
     * True only for a positive integer with no leading zero, so "0" and "05" both fail.
     */
    public boolean isDigital(String s) {
        Matcher matcher = digitPattern.matcher(s);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the stock-info request from the typed code, converted to request form, plus
     * stockType. It returns null when the field is empty, which makes requestBuy and requestSale
     * send nothing.
     */
    private String getRequestEdit() {
        String stockCode = this.stockCodeInput.getText().toString();
        if (!this.isNonEmpty(stockCode)) {
            return null;
        }
        stockCode = StockCodeUtil.toRequestCode(stockCode);
        return "reqtype=196608" + "\n" + "stockcode=" + stockCode + "\n" + "stocktype=" + this.stockType;
    }

    /**
     * Copies the latest reply into the form: the name (the reply's name first, else stockInfo's),
     * the market icon, the lot hint, the styles, a default price from the quote view, and the
     * buyable or sellable volume hint.
     */
    private void updateStockInfoView() {
        if (!TextUtils.isEmpty(this.stockName)) {
            stockNameLabel.setText(this.stockName);
        } else if (this.stockInfo != null) {
            stockNameLabel.setText(this.stockInfo.stockName);
        }

        updateMarketIcon();

        if (this.perHandLot != null && !"".equals(this.perHandLot)) {
            // Shows the lot size between a per-lot prefix and SHARES_UNIT; perHandLot "500"
            // appears as the number 500 in the hint.
            volumeInput.setHint("每手" + this.perHandLot + HkUsTransaction.SHARES_UNIT);
        }

        // Several styles show both arrows and a single style hides them. Either way the first
        // style is chosen and its layout applied.
        if (styleTitle != null && this.styleItems != null && this.styleItems.length > 0) {
            if (this.styleItems.length > 1) {
                styleTitle.setText(this.styleItems[0].name);
                styleLeftButton.setVisibility(View.VISIBLE);
                this.styleLeftButton.setOnClickListener(this);
                styleRightButton.setVisibility(View.VISIBLE);
                this.styleRightButton.setOnClickListener(this);
            } else {
                styleTitle.setText(this.styleItems[0].name);
                hideStyleButtons();
            }
            this.styleIndex = 0;
            setVisibleForStyle(this.styleItems[0].id);
        }

        // The side's quote price fills the price field; for marketType 3, prices of 1 or more go
        // through priceFormat first. Setting the text also runs the price watcher.
        if (this.stockYdmmView != null
                && this.stockYdmmView.getCurrenrPrice(isBuy) != null
                && HexinUtils.isNumerical(this.stockYdmmView.getCurrenrPrice(isBuy))) {
            String currentPrice = this.stockYdmmView.getCurrenrPrice(isBuy);
            double current2 = Double.parseDouble(currentPrice);
            if (current2 >= 1 && marketType == 3) {
                priceInput.setText(priceFormat.format(current2).toString());
            } else {
                priceInput.setText(this.stockYdmmView.getCurrenrPrice(isBuy));
            }
        }

        if (this.maxVolume != null) {
            // Selling: maxVolume is already a share count and becomes the limit directly. Buying:
            // updateCouldBuy works out the limit from maxVolume and the price.
            if (!this.isBuy) {
                showPriceHint(getBuyOrSalePrefix(), String.valueOf(this.maxVolume), "股");
                maxBuyable = Long.parseLong(this.maxVolume);
                couldBuyLabel.setVisibility(View.VISIBLE);
            } else {
                if (stockYdmmView != null
                        && stockYdmmView.getCurrenrPrice(isBuy) != null) {
                    String currentPrice = stockYdmmView.getCurrenrPrice(isBuy);
                    updateCouldBuy(currentPrice);
                }
            }
        }
    }

    /**
     * Shows the HK or US icon from the market id, and no icon for other ids. With no market id it
     * asks StockDetailPopup for details, and the reply comes back through dispathStockInfo.
     */
    private void updateMarketIcon() {
        if (this.stockInfo != null) {
            if (!TextUtils.isEmpty(this.stockInfo.marketId)) {
                if (MiddlewareProxy.isHKMarket(this.stockInfo.marketId)) {
                    marketIcon.setBackgroundResource(R.drawable.hk);
                } else if (MarketChecker.isUsMarket(this.stockInfo.marketId)) {
                    marketIcon.setBackgroundResource(R.drawable.us);
                } else {
                    marketIcon.setBackgroundResource(0);
                }
            } else {
                showStockDetail(this.stockInfo);
            }
        }
    }

    private String getBuyOrSalePrefix() {
        return this.isBuy ? directionLabels[0] : directionLabels[1];
    }

    /**
     * Buy side only: divides maxVolume by the price to get how many shares it covers and shows
     * that with the direction prefix. For marketType 4 the count is rounded down to whole lots and
     * becomes maxBuyable: 10000 / 3 = 3333.3 with a lot of 500 gives 6 lots, 3000 shares. Other
     * markets truncate, giving 3333. Non-numeric input or a zero price changes nothing.
     */
    private void updateCouldBuy(final String price) {
        if (this.isBuy
                && HexinUtils.isNumerical(maxVolume)
                && HexinUtils.isNumerical(price)) {
            double maxBuy = Double.parseDouble(maxVolume);
            double price2 = Double.parseDouble(price);
            if (price2 == 0) {
                return;
            }
            final String prefix = getBuyOrSalePrefix();
            final double count = maxBuy / price2;
            final int countString = (int) count;
            showPriceHint(prefix, String.valueOf(countString),
                    "股");
            couldBuyLabel.setVisibility(View.VISIBLE);
            if (this.marketType == 4) {
                // HK volumes are rounded down to whole lots
                if (HexinUtils.isNumerical(perHandLot)) {
                    // If the lot size is not numeric or is 0, only the unrounded hint is shown and
                    // maxBuyable keeps its old value.
                    int divisor = (int) Double.parseDouble(perHandLot);

                    if (divisor != 0) {
                        int factor = (int) (count / divisor);
                        // factor is cast to long before the multiply, so the product is computed
                        // in long.
                        maxBuyable = (long) factor * divisor;
                        showPriceHint(getBuyOrSalePrefix(), String.valueOf(factor * divisor), "股");
                    }
                }
            } else {
                maxBuyable = (long) count;
                showPriceHint(getBuyOrSalePrefix(), String.valueOf(countString), "股");
            }
        }
    }

    /**
     * Colours only the number. With a two-character prefix and "3000", characters 2 to 5 are
     * coloured, since the span's end index 6 is exclusive.
     */
    private void showPriceHint(final String prefix, final String number, final String unit) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(prefix).append(number).append(unit);
        int begin = prefix.length();
        int end = prefix.length() + number.length();
        int color = ThemeManager.getColor(getContext(), R.color.hkus_trade_orange);
        span.setSpan(new ForegroundColorSpan(color), begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        couldBuyLabel.setText(span);
    }

    /**
     * Hides both arrows, removes their listeners and falls back to the editable-price layout of
     * style "2".
     */
    private void hideStyleButtons() {
        styleLeftButton.setVisibility(View.INVISIBLE);
        styleLeftButton.setOnClickListener(null);
        styleRightButton.setVisibility(View.INVISIBLE);
        styleRightButton.setOnClickListener(null);
        setVisibleForStyle("2");
    }

    /**
     * Rejects an edit that leaves more than decimals digits after the dot by restoring
     * previousText. With decimals 3, "12.3456" has length 7 and its dot at index 2, giving 7 - 3 =
     * 4 fractional digits, so the previous text comes back.
     */
    public void modifyPriceManual(int start, int dotnumber, int length, final int decimals, final TextWatcher watcher,
                                  String previousText) {
        if ((dotnumber >= 0)) {
            int tag = length - (dotnumber + 1);
            // Too many decimals: restore the previous text
            if (tag > decimals) {
                // The watcher is removed around setText so the restore does not trigger the
                // watcher again.
                priceInput.removeTextChangedListener(watcher);
                int index = dotnumber + decimals + 1;
                priceInput.setText(previousText);
                // The cursor goes back to where the rejected edit began.
                priceInput.setSelection(start);
                priceInput.addTextChangedListener(watcher);
            }
        }
    }

    /**
     * Resets the form for a new stock; needClearCode false keeps the typed code. It also clears
     * the runtime stock info shared through MiddlewareProxy.
     */
    public void clear(boolean needClearCode) {
        stockNameLabel.setText("");
        marketIcon.setBackgroundResource(0);
        couldBuyLabel.setVisibility(View.INVISIBLE);
        if (needClearCode) {
            stockCodeInput.setText(null);
        }
        styleTitle.setText("");
        hideStyleButtons();
        priceInput.setText(null);
        volumeInput.setText(null);
        volumeInput.setHint(null);
        clearFocus();
        RuntimeDataManager runtimaDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimaDataManager != null) {
            runtimaDataManager.setStockInfo((StockInfo) null);
        }
    }

    /**
     * Shows the risk text from the notice. Continuing sends the continue request with
     * REQUEST_CONTINUE_BUY, and Cancel only closes. Notices without content are dropped.
     */
    private void showRiskDialog(NoticeMessage riskMsg) {
        if (riskMsg == null) {
            return;
        }
        String riskContent = riskMsg.getContent();
        if (riskContent == null) {
            return;
        }
        String caption = getResources().getString(R.string.danger_prompt);
        String positiveString = getResources().getString(R.string.continue_buy);
        String negativeString = getResources().getString(R.string.button_cancel);

        final CustomDialog dialog = DialogFactory.create(getContext(), caption,
                (CharSequence) riskContent, negativeString, positiveString);
        Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MiddlewareProxy.request(2617, REQUEST_CONTINUE_BUY, getInstanceId(), "");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Fills the shared fields from a stock reply. Multi-line values keep their second line, so
     * "head\nX1" becomes "X1"; a single-line value is kept whole.
     */
    private void handleStockSearchResponse(ResultMessage responseMessage) {
        if (responseMessage == null) {
            return;
        }
        this.stockName = responseMessage.getValue(2103); // stock name
        if (this.stockName != null) {
            String[] split = this.stockName.split("\n");
            if (split.length > 1) {
                this.stockName = split[1];
            }
        }
        // When the reply has no code, the code of the current stockInfo is used so that an order
        // can still be built.
        this.stockCode = responseMessage.getValue(2102);
        if (this.stockCode != null) {
            String[] split = this.stockCode.split("\n");
            if (split.length > 1) {
                this.stockCode = split[1];
            }
        } else if (this.stockInfo != null && !TextUtils.isEmpty(this.stockInfo.stockCode)) {
            this.stockCode = this.stockInfo.stockCode;
        }

        this.perHandLot = responseMessage.getValue(4001);

        JSONArray jsonArray = null;
        // Styles are reset before parsing, so a reply without them leaves none chosen.
        this.styleItems = null;
        this.styleIndex = -1;
        String styleJsonString = responseMessage.getValue(4003);
        if (styleJsonString != null) {
            try {
                // Expects a JSON array of objects with name and id; optString gives empty strings
                // for missing keys. Parse errors are printed and not rethrown.
                jsonArray = new JSONArray(styleJsonString);
                int size = jsonArray.length();
                this.styleItems = new StockItem[size];
                for (int i = 0; i < size; i++) {
                    StockItem item = new StockItem();
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    item.name = jsonObject.optString("name");
                    item.id = jsonObject.optString("id");
                    this.styleItems[i] = item;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sell replies carry the sellable volume under one id. Buy replies carry the amount under
        // another id, also cut to its second line when it has several lines.
        if (!isBuy) {
            this.maxVolume = responseMessage.getValue(2111);
        } else {
            this.maxVolume = responseMessage.getValue(2112);
            if (this.maxVolume != null) {
                String[] split = this.maxVolume.split("\n");
                if (split.length > 1) {
                    this.maxVolume = split[1];
                }
            }
        }
    }
}
