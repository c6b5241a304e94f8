/*
 * Android form view for entering and sending a buy or a sell stock order; the side is fixed at
 * inflation by the first attribute of R.styleable.Transaction. In search mode, typing in the code
 * field runs a debounced remote search that falls back to the local database. A pick from the
 * search results, the history or the holdings fills the code and requests quote and order-check
 * data. Replies reach receive(), which reposts them to uiHandler as UI_* messages, and
 * handleQueryResponse stores the stockCode, name and maxBuyVolume that the later price and volume
 * checks read. On the order button, buildOrderRequest validates the inputs before a
 * MiddlewareProxy request is sent, and notices 3016 or 3020 open a confirm dialog that sends the
 * final request; DataRequester separately loads the panbie list and the T0 and goumaiLi values.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.android.weituo.hkustrade.view.StockPriceTransationView;
import com.evtanix.android.weituo.hkustrade.view.StockYDMMView;
import com.evtanix.android.weituo.hkustrade.view.WeituoUsWithdrawalDialogView;
import com.evtanix.android.weituo.hkustrade.view.WeituoUsWithdrawalsView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.DecimalFormat;
import com.evtanix.util.HexinUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountSession;
import unnamed.ActionData;
import unnamed.ActionRequest;
import unnamed.AppConstants;
import unnamed.AppManager;
import unnamed.DialogFactory;
import unnamed.DialogNotice;
import unnamed.Dispatcher;
import unnamed.DispatchOption;
import unnamed.HexinKeyboard;
import unnamed.HistoryAdapter;
import unnamed.FilterItem;
import unnamed.HttpClientFactory;
import unnamed.HttpResponse;
import unnamed.Logger4;
import unnamed.MarketChecker;
import unnamed.MarketType;
import unnamed.NetworkState;
import unnamed.NoticeMessage;
import unnamed.PageComponent;
import unnamed.ResultMessage;
import unnamed.RuntimeDataManager;
import unnamed.SearchLogListAdapter;
import unnamed.ServiceSearchAdapter;
import unnamed.SoftKeyboardHost;
import unnamed.StatLogger;
import unnamed.StockCodeUtil;
import unnamed.StockDetailPopup;
import unnamed.StockInfo;
import unnamed.StockListAdapter;
import unnamed.ThreadPool;
import unnamed.TitleBuilder;
import unnamed.TitleStruct;
import unnamed.Toast2;
import unnamed.ToastUtil;
import unnamed.TradeAccountUtil;
import unnamed.UiMessage;

/**
 * Expects onFinishInflate to run before onForeground, request or receive, because bindViews and
 * initListeners create the views, uiHandler and adapters those methods use. The two- and
 * three-argument constructors call init, which fixes the side before inflation finishes.
 */
public class UsTransaction extends WeiTuoActionbarFrame
        implements PageComponent, DispatchOption, View.OnClickListener,
        AdapterView.OnItemClickListener, SoftKeyboardHost, WeiTuoChicangStockList.OnStockSelectListener,
        StockDetailPopup.StockDetailListener {
    /**
     * Field names that parseWithdrawalItems reads from the withdrawal notice JSON.
     */
    public static final String JSON_KEY = "key";
    public static final String JSON_VALUE = "value";
    public static final String JSON_CONTENT = "content";
    /**
     * Placeholder shown for a missing T0 or goumaiLi value and for a couldBuy hint without a
     * quote.
     */
    public static final String EMPTY_VALUE = "--";
    public static final String UNLIMITED_LABEL = "无限制";
    public static final String BUY_CONFIRM_TEXT = "确认买入";
    public static final String SELL_CONFIRM_TEXT = "确认卖出";
    public static final String ENCODING_GBK = "gbk";
    public static final String ENCODING_UTF8 = "utf-8";
    /**
     * Bundle key that carries the searched keyword with each search-result message to handler.
     */
    public static final String BUNDLE_KEY = "bundle_key";
    public static final String LOG_TAG = "HkUsTransaction";
    public static final String STYLE_ONE = "1";
    /**
     * Appended to the search URL by market: MARKET_HK gets APP_HONGKONG_PARAM and any other market
     * APP_USA_PARAM.
     */
    public static final String APP_USA_PARAM = "&app=usa";
    public static final String STYLE_TWO = "2";
    public static final String APP_HONGKONG_PARAM = "&app=hongkong";
    public static final String STYLE_FOUR = "4";
    /**
     * stocktype values that updateMarketType picks for the two markets.
     */
    public static final String MARKET_HKEX = "HKEX";
    public static final String MARKET_US = "US";
    public static final String JSON_NAME = "name";
    public static final String STOCK_UNIT = "股";
    public static final String JSON_ID = "id";
    public static final String DEFAULT_PANBIE_NAME = "普通限价";

    /**
     * Panbie ids that setVisibleForStyle treats like "2": price entry and the step buttons are
     * shown. getPriceStatus still validates the typed price for them.
     */
    public static final String[] styleCodes = new String[]{"L", "E", "S", "I", "A"};
    /**
     * Label for the IME done action on the volume field, set in initKeyboard: index 0 for buy, 1
     * for sell.
     */
    public static final String[] actionLabels = new String[]{"买入", "卖出"};
    /**
     * Prefix of the couldBuy hint from getBuyOrSalePrefix, chosen by isBuy in the same order as
     * actionLabels.
     */
    public static final String[] directionLabels = new String[]{"可买", "可卖"};
    public static final int ZERO = 0;
    public static final int ONE_ALT = 1;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int UI_LOGIN_TOAST = 5;
    public static final int SEVEN = 7;
    public static final int EIGHT = 8;
    public static final int UI_RISK_DIALOG = 9;
    public static final int UI_DIALOG_NOTICE = 10;
    public static final int UI_PANBIE_TABLE = 11;
    public static final int UI_ORDER_WARNING = 12;
    /**
     * what codes for uiHandler, posted by receive, the DataRequester and the order checks. They
     * share numbers with the HANDLER_* codes and with other constants, which does no harm because
     * each Handler only sees its own messages.
     */
    public static final int UI_QUERY_RESPONSE = 1;
    public static final int UI_ERROR_NOTICE = 2;
    public static final int UI_SET_STOCK_CODE = 3;
    public static final int UI_SYSTEM_INFO = 4;
    public static final int UI_STOCK_PICKED = 6;
    public static final int UI_HOLDINGS = 7;
    public static final int UI_CLEAR_KEEP_CODE = 8;
    public static final int THREE_ALT = 3;
    public static final int THREE_ALT_2 = 3;
    public static final int TWO_ALT_2 = 2;
    public static final int FOUR_ALT_2 = 4;
    public static final int THREE_ALT_3 = 3;
    public static final int TWO_ALT_3 = 2;
    /**
     * TradeNotice.code values for UI_SYSTEM_INFO; after OK, showSystemInfoDialog uses them to move
     * focus to the price or volume field.
     */
    public static final int NOTICE_TYPE_STOCK = 0;
    public static final int NOTICE_TYPE_PRICE = 1;
    public static final int NOTICE_TYPE_VOLUME = 2;
    /**
     * what codes for the field handler: debounced search, local and remote search results, and
     * re-enabling the order button after a send.
     */
    public static final int HANDLER_REQUEST_DATA = 1;
    public static final int HANDLER_SHOW_CURSOR_DATA = 2;
    public static final int HANDLER_SHOW_SERVICE_DATA = 3;
    public static final int HANDLER_ENABLE_BUTTON = 4;
    public static final int SEARCH_DELAY_MS = 500;
    /**
     * Timeout passed to the HTTP client in searchStockRemote.
     */
    public static final int TIMEOUT_MS = 3000;
    public static final int TIMEOUT_MS_ALT = 3000;
    public static final int REQUEST_TIMEOUT_MS = 5000;
    public static final int TWO_HUNDRED = 200;
    public static final int CODE_1835 = 1835;
    public static final int CODE_1837 = 1837;
    public static final int CODE_22001 = 22001;
    public static final int CODE_2211 = 2211;
    public static final int CODE_2115 = 2115;
    public static final int CODE_2116 = 2116;
    public static final int CODE_3047 = 3047;
    public static final int CODE_3049 = 3049;

    /**
     * A positive integer with no leading zero. isDigital uses it for volumes, so "100" passes
     * while "0", "007", "1.5" and "" fail.
     */
    public static final Pattern digitPattern = Pattern.compile("[1-9]\\d*");
    /**
     * Also matches the empty string. getPriceStatus only reaches it after checking the length, so
     * an empty price is reported as ZERO rather than as valid.
     */
    public static final Pattern digitsOnlyPattern = Pattern.compile("[0-9]*");
    /**
     * updateStockInfoView formats a US price at or above 1 with this before filling in the price
     * field.
     */
    public static final DecimalFormat priceFormat = new DecimalFormat("########.##");
    /**
     * Returned by getPriceFormat for any step with fewer than three characters after the dot.
     */
    public static final DecimalFormat priceFormat2 = new DecimalFormat("#0.00");

    /**
     * Not final: before each use, getPriceStatus replaces it with a pattern allowing any number of
     * fractional digits, so the one to four digit form here is not what price validation applies.
     */
    public static Pattern decimalPricePattern = Pattern.compile("[0-9]\\d*\\.\\d{1,4}");

    /**
     * Latest code-field text while the search view is shown. The debounced HANDLER_REQUEST_DATA
     * and searchStockRemote compare their keyword against it to drop stale searches.
     */
    public String searchKeyword;
    public ListView searchLogListView;
    public TextView couldBuyTextView;
    public View panbieTypeLayout;
    public TextView goumaiLiValueView;
    public ServiceSearchAdapter stockSearchAdapter;
    public LinearLayout searchLogFooter;
    public TextView couldBuyVolumeTextView;
    public View stockInfoLayout;
    /**
     * Created lazily by request() and by the refresh button; it removes itself from Dispatcher
     * after each reply.
     */
    public DataRequester dataRequester;
    public UiHandler uiHandler;
    public String stockNameText;
    public Button deleteHistoryButton;
    public Button transactionButton;
    /**
     * Panbie list and T0 and goumaiLi values from the last UI_PANBIE_TABLE. request() sets it to
     * null before asking again, so isWithinBuyLimit passes every order until the new reply is
     * parsed.
     */
    public TransactionInfo transactionInfo;
    public StockListAdapter stockSearchHistoryAdapter;
    /**
     * Code echoed in the last order-check reply under 2102, falling back to currentStock.
     * buildOrderRequest and getBuyRequestText send this value, not the code field's text.
     */
    public String stockCode;
    public TextView priceLabelView;
    public RelativeLayout titleRightLayout;
    public PopupWindow panbiePopupWindow;
    public String previousSearchText;
    /**
     * Id of the selected panbie type, sent as jypb. "1" hides the price field and makes orders use
     * priceTransactionView's last price; "2" and styleCodes keep price entry with a running total;
     * "4" keeps price entry without the total.
     */
    public String buySaleFlag;
    public StockYDMMView realDataView;
    public TextView priceSubButton;
    public ImageView marketFlagView;
    public ImageView dropdownArrowView;
    public HistoryAdapter stockListAdapter;
    /**
     * Lot size for the volume hint in updateStockInfoView; the hint is set only when this is
     * non-empty.
     */
    public String lotSize;
    public LinearLayout stockSearchLayout;
    public TextView priceAddButton;
    public RotateAnimation refreshArrowAnimation;
    public TextView panbieTypeText;
    public HexinKeyboard keyboard;
    public SearchLogListAdapter searchLogAdapter;
    /**
     * Raw limit from the last check reply. On the buy side, updateCouldBuy divides it by the price
     * to get a volume cap; on the sell side it is already a volume and becomes maxVolume.
     */
    public String maxBuyVolume;
    public EditText stockCodeInput;
    public EditText priceInput;
    public View jiaoyiCountLayout;
    public TextView declareTextView;
    public Dialog confirmDialog;
    public Animation pushLeftOutAnimation;
    /**
     * 2912 for buy and 2913 for sell, set in init and passed to StatLogger.logEvent when a confirm
     * or system-info dialog closes.
     */
    public int instanceFlag;
    public ListView stockSearchListView;
    public TextView realDataLabelView;
    public View xiaJiaLayout;
    public TextView t0LeftNameView;
    /**
     * Holdings list under the form; it reports picks through notifySelectStock and gives
     * getPositionWarning the held volume for a code.
     */
    public UsTradeChicangStockList chicangStockList;
    /**
     * Last step used by the price buttons; getPriceFormat derives the display precision from its
     * text.
     */
    public double priceStep;
    public TextView stockNameView;
    public TextView volumeLabelView;
    public View stockContentLayout;
    public TextView t0ValueView;
    public StockPriceTransationView priceTransactionView;
    public boolean isBuy;
    public ImageView marketView;
    public EditText volumeInput;
    public View fengkongLayout;
    public TextView goumaiLiNameView;
    public View volumeLayout;
    /**
     * Incremented on the UI thread for each search; a remote reply is used only when the number it
     * started with is still current.
     */
    public int searchSeq = 1;
    /**
     * Stock the form is bound to. selectStockAndRequest, notifySelectStock and parseRuntimeParam
     * replace it; resetInput and the 3016/3020 confirm set it to null.
     */
    public StockInfo currentStock = null;
    /**
     * HKEX or US from updateMarketType; sent as stocktype in the order and order-check bodies.
     */
    public String stockType = "";
    /**
     * True between onBackground and onForeground; while it is set, receive drops ResultMessage
     * replies.
     */
    public boolean isPaused = false;
    /**
     * MarketType value from updateMarketType, refreshed on each onForeground; the price precision
     * rules depend on whether it is MARKET_HK.
     */
    public int marketType = -1;
    /**
     * Set when the search server answers with a non-200 code. While it is true, searchStockAsync
     * skips the network and queries only the local database.
     */
    public boolean searchFailed = false;
    /**
     * True while the code field is in search mode. The code watcher only searches while it is set,
     * so a code written into the field by uiHandler outside search mode starts no search.
     */
    public boolean isSearchViewShown = false;
    /**
     * Panbie choices for the dropdown. null means not loaded; onForeground then installs the
     * single default type through initDefaultPanbie.
     */
    public PanbieType[] panbieTypes = null;
    /**
     * Volume cap checked against typed volumes; -1 means no cap on the buy side. updateCouldBuy
     * and updateStockInfoView overwrite it from maxBuyVolume.
     */
    public long maxVolume = -1L;
    public int requestId = -1;
    /**
     * Session seen at the last onForeground; a change of account id discards panbieTypes so they
     * are loaded again for the new account.
     */
    public AccountSession lastDataInfo = null;

    /**
     * Runs on the thread that created the view. Search results from the pool thread and the
     * delayed button re-enable arrive here, so adapter and view changes happen off the worker.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_SHOW_CURSOR_DATA:
                    Logger4.info("AM_SEARCHER", "HkUsTransaction HANDLER_SHOW_CURSOR_DATA");
                    Cursor obj = (Cursor) message.obj;
                    String searchText = message.getData().getString(BUNDLE_KEY);
                    showSearchLogResult(obj, searchText);
                    return;
                case HANDLER_SHOW_SERVICE_DATA:
                    Logger4.info("AM_SEARCHER", "HkUsTransaction HANDLER_SHOW_SERVICE_DATA");
                    ArrayList<StockInfo> stockInfoList = (ArrayList<StockInfo>) message.obj;
                    String searchText1 = message.getData().getString(BUNDLE_KEY);
                    showServiceData(stockInfoList, searchText1);
                    return;
                case HANDLER_REQUEST_DATA:
                    Logger4.info("AM_SEARCHER", "HkUsTransaction HANDLER_REQUEST_DATA");
                    String searchText2 = (String) message.obj;
                    // A message whose keyword no longer equals searchKeyword belongs to text that
                    // has since been edited, so it is dropped; normally removeMessages has already
                    // cancelled it.
                    if (searchKeyword != null && searchKeyword.equals(searchText2)) {
                        searchStockAsync(searchKeyword);
                        return;
                    }
                    return;
                case HANDLER_ENABLE_BUTTON:
                    transactionButton.setClickable(true);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Limits fractional digits of the price. MARKET_HK allows 3 digits. Other markets allow 2 at or
     * above 1 and 3 below 1. Example: typing a fifth character into "12.34" to make "12.345" in
     * the US market is reverted to "12.34".
     */
    public TextWatcher priceWatcher = new TextWatcher() {
        // Text before the current edit. It is captured in beforeTextChanged and restored by
        // modifyPriceManual when the edit adds too many fractional digits.
        public String previousText = "";

        @Override
        public void afterTextChanged(Editable editable) {
            String priceStr = editable.toString();
            if (TextUtils.isEmpty(priceStr)) {
                couldBuyTextView.setVisibility(View.INVISIBLE);
                return;
            }
            // dotIndex is taken before a trailing dot is stripped. For "12." it is 2 while the
            // stripped length is also 2, so the digit count is negative and passes every limit
            // below.
            int dotIndex = priceStr.indexOf(".");
            if (dotIndex != -1 && dotIndex == priceStr.length() - 1) {
                priceStr = priceStr.substring(0, priceStr.length() - 1);
            }
            if (!HexinUtils.isNumerical(priceStr)) {
                couldBuyTextView.setVisibility(View.INVISIBLE);
                return;
            }
            int length = priceStr.length();
            double price = Double.parseDouble(priceStr);
            // An over-long fraction returns without touching the couldBuy hint; onTextChanged has
            // already handled the restore.
            if (marketType == MarketType.MARKET_HK && dotIndex >= 0 && length - (dotIndex + 1) > 3) {
                return;
            }
            if (price >= 1.0d && dotIndex >= 0 && length - (dotIndex + 1) > 2) {
                return;
            }
            if (price < 1.0d && dotIndex >= 0 &&
                    length - (dotIndex + 1) > 3) {
                return;
            }
            // Reached only for a numeric price within its limit; the couldBuy hint is recomputed
            // from it.
            updateCouldBuy(priceStr);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            previousText = charSequence.toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Same precision split as afterTextChanged: MARKET_HK always 3, otherwise 2 at or
            // above 1 and 3 below. Each branch restores over-long input, updates the total and
            // then the couldBuy visibility, in that order.
            String priceStr = charSequence.toString();
            int dotIndex = priceStr.indexOf(".");
            int length = priceStr.length();
            if (marketType == MarketType.MARKET_HK) {
                modifyPriceManual(start, dotIndex, length, 3, this, previousText);
                updateTotalPriceManual(dotIndex, length, 3, charSequence.toString());
                updateCouldBuyView(dotIndex, length, 3, charSequence.toString());
                return;
            }
            if (HexinUtils.isNumerical(priceStr)) {
                if (Double.parseDouble(priceStr) >= 1.0d) {
                    modifyPriceManual(start, dotIndex, length, 2, this, previousText);
                    updateTotalPriceManual(dotIndex, length, 2, charSequence.toString());
                    updateCouldBuyView(dotIndex, length, 2, charSequence.toString());
                    return;
                }
                modifyPriceManual(start, dotIndex, length, 3, this, previousText);
                updateTotalPriceManual(dotIndex, length, 3, charSequence.toString());
                updateCouldBuyView(dotIndex, length, 3, charSequence.toString());
                return;
            }
            // Not numeric as typed: a trailing dot is dropped so input such as "12." can still
            // update the total from 12; anything else hides both hints.
            int dotIndex1 = priceStr.indexOf(".");
            if (dotIndex1 != -1 && dotIndex1 == priceStr.length() - 1) {
                priceStr = priceStr.substring(0, priceStr.length() - 1);
            }
            if (!HexinUtils.isNumerical(priceStr)) {
                couldBuyVolumeTextView.setVisibility(View.INVISIBLE);
                couldBuyTextView.setVisibility(View.INVISIBLE);
                invalidateContentLayout();
                return;
            }
            updateTotalAmount(priceStr);
        }
    };

    /**
     * Inflation constructor; init reads the side from the layout attributes before onFinishInflate
     * uses isBuy.
     */
    public UsTransaction(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context, attributeSet);
    }

    public UsTransaction(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    /**
     * Skips init, so isBuy stays false and instanceFlag stays 0.
     */
    public UsTransaction(Context context) {
        super(context);
    }

    private String getBuyOrSalePrefix() {
        if (isBuy) {
            return this.directionLabels[ZERO];
        } else {
            return this.directionLabels[ONE];
        }
    }

    /**
     * Sell volume check: THREE for a positive integer up to maxVolume, FOUR above it, ZERO
     * otherwise. Unlike the buy check, -1 is not treated as unlimited, so while maxVolume is -1
     * every positive volume gives FOUR. Example with maxVolume 500: "500" gives THREE, "600" FOUR
     * and "0" ZERO. A value too long for a long fails parsing and also gives ZERO.
     */
    private int getSaleVolumeStatus(String volumn) {
        if (isDigital(volumn)) {
            try {
                if (Long.parseLong(volumn) <= maxVolume) {
                    return THREE;
                } else {
                    return FOUR;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return ZERO;
    }

    /**
     * Builds the same order body as buildOrderRequest but runs no checks, reading the fields at
     * call time. The confirm dialogs use it for both sides. With panbie "1" and a numeric last
     * price, that price replaces the typed one.
     */
    private String getBuyRequestText() {
        String mountstr;
        String priceValue = this.priceInput.getText().toString();
        String mountstr2 = this.volumeInput.getText().toString();
        String stockNameValue = this.stockNameView.getText().toString();
        if ("1".equals(buySaleFlag)) {
            String lastPrice = priceTransactionView.getLastPrice();
            if (HexinUtils.isNumerical(lastPrice)) {
                priceValue = lastPrice;
            }
        }
        // Key=value lines separated by newlines; jypb carries buySaleFlag or is empty, and the
        // body ends with a newline.
        String postData = "reqtype=196608" + "\n"
                + "stockcode=" + this.stockCode + "\n"
                + "stocktype=" + this.stockType + "\n"
                + "stockname=" + stockNameValue + "\n"
                + "price=" + priceValue + "\n"
                + "mount=" + mountstr2 + "\n"
                + "jypb=";
        if (this.buySaleFlag == null) {
            mountstr = "";
        } else {
            mountstr = this.buySaleFlag;
        }
        return postData + mountstr + '\n';
    }

    /**
     * Dispatcher id for this view, used as the reply target of each request; -1 when the queue is
     * full.
     */
    private int getInstanceId() {
        int instanceId;
        try {
            instanceId = Dispatcher.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
            instanceId = -1;
        }
        return instanceId;
    }

    /**
     * Returns to the transaction view only when realDataView is GONE, which showSearchView sets.
     * The boolean tells handleKeyEvent whether the back key did something.
     */
    private boolean toggleHoldingView(boolean show) {
        boolean flag = false;
        if (this.realDataView.getVisibility() == View.GONE) {
            showTransactionView();
            prepareTransactionView();
            flag = true;
        }
        return flag;
    }

    /**
     * searchSeq is bumped here on the UI thread, and the worker passes its value to
     * searchStockRemote, which compares again after the HTTP call. Example: search A runs with 2,
     * then search B bumps the counter to 3 before A's reply arrives. A then sees 2 != 3, returns
     * false and falls back to the local database.
     */
    private void searchStockAsync(final String searchTxt) {
        this.searchSeq++;
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!searchFailed && NetworkState.isConnected()) {
                    boolean result = searchStockRemote(searchTxt, searchSeq);
                    if (!result) {
                        searchLocalDatabase(searchTxt);
                        return;
                    }
                    return;
                }
                searchLocalDatabase(searchTxt);
            }
        });
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Installs a single default type with id "2" and DEFAULT_PANBIE_NAME. With one entry,
     * refreshTransactionInfo hides the dropdown arrow and removes the click listener, and
     * setVisibleForStyle then shows price entry.
     */
    private void initDefaultPanbie() {
        PanbieType defaultPanbie = new PanbieType();
        defaultPanbie.id = "2";
        defaultPanbie.name = "普通限价";
        panbieTypes = new PanbieType[]{defaultPanbie};
        refreshTransactionInfo();
        setVisibleForStyle(buySaleFlag);
    }

    @Override
    public int OnNotifyProcess(String msg) {
        return ZERO;
    }

    /**
     * MARKET_HK adds the hongkong parameter and others add usa. It returns false on failure, a
     * stale sequence, a non-200 status, an empty body, a changed keyword or no rows, and the
     * caller then searches locally.
     */
    private boolean searchStockRemote(String keyword, int currentSeq) {
        // The keyword is placed in the R.string.stock_search_url template, the market parameter is
        // appended and the whole URL trimmed. The call blocks on the pool thread for up to
        // TIMEOUT_MS.
        HttpResponse<String> response = HttpClientFactory.get((String.format(getResources().getString(R.string.stock_search_url), keyword) + (this.marketType == MarketType.MARKET_HK ? APP_HONGKONG_PARAM : APP_USA_PARAM)).trim()).timeout(TIMEOUT_MS).execute();
        if (response.isSuccessful() && currentSeq == this.searchSeq) {
            // Only a non-200 status sets searchFailed. When isSuccessful is false the flag is left
            // alone, so later searches still try the network.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                this.searchFailed = true;
            } else if (!TextUtils.isEmpty(response.get()) && keyword.equals(this.searchKeyword)) {
                return parseStockSearchData(response.get(), keyword);
            }
        }
        return false;
    }

    /**
     * Each line must split on "|" into exactly four fields: code, name, pinyin and market id.
     * Lines with any other count are skipped, so "A|B|C|D" gives one StockInfo and "A|B|C" none.
     * Returns false when no line qualifies, which sends the caller to the local database.
     */
    private boolean parseStockSearchData(String response, String keyword) {
        Logger4.info("AM_SEARCHER", "HkUsTransaction parseStockSearchData");
        if (response == null || "".equals(response)) {
            return false;
        }
        String[] header = response.split("\n");
        ArrayList<StockInfo> stockInfoList = new ArrayList<>();
        if (header == null || header.length <= 0) {
            return false;
        }
        for (String info : header) {
            String[] stockInfoParts = info.split("\\|");
            if (stockInfoParts != null && stockInfoParts.length == FOUR) {
                StockInfo stockInfo = new StockInfo();
                stockInfo.stockCode = stockInfoParts[ZERO];
                stockInfo.stockName = stockInfoParts[ONE];
                stockInfo.pinyin = stockInfoParts[TWO];
                stockInfo.marketId = stockInfoParts[THREE];
                stockInfoList.add(stockInfo);
            }
        }
        if (stockInfoList.size() <= 0) {
            return false;
        }
        // The results go through handler because this runs on the pool thread.
        dispatchShowServiceData(stockInfoList, keyword);

        return true;
    }

    /**
     * The keyword travels in the Bundle under BUNDLE_KEY and reaches ServiceSearchAdapter.setData
     * together with the list.
     */
    public void dispatchShowServiceData(ArrayList<StockInfo> stockInfoList, String keyword) {
        Logger4.info("AM_SEARCHER", "HkUsTransaction dispatchShowServiceData");
        Message msg = new Message();
        msg.what = HANDLER_SHOW_SERVICE_DATA;
        msg.obj = stockInfoList;
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY, keyword);
        msg.setData(bundle);
        this.handler.sendMessage(msg);
    }

    /**
     * StockDetailPopup callback. Only a stock with a marketId is taken, so updateMarketView sets
     * the icon instead of querying again, which ends the lookup.
     */
    @Override
    public void dispathStockInfo(StockInfo stockInfo) {
        if (stockInfo != null && stockInfo.marketId != null) {
            this.currentStock = stockInfo;
            updateMarketView();
        }
    }

    /**
     * Search-log rows from MiddlewareProxy, used both when the history adapter is created and on
     * each refresh.
     */
    public Cursor getSearchLogCursor() {
        return MiddlewareProxy.querySearchLog(10);
    }

    /**
     * A null argument would throw from Pattern.matcher; the callers pass field text or check for
     * null first.
     */
    public boolean isDigital(String str) {
        Matcher isNum = digitPattern.matcher(str);
        if (isNum.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Reverts an edit whose fraction has more than len digits. The watcher is detached during
     * setText so the restore does not re-enter it, and the caret goes to start, where the rejected
     * edit began. Example with len 2: "12.34" becoming "12.345" gives dotIndex 2 and 6 - 3 = 3 >
     * 2, so "12.34" is restored with the caret at 5.
     */
    public void modifyPriceManual(int start, int dotIndex, int length, int len, final TextWatcher priceWatcher, final String previousText) {
        if (dotIndex < ZERO || length - (dotIndex + 1) <= len) {
            return;
        }
        priceInput.removeTextChangedListener(priceWatcher);
        int selectpos = start;
        priceInput.setText(previousText);
        priceInput.setSelection(selectpos);
        priceInput.addTextChangedListener(priceWatcher);
    }

    public void updateTotalPriceManual(int dotIndex, int length, int i, String editValue) {
        if (this.volumeInput == null && TextUtils.isEmpty(this.volumeInput.getText()) && TextUtils.isEmpty(editValue) && Double.parseDouble(editValue) <= 0.0d) {
            this.couldBuyVolumeTextView.setVisibility(View.INVISIBLE);
            invalidateContentLayout();
            return;
        }
        // The total is recomputed only when the fraction is within i digits, so text that
        // modifyPriceManual is about to revert does not update it.
        if (dotIndex < ZERO || length - (dotIndex + 1) <= i) {
            updateTotalAmount(editValue);
        }
    }

    private boolean isNonEmpty(String codeStr) {
        return codeStr != null && !"".equals(codeStr);
    }

    /**
     * Builds the title bar and turns its right-side button into a full refresh of quotes, panbie
     * data, the order check and holdings.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleBuilder builder = new TitleBuilder();
        TitleStruct titleStruct = builder.build(getContext());
        titleRightLayout = (RelativeLayout) titleStruct.getRightView().findViewById(R.id.right_menu_container);

        titleRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow spins only when there is a network and a typed code; clearAnimations
                // stops it when a reply reaches receive.
                marketFlagView.clearAnimation();
                if (NetworkState.isConnected()) {
                    String stockcode = stockCodeInput.getText().toString();
                    if (isNonEmpty(stockcode)) {
                        marketFlagView.startAnimation(refreshArrowAnimation);
                    }
                }
                if (realDataView != null) {
                    realDataView.addRequestToRealdataBuff();
                }
                if (priceTransactionView != null && currentStock != null && !TextUtils.isEmpty(currentStock.stockCode)) {
                    priceTransactionView.addRequestToBuffer(currentStock.stockCode);
                }
                // Sent after both quote views have queued their requests, the same order
                // notifySelectStock uses.
                MiddlewareProxy.requestFlush(false);
                if (dataRequester == null) {
                    dataRequester = new DataRequester();
                }
                // Reloads the panbie list and the T0 and goumaiLi values, then repeats the order
                // check for the typed code.
                dataRequester.request();
                if (isBuy) {
                    requestBuyCheck();
                } else {
                    requestSaleCheck();
                }
                if (chicangStockList != null) {
                    chicangStockList.requestByRefresh();
                }
            }
        });
        // marketFlagView is the refresh arrow in the title bar; marketView is the separate view
        // that shows the stock's market icon.
        marketFlagView = (ImageView) titleStruct.getRightView().findViewById(R.id.right_refresh);
        refreshArrowAnimation = builder.createRefreshAnimation();
        return titleStruct;
    }

    /**
     * Returns false in both branches, so callers never treat hiding the keyboard as having
     * consumed an event.
     */
    @Override
    public boolean hideSoftKeyboard() {
        if (keyboard != null) {
            keyboard.hideKeyboard();
            return false;
        }
        return false;
    }

    /**
     * Attribute index 0 of R.styleable.Transaction selects the side, defaulting to buy. The
     * TypedArray is recycled once read.
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Transaction);
        isBuy = array.getBoolean(ZERO, true);
        instanceFlag = isBuy ? 2912 : 2913;
        array.recycle();
    }

    /**
     * Only the side's volume status decides: THREE is valid, and ZERO and FOUR are not. A null
     * volume is invalid.
     */
    private boolean isValidOrder(String volume, String price) {
        if (volume != null) {
            if (isBuy) {
                if (getBuyVolumeStatus(volume) == THREE) {
                    return true;
                }
            } else if (getSaleVolumeStatus(volume) == THREE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Buy volume check: THREE for a positive integer not above maxVolume, or for any positive
     * integer while maxVolume is -1. FOUR above a known cap, ZERO for anything that is not a
     * positive integer. Example with maxVolume 800 from updateCouldBuy: "800" gives THREE, "801"
     * FOUR and "0" ZERO.
     */
    private int getBuyVolumeStatus(String volume) {
        if (isDigital(volume)) {
            try {
                if (Long.parseLong(volume) <= maxVolume || maxVolume == -1) {
                    return THREE;
                }
                return FOUR;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e22) {
                e22.printStackTrace();
            }
        }
        return ZERO;
    }

    /**
     * Leaving the page hides the search UI, stops the realtime feeds, and dismisses any confirm
     * dialog or panbie popup so none outlives the page. isPaused makes receive drop query replies
     * until onForeground. releaseAdapters(false) drops only searchLogAdapter, which
     * refreshSearchLog rebuilds on the next search.
     */
    @Override
    public void onBackground() {
        isPaused = true;
        toggleHoldingView(false);
        if (stockSearchLayout.getVisibility() == View.VISIBLE) {
            stockSearchLayout.setVisibility(View.GONE);
        }
        releaseAdapters(false);
        realDataView.requestStopRealTimeData();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (panbiePopupWindow != null) {
            panbiePopupWindow.dismiss();
        }
        priceTransactionView.requestStopRealTimeData();
    }

    /**
     * An existing currentStock of the same code is kept, and only its empty name is filled. msgCode is posted to
     * uiHandler with the code.
     */
    public void selectStockAndRequest(String stockCode, String stockName, int msgCode) {
        if (keyboard != null) {
            keyboard.hideKeyboard();
        }
        realDataView.clearData();
        // A new StockInfo is made only for a different non-null code. A null code keeps the
        // current stock, and then no message is posted.
        if (currentStock == null || (stockCode != null && !stockCode.equals(currentStock.stockCode))) {
            currentStock = new StockInfo(stockName, stockCode);
        }
        if (TextUtils.isEmpty(currentStock.stockName) && !TextUtils.isEmpty(stockName)) {
            currentStock.stockName = stockName;
        }
        // The stock is handed to realDataView before its request, and priceTransactionView is
        // requested with the same code.
        realDataView.setStockInfo(currentStock);
        realDataView.request();
        priceTransactionView.request(currentStock.stockCode);
        if (stockCode != null) {
            Message message = new Message();
            message.what = msgCode;
            message.obj = stockCode;
            uiHandler.sendMessage(message);
        }
    }

    /**
     * Stores the pick, then reloads searchLogAdapter from a fresh cursor so the history list shows
     * it.
     */
    private void recordSearchLog(StockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        MiddlewareProxy.recordSearchLog(stockInfo);
        searchLogAdapter.updateList(getSearchLogCursor());
    }

    /**
     * clear(false) keeps the typed code, which UI_CLEAR_KEEP_CODE relies on.
     */
    public void clear(boolean clearCode) {
        stockNameView.setText("");
        // Resource 0 clears the market icon background.
        marketView.setBackgroundResource(ZERO);
        couldBuyTextView.setVisibility(View.INVISIBLE);
        couldBuyVolumeTextView.setVisibility(View.INVISIBLE);
        if (clearCode) {
            stockCodeInput.setText(null);
        }
        priceInput.setText(null);
        volumeInput.setText(null);
        // The lot-size hint is cleared along with the volume.
        volumeInput.setHint(null);
        clearFocus();
        // The shared runtime stock is cleared too.
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (dataManager != null) {
            dataManager.setStockInfo((StockInfo) null);
        }
    }

    /**
     * Shown for UI_ORDER_WARNING. TradeNotice.code 1, from getPositionWarning, gets a title by
     * side; code 2, from the goumaiLi limit, gets its own title; any other code gives no title.
     */
    private void showOrderConfirmDialog(TradeNotice notice) {
        if (notice == null) {
            return;
        }
        int codeType = notice.code;
        String title = null;
        if (codeType == 1) {
            title = isBuy ? getResources().getString(R.string.zuoduo_tip_txt_title) : getResources().getString(R.string.zuokong_tip_txt_title);
        } else if (codeType == TWO) {
            title = getResources().getString(R.string.goumaili_not_avalible_title);
        }
        String msg = notice.message;
        String positiveBtnTxt = getResources().getString(R.string.weituo_jixu_xiadan_txt);
        String negativeBtnTxt = getResources().getString(R.string.button_cancel);
        final Dialog dialog = DialogFactory.createDialog(getContext(), title, (CharSequence) msg, negativeBtnTxt, positiveBtnTxt);
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continuing rebuilds the body from the current fields with getBuyRequestText and
                // sends it by side. The button is disabled until HANDLER_ENABLE_BUTTON, which the
                // send schedules 5 s later.
                String requestText = getBuyRequestText();
                if (requestText != null) {
                    if (isBuy) {
                        sendBuyRequest(requestText);
                    } else {
                        sendSaleRequest(requestText);
                    }
                    transactionButton.setClickable(false);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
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
                // Logs instanceFlag with 0 whichever button closed the dialog.
                StatLogger.logEvent(instanceFlag, ZERO);
            }
        });
        dialog.show();
    }

    /**
     * Validates and builds the order body. The checks run in this order: stock code from the last
     * query reply, price format, then either the margin checks or the volume limit. Each failure
     * posts a TradeNotice and returns null. UI_SYSTEM_INFO opens the system-info dialog, which
     * focuses the field matching its NOTICE_TYPE_* code. UI_ORDER_WARNING opens a
     * dialog that can still send the order.
     */
    private String buildOrderRequest(boolean isBuyOrder) {
        String priceStr = priceInput.getText().toString();
        String volumeStr = volumeInput.getText().toString();
        String stockNameStr = stockNameView.getText().toString();
        TradeNotice _notice = new TradeNotice();
        Message msg = new Message();
        msg.what = UI_SYSTEM_INFO;
        // stockCode is filled only by an order-check reply, so pressing the button before that
        // reply fails here with stock_not_exist even when the field has text.
        if (!isNonEmpty(stockCode)) {
            _notice.code = NOTICE_TYPE_STOCK;
            _notice.message = getResources().getString(R.string.stock_not_exist);
            msg.obj = _notice;
            uiHandler.sendMessage(msg);
            return null;
        }
        // The precision only chooses between the two malformed-price messages: 3 gives
        // transaction_price_notice2, anything else notice3.
        int pricePrecision = getPriceDecimals(priceStr);
        // THREE is valid, ZERO empty and TWO malformed. Example: "12.5" is valid, "12." and ".5"
        // are TWO, and "" is ZERO. A hidden price field and panbie "1" always pass.
        int priceValid = getPriceStatus(priceStr);
        if (priceValid != THREE) {
            _notice.code = NOTICE_TYPE_PRICE;
            if (priceValid == ZERO) {
                if (isBuyOrder) {
                    _notice.message = getResources().getString(R.string.buy_price_notice);
                } else {
                    _notice.message = getResources().getString(R.string.sale_price_notice);
                }
            } else if (priceValid == TWO) {
                if (pricePrecision == THREE) {
                    _notice.message = getResources().getString(R.string.transaction_price_notice2);
                } else {
                    _notice.message = getResources().getString(R.string.transaction_price_notice3);
                }
            }
            msg.obj = _notice;
            uiHandler.sendMessage(msg);
            return null;
        }
        boolean isDigital = isDigital(volumeStr);
        // With panbie "1", the last price replaces the typed one both for the limit check and in
        // the sent body.
        if ("1".equals(buySaleFlag)) {
            String lastPrice = priceTransactionView.getLastPrice();
            if (HexinUtils.isNumerical(lastPrice)) {
                priceStr = lastPrice;
            }
        }
        boolean isMarginAccount = TradeAccountUtil.isMarginAccount(MarketType.getAccountType());
        // Margin accounts with an integer volume skip the volume cap and get two checks instead.
        // Each failure opens a UI_ORDER_WARNING dialog, from which the order can still be sent.
        // Example: 200 × 6.0 = 1200 against a goumaiLi value of 1000 fails isWithinBuyLimit.
        if (isMarginAccount && isDigital) {
            if (!isWithinBuyLimit(volumeStr, priceStr)) {
                msg.what = UI_ORDER_WARNING;
                _notice.code = TWO;
                _notice.message = getResources().getString(R.string.goumaili_not_avalible);
                msg.obj = _notice;
                uiHandler.sendMessage(msg);
                return null;
            }
            // Checked only after the goumaiLi limit passes; non-empty text means the order would
            // cross the held position.
            String warningText = getPositionWarning(volumeStr, stockCode, isBuyOrder);
            if (!TextUtils.isEmpty(warningText)) {
                msg.what = UI_ORDER_WARNING;
                _notice.code = ONE;
                _notice.message = warningText;
                msg.obj = _notice;
                uiHandler.sendMessage(msg);
                return null;
            }
        }
        // Otherwise the side's volume status must be THREE, and the message is chosen from that
        // same status.
        if (!(isMarginAccount && isDigital) && !isValidOrder(volumeStr, priceStr)) {
            _notice.code = NOTICE_TYPE_VOLUME;
            if (isBuyOrder) {
                if (getBuyVolumeStatus(volumeStr) == TWO) {
                    _notice.message = getResources().getString(R.string.buy_volume_notice1);
                } else if (getBuyVolumeStatus(volumeStr) == 0) {
                    _notice.message = getResources().getString(R.string.buy_volume_notice);
                } else if (getBuyVolumeStatus(volumeStr) == FOUR) {
                    _notice.message = getResources().getString(R.string.buy_volume_notice2);
                }
            } else if (getSaleVolumeStatus(volumeStr) == 0) {
                _notice.message = getResources().getString(R.string.sale_volume_notice);
            } else if (getSaleVolumeStatus(volumeStr) == FOUR) {
                _notice.message = getResources().getString(R.string.sale_volume_notice2);
            }
            msg.obj = _notice;
            uiHandler.sendMessage(msg);
            return null;
        }
        // Same layout as getBuyRequestText: key=value lines, jypb from buySaleFlag, and a trailing
        // newline.
        String requestText = "reqtype=196608" + "\n"
                + "stockcode=" + stockCode + "\n"
                + "stocktype=" + this.stockType + "\n"
                + "stockname=" + stockNameStr + "\n"
                + "price=" + priceStr + "\n"
                + "mount=" + volumeStr + "\n"
                + "jypb=";
        if (buySaleFlag == null) {
            requestText = requestText + "";
        } else {
            requestText = requestText + buySaleFlag;
        }
        requestText += "\n";
        // Disabled until the delayed HANDLER_ENABLE_BUTTON, or a confirm dialog's dismiss, makes
        // it clickable again.
        transactionButton.setClickable(false);
        return requestText;
    }

    /**
     * Order-check body: the typed code converted by StockCodeUtil.toRequestCode, plus stockType.
     * Returns null when the field is empty, so the check requests send nothing.
     */
    private String getRequestEdit() {
        String stockcode = stockCodeInput.getText().toString();
        if (!isNonEmpty(stockcode)) {
            return null;
        }
        return "reqtype=196608" + "\n"
                + "stockcode=" + StockCodeUtil.toRequestCode(stockcode) + "\n"
                + "stocktype=" + this.stockType;
    }

    /**
     * Only guards against a missing field or code; the request itself reads the code field, not
     * the argument.
     */
    private void checkOrder(String stockCode) {
        if (stockCodeInput == null || stockCode == null) {
            return;
        }
        if (isBuy) {
            requestBuyCheck();
        } else {
            requestSaleCheck();
        }
    }

    /**
     * Buy side: reuses or creates searchLogAdapter, registering a new one for self-stock changes,
     * and shows the clear footer only when rows exist. Sell side: a cursor-less adapter is created
     * but not set on the list, which keeps showing holdings from stockListAdapter.
     */
    private void refreshSearchLog() {
        if (isBuy) {
            Cursor cursor = getSearchLogCursor();
            if (searchLogAdapter != null) {
                searchLogAdapter.updateList(cursor);
            } else {
                searchLogAdapter = new SearchLogListAdapter(getContext(), cursor);
                MiddlewareProxy.addSelfStockChangeListener(searchLogAdapter);
                searchLogListView.setAdapter(searchLogAdapter);
                searchLogAdapter.notifyDataSetChanged();
            }

            if (searchLogAdapter != null && searchLogAdapter.getCount() > ZERO) {
                searchLogFooter.setVisibility(View.VISIBLE);
            } else {
                searchLogFooter.setVisibility(View.GONE);
            }
        } else {
            searchLogAdapter = new SearchLogListAdapter(getContext(), null);
        }

    }

    /**
     * Acts only while the footer is visible, which happens on the buy side when there are history
     * rows.
     */
    private void clearSearchLog() {
        if (searchLogFooter.getVisibility() == View.VISIBLE) {
            MiddlewareProxy.delAllSearchLogData();
            if (searchLogAdapter != null) {
                searchLogAdapter.updateList((Cursor) null);
                searchLogAdapter.notifyDataSetChanged();
                searchLogFooter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Redraws the form after a hint's visibility changes.
     */
    private void invalidateContentLayout() {
        ((LinearLayout) findViewById(R.id.content_buy_stock)).invalidate();
    }

    /**
     * Order check for buy. The body comes from getRequestEdit, and the reply goes to this view's
     * Dispatcher id.
     */
    private void requestBuyCheck() {
        String requestEdit = getRequestEdit();
        if (requestEdit == null) {
            return;
        }
        MiddlewareProxy.request(3312, 22112, getInstanceId(), requestEdit);
    }

    /**
     * Nothing is sent when buildOrderRequest returns null; it has already posted the reason.
     */
    private void placeBuyOrder() {
        String requestText = buildOrderRequest(true);
        if (requestText == null) {
            return;
        }
        sendBuyRequest(requestText);
    }

    private void requestSaleCheck() {
        String requestEdit = getRequestEdit();
        if (requestEdit == null) {
            return;
        }
        MiddlewareProxy.request(3313, 22113, getInstanceId(), requestEdit);
    }

    /**
     * Sends the same request as sendSaleRequest, written inline, and schedules the same 5 s
     * re-enable.
     */
    private void placeSaleOrder() {
        String requestText = buildOrderRequest(false);
        if (requestText == null) {
            return;
        }
        MiddlewareProxy.request(3315, 22022, getInstanceId(), requestText);
        handler.sendEmptyMessageDelayed(HANDLER_ENABLE_BUTTON, 5000L);
    }

    /**
     * HANDLER_ENABLE_BUTTON re-enables, 5 s later, the order button that buildOrderRequest or the
     * warning dialog disabled. handleErrorNotice cancels this message when a 3016 or 3020 confirm
     * opens, and that dialog's dismiss re-enables the button instead.
     */
    private void sendBuyRequest(String requestText) {
        MiddlewareProxy.request(3314, 22021, getInstanceId(), requestText);
        handler.sendEmptyMessageDelayed(HANDLER_ENABLE_BUTTON, 5000L);
    }

    private void sendSaleRequest(String requestText) {
        MiddlewareProxy.request(3315, 22022, getInstanceId(), requestText);
        handler.sendEmptyMessageDelayed(HANDLER_ENABLE_BUTTON, 5000L);
    }

    /**
     * Leaves search mode: the quote views and stock name return and the results list is hidden.
     */
    private void showTransactionView() {
        isSearchViewShown = false;
        stockSearchHistoryAdapter.setSearching(false);
        realDataView.setVisibility(View.VISIBLE);
        marketView.setVisibility(View.VISIBLE);
        priceTransactionView.setVisibility(View.VISIBLE);
        stockSearchListView.setVisibility(View.GONE);
        stockNameView.setVisibility(View.VISIBLE);
    }

    /**
     * Enters search mode by hiding the quote views; the code watcher shows the results list once
     * text is typed.
     */
    private void showSearchView() {
        isSearchViewShown = true;
        realDataView.setVisibility(View.GONE);
        stockNameView.setVisibility(View.GONE);
        marketView.setVisibility(View.GONE);
        priceTransactionView.setVisibility(View.GONE);
        stockSearchHistoryAdapter.setSearching(true);
    }

    /**
     * The sell side asks for holdings; the StuffTableStruct reply arrives as UI_HOLDINGS. The
     * search panel opens only while the code is empty.
     */
    private void showSearchLayout() {
        ((LinearLayout) findViewById(R.id.content_buy_stock)).setVisibility(View.INVISIBLE);
        chicangStockList.setVisibility(View.GONE);
        if (!isBuy) {
            MiddlewareProxy.request(3301, 22111, getInstanceId(), "");
        }
        refreshSearchLog();
        if (stockCodeInput.getText().toString().length() < 1) {
            stockSearchLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the HK or US icon from marketId. With no marketId it asks StockDetailPopup, and
     * dispathStockInfo calls back here once a marketId is known.
     */
    private void updateMarketView() {
        if (currentStock != null) {
            if (!TextUtils.isEmpty(currentStock.marketId)) {
                if (MiddlewareProxy.isHKMarket(currentStock.marketId)) {
                    marketView.setBackgroundResource(R.drawable.hk);
                } else if (MarketChecker.isUsMarket(currentStock.marketId)) {
                    marketView.setBackgroundResource(R.drawable.us);
                } else {
                    marketView.setBackgroundResource(0);
                }
                return;
            }
            queryStockDetail(currentStock);
        }
    }

    /**
     * The popup reports to this view through the StockDetailListener callback dispathStockInfo.
     */
    private void queryStockDetail(StockInfo stockInfo) {
        StockDetailPopup detailPopup = new StockDetailPopup();
        detailPopup.setListener(this);
        detailPopup.request(currentStock);
    }

    /**
     * Posted so the arrow animation is stopped on the view's thread, whichever thread called
     * receive.
     */
    private void clearAnimations() {
        post(new Runnable() {
            @Override
            public void run() {
                if (marketFlagView != null) {
                    marketFlagView.clearAnimation();
                }
            }
        });
    }

    /**
     * The toast goes through UI_LOGIN_TOAST before the login action runs.
     */
    private void requestLogin() {
        Message message = new Message();
        message.what = UI_LOGIN_TOAST;
        uiHandler.sendMessage(message);
        ActionRequest actionRequest = new ActionRequest(0, 2602);
        actionRequest.setNeedAnimation(false);
        MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * Format with as many decimals as the step text has after the dot, with a minimum of two.
     * Example: step "0.001" gives "#0.000" and "0.01" gives priceFormat2. A step text without a
     * dot counts every character, so "5" gives priceFormat2.
     */
    private DecimalFormat getPriceFormat(String step) {
        int length = step.substring(step.indexOf(".") + 1).length();
        if (length < 3) {
            return priceFormat2;
        }
        StringBuffer buffer = new StringBuffer("#0.");
        for (int i = 0; i < length; i++) {
            buffer.append("0");
        }
        return new DecimalFormat(buffer.toString());
    }

    private int getPriceStatus(String price) {
        // With a hidden price field or panbie "1" the typed price is not used, so it counts as
        // valid.
        if (priceInput.getVisibility() == View.INVISIBLE) {
            return THREE;
        }
        if ("1".equals(buySaleFlag)) {
            return THREE;
        }
        if (price != null && price.length() > 0) {
            // Rebuilt on every call and allows any number of fractional digits, since precision
            // was already limited while typing.
            decimalPricePattern = Pattern.compile("[0-9]\\d*\\.\\d+");
            Matcher digitsMatcher = digitsOnlyPattern.matcher(price);
            Matcher decimalMatcher = decimalPricePattern.matcher(price);
            if (!digitsMatcher.matches() && !decimalMatcher.matches()) {
                return TWO;
            }
            return THREE;
        }
        return ZERO;
    }

    @Override
    public void onClick(View v) {
        TradeNotice tradeNotice;
        // Order button: an empty code field stops with a NOTICE_TYPE_STOCK system dialog;
        // otherwise the code is recorded as the last buy or sale code before the order is placed.
        if (v == transactionButton) {
            if (keyboard != null) {
                keyboard.hideKeyboard();
            }
            final String stockCode = stockCodeInput.getText().toString();
            if (TextUtils.isEmpty(stockCode)) {
                tradeNotice = new TradeNotice();
                tradeNotice.code = NOTICE_TYPE_STOCK;
                tradeNotice.message = getResources().getString(R.string.stock_input_first);
                Message msg = new Message();
                msg.what = UI_SYSTEM_INFO;
                msg.obj = tradeNotice;
                uiHandler.sendMessage(msg);
                return;
            } else if (isBuy) {
                RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (dataManager != null) {
                    dataManager.setLastBuyCode(stockCode);
                }
                placeBuyOrder();
                return;
            } else {
                RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (dataManager != null) {
                    dataManager.setLastSaleCode(stockCode);
                }
                placeSaleOrder();
                return;
            }
        } else if (v == priceSubButton) {
            String priceStr = priceInput.getText().toString();
            // Empty text or a lone dot has no value to step from.
            if (priceStr == null || "".equals(priceStr) || ".".equals(priceStr)) {
                return;
            }
            priceInput.requestFocus();
            // MARKET_HK uses the minimum step; other markets use getMeiPriceStep, with true here
            // and false in the add branch.
            double price = Double.parseDouble(priceStr);
            if (marketType == MarketType.MARKET_HK) {
                this.priceStep = HexinUtils.getMinPriceStep(price);
            } else {
                this.priceStep = HexinUtils.getMeiPriceStep(price, true);
            }
            double newPrice = price - priceStep;
            // A step that would reach zero or below leaves the price unchanged. Example: 0.001
            // minus a step of 0.001 is 0, so 0.001 stays.
            if (!(newPrice > 0)) {
                newPrice = price;
            }
            // Formatted with the step's precision. The setText also runs priceWatcher, which
            // recomputes the total and the hints.
            priceInput.setText(getPriceFormat(priceStep + "").format(newPrice));
            Editable priceTxt = priceInput.getText();
            if (priceTxt != null) {
                String txt = priceTxt.toString();
                if (txt != null) {
                    // Puts the caret at the end so further typing appends.
                    Selection.setSelection(priceTxt, txt.length());
                    return;
                }
                return;
            }
            return;
        } else if (v == priceAddButton) {
            String priceStrAdd = priceInput.getText().toString();
            if (priceStrAdd == null || "".equals(priceStrAdd) || ".".equals(priceStrAdd)) {
                return;
            }
            priceInput.requestFocus();
            double price2 = Double.parseDouble(priceStrAdd);
            if (marketType == MarketType.MARKET_HK) {
                this.priceStep = HexinUtils.getMinPriceStep(price2);
            } else {
                this.priceStep = HexinUtils.getMeiPriceStep(price2, false);
            }
            String priceText = getPriceFormat(priceStep + "").format(priceStep + price2);
            // Handles a price that steps from below 1 to exactly 1.0. The three-digit step formats
            // it as "1.000", but for prices at or above 1 outside MARKET_HK, priceWatcher allows
            // only two fractional digits. For example, 0.999 plus step 0.001 gives "1.000", which
            // is cut to "1.00".
            if ((priceStep + price2) == 1.0d && price2 < 1.0d && priceText.length() >= FOUR) {
                priceText = priceText.substring(ZERO, priceText.length() - 1);
            }
            priceInput.setText(priceText);
            Editable priceAddTxt = priceInput.getText();
            if (priceAddTxt != null) {
                String txt2 = priceAddTxt.toString();
                if (txt2 != null) {
                    Selection.setSelection(priceAddTxt, txt2.length());
                    return;
                }
                return;
            }
            return;
        } else if (v == deleteHistoryButton) {
            clearSearchLog();
            StatLogger.logClick("qingchu");
        } else if (v == panbieTypeLayout) {
            // Reached only when refreshTransactionInfo has attached the listener, which happens
            // with more than one panbie type.
            showPanbieMenu(panbieTypes, v);
        }
    }

    /**
     * bindViews must run before initListeners, which attaches watchers and adapters to the views
     * it finds; init has already set isBuy.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        initListeners();
    }

    private void bindViews() {
        stockCodeInput =  findViewById(R.id.auto_stockcode);
        stockSearchLayout =  findViewById(R.id.stock_search);
        stockSearchListView =  findViewById(R.id.stock_search_list);
        searchLogListView =  findViewById(R.id.listView);
        // Inflated without attaching; on the buy side, initListeners adds it as the history list's
        // footer.
        searchLogFooter = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_delete_stock_history_layout, searchLogListView, false);
        deleteHistoryButton =  searchLogFooter.findViewById(R.id.delete_stock_history_btn);
        stockNameView =  findViewById(R.id.stockname);
        marketView =  findViewById(R.id.marketview);
        realDataView =  findViewById(R.id.one_buy_sale);
        priceLabelView =  findViewById(R.id.label_xjjg);
        priceSubButton =  findViewById(R.id.content_price_sub);
        priceAddButton =  findViewById(R.id.content_price_add);

        priceInput =  findViewById(R.id.stockprice);
        realDataLabelView =  findViewById(R.id.label_realdata);
        volumeLabelView =  findViewById(R.id.label_jysl);
        couldBuyTextView =  findViewById(R.id.couldbuy);

        volumeInput =  findViewById(R.id.stockvolume);
        volumeLayout =  findViewById(R.id.content_stockvolumet);
        transactionButton =  findViewById(R.id.btn_transaction);

        jiaoyiCountLayout =  findViewById(R.id.jiaoyicountlayout);
        xiaJiaLayout =  findViewById(R.id.xiajialayout);
        stockContentLayout =  findViewById(R.id.content_stock);
        fengkongLayout =  findViewById(R.id.fengkong_layout);

        panbieTypeLayout =  findViewById(R.id.panbie_type_select_layout);
        dropdownArrowView =  findViewById(R.id.dropdown_arrow);
        panbieTypeText =  findViewById(R.id.panbie_type_txt);
        declareTextView =  findViewById(R.id.buy_sale_declare);

        t0LeftNameView =  findViewById(R.id.t0_left_name_txt);
        t0ValueView =  findViewById(R.id.t0_left_value_txt);
        goumaiLiNameView =  findViewById(R.id.goumaili_name_txt);
        goumaiLiValueView =  findViewById(R.id.goumaili_value_txt);
        // Needs isBuy, which the constructor has set by this point.
        declareTextView.setText(isBuy ? getResources().getString(R.string.us_declare_buy_text) : getResources().getString(R.string.us_declare_sale_text));

        this.couldBuyVolumeTextView = findViewById(R.id.couldbuy_volumn);
        this.chicangStockList =  findViewById(R.id.chicang_stock_list);
        chicangStockList.addItemClickStockSelectListner(this);
        chicangStockList.setIsInTransation(true);
        this.priceTransactionView = findViewById(R.id.stock_price);

        volumeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String volume = editable.toString();
                String price = priceInput.getText().toString();
                // The running total is shown only for panbie "2". Example: price "12.5" and volume
                // "100" give "$ " followed by 1250, in the format HexinUtils derives from the
                // price text.
                if (!"2".equals(buySaleFlag)) {
                    couldBuyVolumeTextView.setVisibility(View.INVISIBLE);
                    invalidateContentLayout();
                } else if (!HexinUtils.isNumerical(price) || !HexinUtils.isNumerical(volume)) {
                    couldBuyVolumeTextView.setVisibility(View.INVISIBLE);
                    invalidateContentLayout();
                } else {
                    try {
                        double amount = Double.parseDouble(price) * ((double) Long.parseLong(volume));
                        couldBuyVolumeTextView.setText("$ " + HexinUtils.getDecimalFormat(price).format(amount));
                        if (couldBuyVolumeTextView.getVisibility() == View.INVISIBLE) {
                            couldBuyVolumeTextView.setVisibility(View.VISIBLE);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Tapping the couldBuy hint moves to the volume field, puts the caret at the end and opens
        // the custom keyboard.
        couldBuyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                volumeInput.setFocusable(true);
                volumeInput.requestFocus();
                if (!TextUtils.isEmpty(volumeInput.getText().toString())) {
                    volumeInput.setSelection(volumeInput.getText().toString().length());
                }
                keyboard.showKeyboard(volumeInput);
            }
        });
        // The volume row does the same but does not open the keyboard.
        volumeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                volumeInput.setFocusable(true);
                volumeInput.requestFocus();
                if (!TextUtils.isEmpty(volumeInput.getText().toString())) {
                    volumeInput.setSelection(volumeInput.getText().toString().length());
                }
            }
        });
    }

    /**
     * Creates uiHandler first, since receive and the posting methods use it, then the adapters and
     * the input listeners.
     */
    private void initListeners() {
        uiHandler = new UiHandler();
        stockSearchAdapter = new ServiceSearchAdapter(getContext());
        stockCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Search runs only in search mode. Each edit cancels the pending
                // HANDLER_REQUEST_DATA message and schedules a new one 500 ms later, so a burst of
                // typing produces a single search.
                if (!isSearchViewShown) {
                    return;
                }
                searchKeyword = editable.toString();
                handler.removeMessages(HANDLER_REQUEST_DATA);
                if (searchKeyword.length() > 0) {
                    stockSearchLayout.setVisibility(View.INVISIBLE);
                    stockSearchListView.setVisibility(View.VISIBLE);
                    Message message = new Message();
                    message.what = HANDLER_REQUEST_DATA;
                    message.obj = searchKeyword;
                    handler.sendMessageDelayed(message, 500L);
                } else {
                    stockSearchListView.setVisibility(View.GONE);
                    // Empty text hides the results and brings back the history panel; on the buy
                    // side its footer shows only when rows exist.
                    if (isBuy && searchLogAdapter != null && searchLogAdapter.getCount() > 0) {
                        searchLogFooter.setVisibility(View.VISIBLE);
                    } else if (isBuy) {
                        searchLogFooter.setVisibility(View.GONE);
                    }
                    stockSearchLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                // Keeps the text as it was before each code edit.
                previousSearchText = sequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        // Adapter for local-database results; it is also the item source when the results list
        // shows a cursor.
        stockSearchHistoryAdapter = new StockListAdapter(getContext(), null, true);
        stockSearchHistoryAdapter.setSearching(false);
        stockSearchHistoryAdapter.setStockSelector(this);
        stockSearchListView.setOnItemClickListener(this);
        stockSearchListView.setDividerHeight(1);
        volumeInput.setOnClickListener(this);
        searchLogListView.setOnItemClickListener(this);
        searchLogListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                // Dragging the history list hides the keyboard; returning false lets the list
                // still scroll.
                if (view == searchLogListView && MotionEvent.ACTION_MOVE == action && keyboard != null) {
                    keyboard.hideKeyboard();
                }
                return false;
            }
        });
        searchLogListView.setDividerHeight(1);
        Cursor searchLogCursor = getSearchLogCursor();
        searchLogAdapter = new SearchLogListAdapter(getContext(), searchLogCursor);
        deleteHistoryButton.setOnClickListener(this);
        // The buy side lists recent searches with the clear footer, added before setAdapter as
        // ListView requires on older Android versions. The sell side lists holdings through a
        // HistoryAdapter filled by UI_HOLDINGS.
        if (isBuy) {
            if (searchLogAdapter.getCount() <= 0) {
                stockSearchLayout.setVisibility(View.GONE);
                searchLogFooter.setVisibility(View.GONE);
            } else {
                searchLogFooter.setVisibility(View.VISIBLE);
            }
            searchLogListView.addFooterView(searchLogFooter);
            searchLogListView.setFooterDividersEnabled(false);
            searchLogListView.setAdapter(searchLogAdapter);
        } else {
            stockListAdapter = new HistoryAdapter(getContext());
            searchLogListView.setAdapter(stockListAdapter);
        }
        priceInput.addTextChangedListener(priceWatcher);
        pushLeftOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
        priceSubButton.setOnClickListener(this);
        priceAddButton.setOnClickListener(this);
        transactionButton.setOnClickListener(this);
    }

    /**
     * A valid StockInfo from the launching action becomes currentStock for the next request(). A
     * volume other than 0 and Integer.MIN_VALUE also resets panbie to the default; request() later
     * copies a positive one into the volume field.
     */
    @Override
    public void parseRuntimeParam(ActionData data) {
        if (data != null) {
            Object value = data.getData();
            if (value instanceof StockInfo) {
                StockInfo stockInfo = (StockInfo) value;
                if (stockInfo.isValid()) {
                    currentStock = stockInfo;
                    if (currentStock.volume != Integer.MIN_VALUE && currentStock.volume != 0) {
                        initDefaultPanbie();
                    }
                }
            }
        }
    }

    /**
     * Final teardown: unregisters and releases both adapters and removes this view and the
     * DataRequester from Dispatcher. Both handlers' queues are cleared, so no delayed search or
     * re-enable runs after removal.
     */
    @Override
    public void onRemove() {
        MiddlewareProxy.removeSelfStockChangeListener(searchLogAdapter);
        MiddlewareProxy.removeSelfStockChangeListener(stockSearchHistoryAdapter);
        MiddlewareProxy.removeSelfStockChangeListener(stockSearchAdapter);
        if (stockSearchAdapter != null) {
            stockSearchAdapter.setHostCallback((SoftKeyboardHost) null);
        }
        this.keyboard = null;
        releaseAdapters(true);
        if (realDataView != null) {
            realDataView.onRemove();
        }
        if (chicangStockList != null) {
            this.chicangStockList.onRemove();
        }
        Dispatcher.removeInstance(this);
        uiHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        priceTransactionView.releaseData();
        if (dataRequester != null) {
            Dispatcher.removeInstance(dataRequester);
        }
    }

    /**
     * On return, the theme, listeners and holdings come first, then the market type that
     * getRequestEdit and the price rules need, then a fresh keyboard and an enabled order button.
     */
    @Override
    public void onForeground() {
        applyTheme();
        MiddlewareProxy.addSelfStockChangeListener(searchLogAdapter);
        MiddlewareProxy.addSelfStockChangeListener(stockSearchHistoryAdapter);
        MiddlewareProxy.addSelfStockChangeListener(stockSearchAdapter);
        this.chicangStockList.requestByRefresh();
        isPaused = false;
        updateMarketType();
        if (stockSearchHistoryAdapter != null) {
            stockSearchHistoryAdapter.setSearching(false);
        }
        prepareTransactionView();
        clearFocus();
        initKeyboard();
        transactionButton.setClickable(true);
        AccountSession sessionInfo = AppManager.getInstance().getCurrentSession();
        // Panbie types are dropped when there was no earlier session, when there is no session
        // now, or when a non-empty account id differs from the last one. An empty current account
        // id keeps them.
        if (this.lastDataInfo == null || sessionInfo == null || !TextUtils.isEmpty(sessionInfo.getAccountId()) && !TextUtils.equals(this.lastDataInfo.getAccountId(), sessionInfo.getAccountId())) {
            this.panbieTypes = null;
        }
        this.lastDataInfo = sessionInfo;
        // A missing list is replaced by the single default until the DataRequester reply loads the
        // real list.
        if (this.panbieTypes == null) {
            initDefaultPanbie();
        } else {
            setVisibleForStyle(buySaleFlag);
        }
        // The declare notice is shown only for margin accounts.
        if (TradeAccountUtil.isMarginAccount(MarketType.getAccountType())) {
            findViewById(R.id.declare_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.declare_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Re-applies the colors and drawables through ThemeManager; the buy and sell branches differ
     * in the border, step-button and order-button drawables. The parent view is restyled too, so
     * this view must be attached when this runs.
     */
    private void applyTheme() {
        int darkTextColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int lightTextColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.button_buyorsalelayout));
        chicangStockList.initTheme();
        if (isBuy) {
            priceSubButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_buy_subbutton));
            priceAddButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_buy_addbutton));
            priceInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_buy_border));
            volumeLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_buy_border));
            transactionButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_hkustrade_buy));
            stockCodeInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_buy_border));
            findViewById(R.id.declare_img).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.infotip_us));
        } else {
            priceSubButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_sale_subbutton));
            priceAddButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_sale_addbutton));
            priceInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_sale_border));
            volumeLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_sale_border));
            transactionButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_hkustrade_sale));
            stockCodeInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_sale_border));
            findViewById(R.id.declare_img).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.infotip_us));
        }
        dropdownArrowView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ggqq_jiaoyi_right_arrow_expand));
        stockSearchLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.button_buyorsalelayout));
        TextView tipView = findViewById(R.id.tip);
        tipView.setTextColor(darkTextColor);
        tipView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.apply_item_bg));
        searchLogListView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        searchLogListView.setDividerHeight(ONE);
        searchLogListView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        deleteHistoryButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stocksearch_background));
        deleteHistoryButton.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        stockSearchListView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        stockSearchListView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        stockSearchListView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.button_buyorsalelayout));
        volumeLabelView.setTextColor(ThemeManager.getColor(getContext(), R.color.dayfont));
        priceLabelView.setTextColor(ThemeManager.getColor(getContext(), R.color.dayfont));
        int dayFontColor = ThemeManager.getColor(getContext(), R.color.dayfont);
        stockNameView.setTextColor(dayFontColor);
        panbieTypeText.setTextColor(dayFontColor);
        t0LeftNameView.setTextColor(lightTextColor);
        t0ValueView.setTextColor(darkTextColor);
        goumaiLiNameView.setTextColor(lightTextColor);
        goumaiLiValueView.setTextColor(darkTextColor);
        declareTextView.setTextColor(dayFontColor);
        volumeInput.setHintTextColor(dayFontColor);
        couldBuyVolumeTextView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.mg_total_money));
        realDataLabelView.setTextColor(ThemeManager.getColor(getContext(), R.color.xianjiadan_us_font));
        realDataLabelView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.xianjiadan_background));
        ((View) getParent()).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.button_buyorsalelayout));
        jiaoyiCountLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.button_jiaoyistock_background));
        xiaJiaLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.button_jiaoyistock_background));
        stockContentLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.button_jiaoyistock_background));
        fengkongLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.button_jiaoyistock_background));
        this.priceInput.setHintTextColor(lightTextColor);
        priceInput.setTextColor(darkTextColor);
        volumeInput.setHintTextColor(lightTextColor);
        volumeInput.setTextColor(darkTextColor);
        stockCodeInput.setHintTextColor(lightTextColor);
        stockCodeInput.setTextColor(darkTextColor);
    }

    /**
     * true also closes and detaches the local-results adapter, which onRemove needs.
     * searchLogAdapter is released and unregistered from self-stock changes in both cases.
     */
    private void releaseAdapters(boolean releaseSearchOnly) {
        if (releaseSearchOnly && stockSearchHistoryAdapter != null) {
            stockSearchHistoryAdapter.closeCursor();
            stockSearchHistoryAdapter.notifyDataSetChanged();
            stockSearchHistoryAdapter.setStockSelector((SoftKeyboardHost) null);
            stockSearchHistoryAdapter = null;
        }
        if (searchLogAdapter != null) {
            MiddlewareProxy.removeSelfStockChangeListener(searchLogAdapter);
            searchLogAdapter.clearItems();
            searchLogAdapter.notifyDataSetChanged();
            searchLogAdapter = null;
        }
    }

    /**
     * Rebuilt when missing or detached. The done action is labelled by direction.
     */
    private void initKeyboard() {
        if (keyboard == null || !keyboard.isRegistered()) {
            keyboard = new HexinKeyboard(getContext());
            HexinKeyboard.InputFieldConfig stockConfig = new HexinKeyboard.InputFieldConfig(stockCodeInput, ZERO);
            keyboard.addInputField(stockConfig);
            HexinKeyboard.InputFieldConfig priceConfig = new HexinKeyboard.InputFieldConfig(priceInput, EIGHT);
            keyboard.addInputField(priceConfig);
            HexinKeyboard.InputFieldConfig volumeConfig = new HexinKeyboard.InputFieldConfig(volumeInput, EIGHT);
            // The volume field's done key is labelled by side and, through handleOnImeActionEvent,
            // acts as the order button.
            volumeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            volumeInput.setImeActionLabel(isBuy ? actionLabels[ZERO] : actionLabels[ONE], EditorInfo.IME_ACTION_DONE);
            keyboard.addInputField(volumeConfig);
            keyboard.setKeyboardListener(new HexinKeyboard.KeyboardListener() {
                @Override
                public void onKeyboardChanged(int keyboardState, View currentFieldView, int[] fieldIndices) {
                }

                @Override
                public void onShowKeyboard(View currentFieldView) {
                    // Opening the keyboard on the code field enters search mode and shows the
                    // history or holdings panel.
                    if (currentFieldView instanceof EditText) {
                        clearFieldFocus(currentFieldView);
                        if (currentFieldView == stockCodeInput) {
                            showSearchView();
                            showSearchLayout();
                        }
                    }
                }

                @Override
                public boolean onKeyEvent(View currentFieldView, int i, KeyEvent keyEvent) {
                    return handleKeyEvent(currentFieldView, i, keyEvent);
                }

                @Override
                public void onImeAction(int i, View currentFieldView) {
                    handleOnImeActionEvent(i, currentFieldView);
                }

                @Override
                public void onFocusChange(View currentFieldView, boolean z) {
                    handleFocusChange(currentFieldView, z);
                }
            });
            // Registered with the current page; initKeyboard builds a new keyboard once
            // isRegistered turns false.
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
        }
    }

    /**
     * Handles only key-down events. Back hides the keyboard, and if the code field was active, the
     * result is whether toggleHoldingView left search mode. Any other key returns the result of
     * super.onKeyDown.
     */
    private boolean handleKeyEvent(View currentFieldView, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == 0) {
            boolean isHandled = super.onKeyDown(i, keyEvent);
            switch (i) {
                case KeyEvent.KEYCODE_BACK:
                    if (this.keyboard != null) {
                        isHandled = this.keyboard.hideKeyboard();
                        if (this.keyboard.getCurrentView() == stockCodeInput) {
                            isHandled = toggleHoldingView(false);
                        }
                    }
                    stockCodeInput.setGravity(Gravity.CENTER);
                    break;
            }
            return isHandled;
        }
        return false;
    }

    /**
     * Applies only to the volume field, setting its keyboard type to EIGHT whenever it gains focus
     * or the keyboard opens on it.
     */
    private void clearFieldFocus(View currentFieldView) {
        if (currentFieldView != this.volumeInput) {
            return;
        }
        HexinKeyboard.InputFieldConfig fieldConfig = null;
        if (keyboard != null) {
            fieldConfig = keyboard.getInputFieldConfig(currentFieldView);
        }
        if (fieldConfig != null && fieldConfig.view != null) {
            if ((stockCodeInput == null || stockCodeInput.getText() == null || "".equals(stockCodeInput.getText().toString())) && fieldConfig.view == volumeInput) {
                fieldConfig.setKeyboardType(EIGHT);
                return;
            }
            fieldConfig.setKeyboardType(EIGHT);
        }
    }

    /**
     * When the code field gains focus, the caret goes to the end, the view enters search mode and
     * the search panel opens. When a field loses focus, the code text is centered again.
     */
    private void handleFocusChange(View currentFieldView, boolean i) {
        if (i && (currentFieldView instanceof EditText)) {
            clearFieldFocus(currentFieldView);
            if (currentFieldView == stockCodeInput) {
                Editable codeText = stockCodeInput.getText();
                if (codeText != null) {
                    String txt = codeText.toString();
                    if (txt != null) {
                        Selection.setSelection(codeText, txt.length());
                    }
                }
                showSearchView();
                this.stockCodeInput.setGravity(Gravity.LEFT);
                this.stockCodeInput.setGravity(Gravity.CENTER_VERTICAL);
                showSearchLayout();
                return;
            }
            return;
        }
        stockCodeInput.setGravity(Gravity.CENTER);
    }

    /**
     * Shared by the DialogNotice dialogs. OK sends request 2633 with CODE_1837 and an empty body,
     * then closes; cancel just closes. A missing button is skipped.
     */
    private void setOnDialogClickListener(final Dialog dialog) {
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
        if (okBtn != null) {
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiddlewareProxy.request(2633, CODE_1837, getInstanceId(), "");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * From the buy-side history list, the code comes from the search log and is logged again. From
     * the sell-side list, the holding's code goes through StockCodeUtil.toStockCode and keeps its
     * name. From the results list, the active adapter supplies the code and market id, and a
     * server result is also saved to the database. Then selectStockAndRequest runs with
     * UI_STOCK_PICKED.
     */
    @Override
    public void onItemClick(AdapterView<?> parentView, View view, int position, long i) {
        String stockCode = null;
        String stockName = null;
        if (parentView == searchLogListView) {
            if (isBuy) {
                if (searchLogAdapter == null) {
                    return;
                }
                stockCode = searchLogAdapter.getStockCode(position);
                recordSearchLog((StockInfo) searchLogAdapter.getItem(position));
                StatLogger.logClick("lishidianji");
            } else if (stockListAdapter == null) {
                return;
            } else {
                String stockCode2 = stockListAdapter.getStockCode(position);
                stockCode = StockCodeUtil.toStockCode(stockCode2);
                stockName = stockListAdapter.getStockName(position);
            }
        } else if (parentView == stockSearchListView) {
            ListAdapter listAdapter = stockSearchListView.getAdapter();
            if (listAdapter instanceof ServiceSearchAdapter) {
                ServiceSearchAdapter serviceSearchAdapter = (ServiceSearchAdapter) listAdapter;
                stockCode = serviceSearchAdapter.getStockCode(position);
                StockInfo stockInfo = serviceSearchAdapter.getItem(position);
                if (stockInfo != null) {
                    MiddlewareProxy.updateStockInfoToDb(stockInfo);
                }
            } else {
                stockCode = ((StockListAdapter) listAdapter).getCodeAt(position);
            }
            StatLogger.logClick("jieguodianji");
            int marketId = listAdapter instanceof ServiceSearchAdapter ? ((ServiceSearchAdapter) listAdapter).getMarketId(position) : stockSearchHistoryAdapter.getMarketOrderAt(position);
            recordSearchLog(new StockInfo("", stockCode, "" + marketId));
        }
        selectStockAndRequest(stockCode, stockName, UI_STOCK_PICKED);
    }

    /**
     * Routes replies to uiHandler. Query results go as UI_QUERY_RESPONSE and are dropped while
     * paused. Notice 3047 goes as UI_RISK_DIALOG and other notices as UI_ERROR_NOTICE. Tables go
     * as UI_HOLDINGS, and only DialogNotice 3049 goes as UI_DIALOG_NOTICE. Everything is dropped
     * while uiHandler is still null.
     */
    @Override
    public void receive(UiMessage message) {
        clearAnimations();
        if (message instanceof ResultMessage) {
            if (isPaused) {
                return;
            }
            ResultMessage resultMessage = (ResultMessage) message;
            Message msg = new Message();
            msg.what = UI_QUERY_RESPONSE;
            msg.obj = resultMessage;
            if (uiHandler != null) {
                uiHandler.sendMessage(msg);
            }
        } else if (message instanceof NoticeMessage) {
            NoticeMessage noticeMessage = (NoticeMessage) message;
            int code = noticeMessage.getId();
            Message msg = new Message();
            if (code != CODE_3047) {
                msg.what = UI_ERROR_NOTICE;
                msg.obj = noticeMessage;
                if (uiHandler != null) {
                    uiHandler.sendMessage(msg);
                }
            } else {
                msg.what = UI_RISK_DIALOG;
                msg.obj = noticeMessage;
                if (uiHandler != null) {
                    uiHandler.sendMessage(msg);
                }
            }
        } else if (message instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) message;
            Message msg = new Message();
            msg.what = UI_HOLDINGS;
            msg.obj = stuffTableStruct;
            if (uiHandler != null) {
                uiHandler.sendMessage(msg);
            }
        } else if (message instanceof DialogNotice) {
            DialogNotice dialogNotice = (DialogNotice) message;
            int code = dialogNotice.getId();
            Message msg = new Message();
            if (code == CODE_3049) {
                msg.what = UI_DIALOG_NOTICE;
                msg.obj = dialogNotice;
                if (uiHandler != null) {
                    uiHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Switches the results list to the server adapter with the new rows and registers this view as
     * its keyboard host.
     */
    private void showServiceData(ArrayList<StockInfo> dataInfo, String searchText) {
        Logger4.info("AM_SEARCHER", "HkUsTransaction showServiceData");
        stockSearchListView.setAdapter(stockSearchAdapter);
        stockSearchAdapter.setData(dataInfo, searchText);
        stockSearchAdapter.setHostCallback(this);
    }

    private void showSearchLogResult(Cursor resultCursor, String searchText) {
        // An empty cursor shows a toast and is closed here; otherwise the cursor goes to
        // stockSearchHistoryAdapter.
        if (resultCursor != null && resultCursor.getCount() < ONE) {
            Toast2 toast2 = ToastUtil.makeText(getContext(), getResources().getString(R.string.transaction_search_notice), 4000, ZERO);
            toast2.setGravity(17);
            toast2.show();
            resultCursor.close();
            return;
        }
        stockSearchListView.setAdapter(stockSearchHistoryAdapter);
        stockSearchHistoryAdapter.updateResult(resultCursor, searchText);
        stockSearchHistoryAdapter.setStockSelector(this);
    }

    /**
     * Without an account it only asks for login. Otherwise it reloads the panbie table, then
     * either clears the form when no stock is bound or starts both quote feeds and posts
     * UI_SET_STOCK_CODE.
     */
    @Override
    public void request() {
        if (MiddlewareProxy.getCurrentAccount() == null) {
            requestLogin();
            return;
        }
        if (dataRequester == null) {
            dataRequester = new DataRequester();
        }
        transactionInfo = null;
        dataRequester.request();
        if (currentStock == null || TextUtils.isEmpty(currentStock.stockCode)) {
            clear(true);
            return;
        }
        realDataView.setStockInfo(currentStock);
        realDataView.setVisibility(View.VISIBLE);
        realDataView.addRequestToRealdataBuff();
        priceTransactionView.addRequestToBuffer(currentStock.stockCode);
        Message msg = new Message();
        msg.what = UI_SET_STOCK_CODE;
        msg.obj = currentStock.stockCode;
        if (currentStock instanceof StockInfo) {
            StockInfo stockInfo = currentStock;
            // A positive preset volume on the stock rides in arg1 and is then zeroed on the stock,
            // so a later request() does not fill the volume field again.
            if (stockInfo.volume > ZERO) {
                msg.arg1 = stockInfo.volume;
                stockInfo.volume = ZERO;
            }
        }
        uiHandler.sendMessage(msg);
    }

    /**
     * Checks that the shown total, after its two-character "$ " prefix, still equals price ×
     * volume in the same format; setVisibleForStyle keeps the total visible only while this holds.
     * Example: price "2" and volume "50" with text showing 100 in that format pass, while text
     * left over from an earlier volume fails.
     */
    private boolean isTotalAmountValid() {
        String price = priceInput.getText().toString();
        String volume = volumeInput.getText().toString();
        String amountText = couldBuyVolumeTextView.getText().toString();
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(volume) || TextUtils.isEmpty(amountText)) {
            return false;
        }
        if (!HexinUtils.isNumerical(price)) {
            return false;
        }
        double priceValue = Double.parseDouble(price);
        if (!HexinUtils.isNumerical(volume)) {
            return false;
        }
        long volumeValue = Long.parseLong(volume);
        amountText = amountText.substring(TWO, amountText.length());
        if (HexinUtils.isNumerical(amountText)) {
            String expectedAmount = HexinUtils.getDecimalFormat(price).format(((double) volumeValue) * priceValue);
            if (!TextUtils.equals(amountText, expectedAmount)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Fails only when volume, price and goumaiLi are all numeric and volume × price exceeds
     * goumaiLi. Example: 300 × 4.0 = 1200 > 1000 fails, while a missing transactionInfo or a "--"
     * value passes.
     */
    private boolean isWithinBuyLimit(String volume, String price) {
        if (HexinUtils.isNumerical(volume) && HexinUtils.isNumerical(price) && transactionInfo != null && transactionInfo.goumaiLiValue != null
                && HexinUtils.isNumerical(transactionInfo.goumaiLiValue)
                && Double.parseDouble(volume) * Double.parseDouble(price) > Double.parseDouble(transactionInfo.goumaiLiValue)) {
            return false;
        }
        return true;
    }

    /**
     * Other markets leave stockType as it was.
     */
    private void updateMarketType() {
        marketType = MarketType.getCurrentMarket();
        if (marketType == MarketType.MARKET_HK) {
            stockType = MARKET_HKEX;
        } else if (marketType == MarketType.MARKET_US) {
            stockType = MARKET_US;
        }
    }

    /**
     * Runs after each query reply. The name comes from the reply, else from currentStock. The
     * price is set to the side's current quote, with US prices at or above 1 formatted by
     * priceFormat; this setText runs priceWatcher. On the sell side maxBuyVolume is used as a
     * volume for maxVolume and the hint; on the buy side the limit is recomputed through
     * updateCouldBuy.
     */
    private void updateStockInfoView() {
        if (!TextUtils.isEmpty(stockNameText)) {
            stockNameView.setText(stockNameText);
        } else if (currentStock != null) {
            stockNameView.setText(currentStock.stockName);
        }
        updateMarketView();
        if (lotSize != null && !"".equals(lotSize)) {
            volumeInput.setHint("每手" + lotSize + STOCK_UNIT);
        }
        if (realDataView != null && realDataView.getCurrenrPrice(isBuy) != null
                && HexinUtils.isNumerical(realDataView.getCurrenrPrice(isBuy))) {
            double price = Double.parseDouble(realDataView.getCurrenrPrice(isBuy));
            if (price >= 1.0d && marketType == MarketType.MARKET_US) {
                priceInput.setText(priceFormat.format(price).toString());
            } else {
                priceInput.setText(realDataView.getCurrenrPrice(isBuy));
            }
        }
        if (maxBuyVolume != null) {
            if (!isBuy) {
                try {
                    // Non-numeric text sets maxVolume to -1, which hides the hint; the sell check
                    // then gives FOUR for every positive volume.
                    maxVolume = Long.parseLong(maxBuyVolume);
                } catch (NumberFormatException e) {
                    maxVolume = -1L;
                }
                if (maxVolume > 0L) {
                    showPriceHint(getBuyOrSalePrefix(), String.valueOf(maxBuyVolume), STOCK_UNIT);
                    couldBuyTextView.setVisibility(View.VISIBLE);
                } else {
                    couldBuyTextView.setVisibility(View.INVISIBLE);
                }
            } else if (realDataView != null && realDataView.getCurrenrPrice(isBuy) != null) {
                String currentPrice = realDataView.getCurrenrPrice(isBuy);
                if (!TextUtils.isEmpty(currentPrice) && HexinUtils.isNumerical(currentPrice)
                        && Double.parseDouble(currentPrice) > 0.0d) {
                    updateCouldBuy(currentPrice);
                } else {
                    couldBuyTextView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Buy: maxBuyVolume is an amount, divided by the price to get the cap. Example: 10000 / 12.5 =
     * 800, so maxVolume becomes 800 and the hint shows 800. A zero price or a cap below 1 hides
     * the hint. Sell: the hint only toggles on a non-zero maxBuyVolume and keeps the text set by
     * updateStockInfoView.
     */
    private void updateCouldBuy(String price) {
        if (isBuy) {
            if (HexinUtils.isNumerical(maxBuyVolume) && HexinUtils.isNumerical(price)) {
                double maxBuyAmount = Double.parseDouble(maxBuyVolume);
                double priceVal = Double.parseDouble(price);
                if ("1".equals(buySaleFlag)) {
                    String lastPrice = priceTransactionView.getLastPrice();
                    if (HexinUtils.isNumerical(lastPrice)) {
                        priceVal = Double.parseDouble(lastPrice);
                    }
                }
                if (priceVal == 0.0d) {

                    couldBuyTextView.setVisibility(View.INVISIBLE);
                    return;
                }
                double maxVolume = maxBuyAmount / priceVal;
                this.maxVolume = (long) maxVolume;
                if (this.maxVolume > 0) {
                    showPriceHint(getBuyOrSalePrefix(), String.valueOf((int) maxVolume), STOCK_UNIT);
                    couldBuyTextView.setVisibility(View.VISIBLE);
                } else {
                    couldBuyTextView.setVisibility(View.INVISIBLE);
                }
            } else {
                couldBuyTextView.setVisibility(View.INVISIBLE);
            }
        } else if ( !HexinUtils.isNumerical(maxBuyVolume) || Double.parseDouble(maxBuyVolume) == 0.0d) {
            couldBuyTextView.setVisibility(View.INVISIBLE);
        } else {
            couldBuyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the form and holdings again and slides the search panel out, hiding it when the
     * animation ends.
     */
    private void prepareTransactionView() {
        LinearLayout lineLayout = (LinearLayout) findViewById(R.id.content_buy_stock);
        this.chicangStockList.setVisibility(View.VISIBLE);
        if (lineLayout.getVisibility() == View.INVISIBLE) {
            lineLayout.setVisibility(View.VISIBLE);
        }
        if (stockSearchLayout.getVisibility() == View.VISIBLE) {
            pushLeftOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    stockSearchLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            stockSearchLayout.startAnimation(pushLeftOutAnimation);
        }
    }

    /**
     * Selection from the holdings list; it fills the code through UI_SET_STOCK_CODE.
     */
    @Override
    public void notifySelectStock(StockInfo stockInfo) {
        if (stockInfo != null) {
            this.currentStock = stockInfo;
            clearFocus();
            // The previous stock's realtime feed stops before the new one is queued and flushed.
            realDataView.requestStopRealTimeData();

            if (stockInfo != null && !TextUtils.isEmpty(stockInfo.stockCode)) {
                realDataView.setStockInfo(stockInfo);
                realDataView.setVisibility(View.VISIBLE);
                realDataView.addRequestToRealdataBuff();
                priceTransactionView.addRequestToBuffer(stockInfo.stockCode);
            }
            MiddlewareProxy.requestFlush(false);
            Message msg = new Message();
            msg.what = UI_SET_STOCK_CODE;
            msg.obj = stockInfo.stockCode;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Reads the name (2103), the code (2102) and the side's limit (2111 for sell, 2112 for buy). A
     * value with several lines keeps its second line, so "X\n600" gives "600". A sell limit at or
     * below zero becomes "0".
     */
    private void handleQueryResponse(ResultMessage resultMessage) {
        if (resultMessage == null) {
            return;
        }
        stockNameText = resultMessage.getValue(2103);
        if (stockNameText != null) {
            String[] temp = stockNameText.split("\n");
            if (temp.length > ONE) {
                stockNameText = temp[ONE];
            }
        }
        stockCode = resultMessage.getValue(2102);
        if (stockCode != null) {
            String[] temp = stockCode.split("\n");
            if (temp.length > ONE) {
                stockCode = temp[ONE];
            }
        } else if (currentStock != null && !TextUtils.isEmpty(currentStock.stockCode)) {
            // When the reply has no code, the bound stock's code is used.
            stockCode = currentStock.stockCode;
        }
        if (!isBuy) {
            maxBuyVolume = resultMessage.getValue(2111);
            if (maxBuyVolume != null) {
                String[] temp1 = maxBuyVolume.split("\n");
                if (temp1.length > ONE) {
                    maxBuyVolume = temp1[ONE];
                }
            }
            if (HexinUtils.isNumerical(maxBuyVolume) && Integer.parseInt(maxBuyVolume) <= 0) {
                maxBuyVolume = "0";
            }
        } else {
            maxBuyVolume = resultMessage.getValue(2112);
            if (maxBuyVolume != null) {
                String[] temp2 = maxBuyVolume.split("\n");
                if (temp2.length > ONE) {
                    maxBuyVolume = temp2[ONE];
                }
            }
        }
    }

    /**
     * Shown for notice 3047; continuing sends request 2617 with CODE_1835 and an empty body.
     */
    private void showRiskDialog(NoticeMessage noticeMessage) {
        if (noticeMessage == null) {
            return;
        }
        String warningText = noticeMessage.getContent();
        if (warningText == null) {
            return;
        }
        String titleText = getResources().getString(R.string.danger_prompt);
        String confirmText = getResources().getString(R.string.continue_buy);
        String cancelBtnText = getResources().getString(R.string.button_cancel);
        final Dialog dialog = DialogFactory.createDialog(getContext(), titleText, (CharSequence) warningText, cancelBtnText, confirmText);
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiddlewareProxy.request(2617, CODE_1835, getInstanceId(), "");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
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
     * Unbinds the stock and empties the form, then stops both quote feeds and clears the price
     * view.
     */
    private void resetInput() {
        if (keyboard != null) {
            keyboard.hideKeyboard();
        }
        this.currentStock = null;
        this.volumeInput.setText("");
        this.priceInput.setText("");
        toggleHoldingView(true);
        clear(true);
        clearFocus();
        realDataView.requestStopRealTimeData();
        priceTransactionView.clearData();
        priceTransactionView.requestStopRealTimeData();
    }

    /**
     * Done on the price field moves to volume, and done on volume acts as the order button. For
     * the code field only action id SEVEN is handled: the first row of whichever adapter the
     * results list shows is picked, or the form resets when the text or the list is empty.
     * Example: with three results, done picks row 0.
     */
    private void handleOnImeActionEvent(int actionid, View v) {
        if (stockCodeInput == null) {
            return;
        }
        if (v == priceInput) {
            volumeInput.requestFocus();
            return;
        } else if (v == volumeInput) {
            onClick(transactionButton);
            return;
        }
        int imeActionId = stockCodeInput.getImeActionId();
        String stockCodeStr = stockCodeInput.getText().toString();
        if (imeActionId == SEVEN) {
            if (TextUtils.isEmpty(stockCodeStr)) {
                resetInput();
            } else {
                int hisSize;
                String hisStockCode;
                String hisStockName;
                int marketType;
                if (stockSearchListView.getAdapter() instanceof StockListAdapter) {
                    hisSize = stockSearchHistoryAdapter.getCount();
                    hisStockCode = stockSearchHistoryAdapter.getCodeAt(ZERO);
                    hisStockName = stockSearchHistoryAdapter.getNameAt(ZERO);
                    marketType = stockSearchHistoryAdapter.getMarketOrderAt(ZERO);
                } else {
                    hisSize = stockSearchAdapter.getCount();
                    hisStockCode = stockSearchAdapter.getStockCode(ZERO);
                    hisStockName = stockSearchAdapter.getStockName(ZERO);
                    marketType = stockSearchAdapter.getMarketId(ZERO);
                }
                if (hisSize > ZERO) {
                    // Failures while picking are swallowed, leaving the form as it was.
                    try {
                        recordSearchLog(new StockInfo("", hisStockCode, "" + marketType));
                        selectStockAndRequest(hisStockCode, hisStockName, UI_STOCK_PICKED);
                    } catch (Exception e) {
                    }
                } else {
                    resetInput();
                }
            }
        }
    }

    /**
     * Single-button dialog: OK moves focus to the field named by the notice code, and a stock
     * notice just closes it.
     */
    private void showSystemInfoDialog(TradeNotice notice) {
        if (notice == null) {
            return;
        }
        final int code = notice.code;
        String message = notice.message;
        String title = getResources().getString(R.string.system_info);
        String btnTxt = getResources().getString(R.string.button_ok);
        final Dialog dialog = DialogFactory.createDialog(getContext(), title, message, btnTxt);
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (code) {
                    case NOTICE_TYPE_STOCK:
                        break;
                    case NOTICE_TYPE_PRICE:
                        clearFocus();
                        priceInput.requestFocus();
                        break;
                    case NOTICE_TYPE_VOLUME:
                        clearFocus();
                        volumeInput.requestFocus();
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
                StatLogger.logEvent(instanceFlag, ZERO);
            }
        });
        dialog.show();
    }

    /**
     * Shown in the goumaiLi row; a missing or empty value becomes "--".
     */
    private String getGouMaiLiTextValue() {
        if (transactionInfo != null) {
            String goumailiVal = transactionInfo.goumaiLiValue;
            if (TextUtils.isEmpty(goumailiVal)) {
                return "--";
            }
            return goumailiVal;
        }
        return "--";
    }

    /**
     * Shown in the T0 row; "-1" becomes UNLIMITED_LABEL, and a missing or empty value "--".
     */
    private String getT0TextValue() {
        if (transactionInfo != null) {
            String T0TextVal = transactionInfo.t0Value;
            if (TextUtils.isEmpty(T0TextVal)) {
                return "--";
            }
            if (TextUtils.equals("-1", T0TextVal)) {
                return "无限制";
            }
            return T0TextVal;
        }
        return "--";
    }

    // The style code array is unsorted, so it is searched linearly
    private void setVisibleForStyle(String flag) {
        // Three layouts. "2" and styleCodes give an editable price, with the total kept only while
        // isTotalAmountValid holds. "1" hides price entry and shows realDataLabelView. "4" gives
        // an editable price with no total. Any other flag, such as null, changes nothing.
        if ("2".equals(flag) || Arrays.asList(styleCodes).contains(flag)) {
            priceSubButton.setVisibility(View.VISIBLE);
            priceSubButton.setOnClickListener(this);
            priceInput.setVisibility(View.VISIBLE);
            priceAddButton.setOnClickListener(this);
            priceAddButton.setVisibility(View.VISIBLE);
            realDataLabelView.setVisibility(View.GONE);
            if (isTotalAmountValid()) {
                couldBuyVolumeTextView.setVisibility(View.VISIBLE);
                return;
            }
            couldBuyVolumeTextView.setVisibility(View.INVISIBLE);
            invalidateContentLayout();
        } else if ("1".equals(flag)) {
            priceSubButton.setOnClickListener(null);
            priceAddButton.setOnClickListener(null);
            priceSubButton.setVisibility(View.INVISIBLE);
            priceInput.setVisibility(View.INVISIBLE);
            priceAddButton.setVisibility(View.INVISIBLE);
            realDataLabelView.setVisibility(View.VISIBLE);
            couldBuyVolumeTextView.setVisibility(View.INVISIBLE);
            invalidateContentLayout();
        } else if ("4".equals(flag)) {
            priceSubButton.setOnClickListener(this);
            priceAddButton.setOnClickListener(this);
            priceSubButton.setVisibility(View.VISIBLE);
            priceInput.setVisibility(View.VISIBLE);
            realDataLabelView.setVisibility(View.GONE);
            priceAddButton.setVisibility(View.VISIBLE);
            couldBuyVolumeTextView.setVisibility(View.INVISIBLE);
            invalidateContentLayout();
        }
    }

    /**
     * Shows "$ " plus price × volume, or hides the total when either is not numeric. Example:
     * "0.5" and "300" give 150 in the format derived from "0.5".
     */
    private void updateTotalAmount(String price) {
        Editable volumeText = this.volumeInput.getText();
        if (HexinUtils.isNumerical(price) && HexinUtils.isNumerical(volumeText.toString())) {
            try {
                double amount = Double.parseDouble(price) * ((double) Long.parseLong(volumeText.toString()));
                this.couldBuyVolumeTextView.setText("$ " + HexinUtils.getDecimalFormat(price).format(amount));
                if (this.couldBuyVolumeTextView.getVisibility() == View.INVISIBLE) {
                    this.couldBuyVolumeTextView.setVisibility(View.VISIBLE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            this.couldBuyVolumeTextView.setVisibility(View.INVISIBLE);
            invalidateContentLayout();
        }
    }

    /**
     * Hides the hint for an empty or non-positive price. A price with more than scale fractional
     * digits leaves an already hidden hint hidden; every other case shows it.
     */
    private void updateCouldBuyView(int j, int length, int scale, String state) {
        if (this.couldBuyTextView == null) {
            return;
        }
        if (TextUtils.isEmpty(state) || HexinUtils.isNumerical(state) && Double.parseDouble(state) <= 0.0d) {
            this.couldBuyTextView.setVisibility(View.INVISIBLE);
            return;
        }
        if (j >= ZERO && length - (j + 1) > scale && this.couldBuyTextView.getVisibility() == View.INVISIBLE) {
            return;
        }
        this.couldBuyTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Only the middle part is colored. Example: a two-character prefix followed by "800" colors
     * characters 2 to 5.
     */
    private void showPriceHint(String prefix, String priceStr, String suffix) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(prefix).append(priceStr).append(suffix);
        int start = prefix.length();
        int end = prefix.length() + priceStr.length();
        int color = ThemeManager.getColor(getContext(), R.color.hkus_trade_orange);
        ssb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        this.couldBuyTextView.setText(ssb);
    }

    /**
     * Runs on the pool thread; the cursor is handed to handler for display.
     */
    private void searchLocalDatabase(String keyword) {
        Logger4.info("AM_SEARCHER", "HkUsTransaction searchHexinDB");
        // Runs on the pool thread. A null cursor posts nothing, and the list keeps its previous
        // contents.
        Cursor cursor = stockSearchHistoryAdapter.runQueryOnBackgroundThread(keyword);
        if (cursor != null) {
            Message msg = new Message();
            msg.what = HANDLER_SHOW_CURSOR_DATA;
            msg.obj = cursor;
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_KEY, keyword);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * MARKET_HK counts the fractional digits of the minimum step: step 0.005 is "0.005", which
     * gives 3. The US market gives 4 below 1 and 2 otherwise. Anything else, including a
     * non-numeric price, gives 3.
     */
    private int getPriceDecimals(String str) {
        if (HexinUtils.isNumerical(str)) {
            double price = Double.parseDouble(str);
            if (marketType == MarketType.MARKET_HK) {
                String prePriceStep = String.valueOf(HexinUtils.getMinPriceStep(price));
                int pointLoc = prePriceStep.indexOf(".");
                if (pointLoc != -1) {
                    return (prePriceStep.trim().length() - pointLoc) - 1;
                }
            } else if (marketType == MarketType.MARKET_US) {
                if (price < 1.0d) {
                    return FOUR;
                }
                return TWO;
            }
        }
        return THREE;
    }

    /**
     * Returns text only for a buy while the holding is negative, or for a sell while it is
     * positive. Buy example: holding -300 and volume 500 give 500 - 300 = 200 > 0, and the zuoduo
     * text gets -300 and 200. Sell example: holding 300 and volume 500 give -200 < 0, and the
     * zuokong text gets 300 and -200. A non-integer volume gives null.
     */
    private String getPositionWarning(String stockVolumn, String stockcode, boolean isBuyAction) {
        int chicangVolum = chicangStockList.getCurrentStockChiCangNum(stockcode);
        if ((chicangVolum >= 0 || !isBuyAction) && (chicangVolum <= 0 || isBuyAction)) {
            return null;
        }
        if (!HexinUtils.isNumerical(stockVolumn)) {
            return null;
        }
        String messageTxt = null;
        try {
            int volumeVal = Integer.parseInt(stockVolumn);
            int positionVolumeStatus;
            if (!isBuyAction) {
                positionVolumeStatus = chicangVolum - volumeVal;
                if (positionVolumeStatus < 0) {
                    messageTxt = String.format(getResources().getString(R.string.zuokong_tip_txt), String.valueOf(chicangVolum), String.valueOf(positionVolumeStatus));
                }
            } else {
                positionVolumeStatus = volumeVal - Math.abs(chicangVolum);
                if (positionVolumeStatus > 0) {
                    messageTxt = String.format(getResources().getString(R.string.zuoduo_tip_txt), String.valueOf(chicangVolum), String.valueOf(positionVolumeStatus));
                }
            }
        } catch (Exception e) {
        }
        return messageTxt;
    }

    /**
     * Replaces the holdings adapter's rows with one row per table row, holding columns 2103 and
     * 2102. A missing column stores null, and a null cell stores an empty string.
     */
    private void showHoldingData(StuffTableStruct struct) {
        if (stockListAdapter != null && struct != null) {
            int[] ids = {2103, 2102};
            ArrayList<FilterItem> list = stockListAdapter.getItems();
            if (list == null) {
                return;
            }
            int row = struct.getRow();
            list.clear();
            for (int i = 0; i < row; i++) {
                FilterItem rowData = new FilterItem();
                for (int j = 0; j < ids.length; j++) {
                    String[] data = struct.getData(ids[j]);
                    String value = null;
                    if (data != null && data.length > 0) {
                        value = data[i];
                        if (value == null) {
                            value = "";
                        }
                    }
                    rowData.put(ids[j], value);
                }
                list.add(rowData);
            }
            stockListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Notices without a caption or content are ignored. 3016 and 3020 open a confirm dialog; every
     * other code stops the realtime feed and shows the text with a single OK.
     */
    private void handleErrorNotice(NoticeMessage noticeMessage) {
        if (noticeMessage == null) {
            return;
        }
        String title;
        int code = noticeMessage.getId();
        title = noticeMessage.getCaption();
        String message = noticeMessage.getContent() == null ? null : noticeMessage.getContent().trim();
        if (title == null || message == null) {
            return;
        }
        if (code == 3016 || code == 3020) {
            String confirmTxt = isBuy ? "确认买入" : "确认卖出";
            String negativeBtnTxt = getResources().getString(R.string.button_cancel);
            getResources().getString(R.string.wt_buy_title);
            String titleTxt = isBuy ? getResources().getString(R.string.wt_us_buy_title) : getResources().getString(R.string.wt_us_sale_title);
            // Content that parses as a JSON object is shown as key and value rows under the
            // notice's caption; plain text gets the side's title.
            if (message != null && isJsonValid(message)) {
                WeituoUsWithdrawalDialogView dialogViewParent = (WeituoUsWithdrawalDialogView) LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_us_withdrawal_dialog, null);
                dialogViewParent.setModelValues(parseWithdrawalItems(message), isBuy);
                confirmDialog = DialogFactory.createDialog(getContext(), title, dialogViewParent, negativeBtnTxt, confirmTxt, false);
            } else {
                confirmDialog = DialogFactory.createDialog(getContext(), titleTxt, (CharSequence) message, negativeBtnTxt, confirmTxt);
            }
            ((Button) confirmDialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming sends the final order (3316 for buy, 3317 for sell) built from
                    // the current fields, then empties the form and unbinds the stock.
                    String requestText = getBuyRequestText();
                    if (isBuy) {
                        MiddlewareProxy.request(3316, 22116, getInstanceId(), requestText);
                    } else {
                        MiddlewareProxy.request(3317, 22117, getInstanceId(), requestText);
                    }
                    realDataView.clearData();
                    priceTransactionView.releaseData();
                    priceTransactionView.clearData();
                    clear(true);
                    currentStock = null;
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            });
            ((Button) confirmDialog.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            });
            // Closing the dialog by any path re-enables the order button. The pending 5 s
            // re-enable is cancelled below, so the button stays disabled while the dialog is open.
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    transactionButton.setClickable(true);
                    StatLogger.logEvent(2604, ONE);
                }
            });
            confirmDialog.show();
            handler.removeMessages(HANDLER_ENABLE_BUTTON);
            return;
        }

        realDataView.requestStopRealTimeData();
        String okTxt = getResources().getString(R.string.button_ok);
        final Dialog displayDialog = DialogFactory.createDialog(getContext(), title, message, okTxt);
        Button okBtn = (Button) displayDialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (displayDialog != null) {
                    displayDialog.dismiss();
                }
            }
        });
        displayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                StatLogger.logEvent(2682, 2);
            }
        });
        displayDialog.show();
    }

    /**
     * Only object text counts; a JSON array or plain text returns false.
     */
    private boolean isJsonValid(String msg) {
        try {
            new JSONObject(msg);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Expects an object whose "content" holds a JSON array of objects with key and value fields.
     * Missing content, or content that is not a JSON array, gives an empty list.
     */
    private List<WeituoUsWithdrawalsView.ItemModel> parseWithdrawalItems(String msg) {
        List<WeituoUsWithdrawalsView.ItemModel> modelList = new ArrayList<>();
        try {
            String content = new JSONObject(msg).optString(JSON_CONTENT);
            if (TextUtils.isEmpty(content)) {
                return modelList;
            }
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                String key = item.optString(JSON_KEY);
                String value = item.optString(JSON_VALUE);
                WeituoUsWithdrawalsView.ItemModel model = new WeituoUsWithdrawalsView.ItemModel();
                model.setKey(key);
                model.setValue(value);
                modelList.add(model);
            }
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return modelList;
    }

    /**
     * Rebuilds the popup each time, replacing an open one. Each non-null type gets a row of
     * title-bar height plus the divider. The popup is as wide as the panbie row and as tall as the
     * row height times the array length. The arrow flips while the popup is open and resets on
     * dismiss.
     */
    private void showPanbieMenu(PanbieType[] panbieTypes, View anchorView) {
        PopupWindow tmpPopupWindow;
        if (!(panbiePopupWindow == null || !panbiePopupWindow.isShowing())) {
            panbiePopupWindow.dismiss();
        }
        if (panbieTypes != null && panbieTypes.length > 0) {
            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.view_us_buy_panbie_container, null);

            popupView.setBackgroundColor(ThemeManager.getColor(getContext(),R.color.view_more_backgroud));
            LinearLayout linearLayout = (LinearLayout) popupView.findViewById(R.id.pupoup_view_container);
            linearLayout.setBackgroundColor(ThemeManager.getColor(getContext(),R.color.global_bg));
            int typeCount = panbieTypes.length;

            int itemHeight = (int) (getResources().getDimensionPixelSize(R.dimen.weituo_title_bar_height) + AppConstants.dividerHeight * 1.0f);
            int i = 0;
            while (i < typeCount) {
                PanbieType type = panbieTypes[i];
                if (type != null) {
                    LinearLayout linearLayoutItem = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_us_buy_panbie_item, null);
                    bindPanbieItem(linearLayoutItem, type, true, itemHeight);
                    linearLayout.addView(linearLayoutItem);
                }
                i++;
            }
            tmpPopupWindow = new PopupWindow(popupView, this.panbieTypeLayout.getWidth(), itemHeight * typeCount, true);
            this.panbiePopupWindow = tmpPopupWindow;
            this.panbiePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
            this.panbiePopupWindow.setOutsideTouchable(false);
            this.panbiePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dropdownArrowView.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.ggqq_jiaoyi_right_arrow_expand));
                }
            });
            // BadTokenException is caught for the case where the window can no longer show popups.
            try {
                panbiePopupWindow.showAsDropDown(anchorView);
                panbiePopupWindow.showAsDropDown(anchorView,0,100);//向下偏移
                dropdownArrowView.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.ggqq_jiaoyi_right_arrow_up));
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
            this.panbiePopupWindow.update();
        }
    }

    /**
     * z picks VISIBLE or INVISIBLE for the divider. The type is stored as the row's tag and read
     * back on click.
     */
    private void bindPanbieItem(LinearLayout linearLayout, PanbieType panbieType, boolean z, int itemHeight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(-1, -2);
        }
        layoutParams.height = itemHeight;
        linearLayout.setLayoutParams( layoutParams);
        TextView panbieTypeTextView = (TextView) linearLayout.findViewById(R.id.content_txt);
        panbieTypeTextView.setText( panbieType.name);
        panbieTypeTextView.setTextColor(ThemeManager.getColor(getContext(),R.color.dark_textcolor));
        View line = linearLayout.findViewById(R.id.line);
        int i = z ? 0 : 4;
        line.setVisibility(i);
        line.setBackgroundColor(ThemeManager.getColor(getContext(),R.color.list_divide_color));
        linearLayout.setTag( panbieType);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting applies the type. On the buy side it then recomputes the couldBuy hint
                // from the current quote, or shows "--" when there is no quote. Finally it closes
                // the popup.
                PanbieType panbieType = (PanbieType) view.getTag();
                setPanbieType(panbieType);
                if (isBuy) {
                    if (realDataView != null && realDataView.getCurrenrPrice(isBuy) != null) {
                        String currenrPrice = realDataView.getCurrenrPrice(isBuy);
                        if (!TextUtils.isEmpty(currenrPrice) && HexinUtils.isNumerical(currenrPrice) && Double.parseDouble(currenrPrice) > 0.0d) {
                            updateCouldBuy(currenrPrice);
                        } else if (couldBuyTextView != null) {
                            couldBuyTextView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        showPriceHint(getBuyOrSalePrefix(), EMPTY_VALUE, STOCK_UNIT);
                    }
                }
                if (panbiePopupWindow != null && panbiePopupWindow.isShowing()) {
                    panbiePopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Selecting the current id again does nothing; a new id updates the label, tag, buySaleFlag
     * and price layout.
     */
    private void setPanbieType(PanbieType panbieType) {
        if (this.panbieTypeLayout != null && panbieType != null) {
            PanbieType tmpPanbieType = (PanbieType) this.panbieTypeLayout.getTag();
            if (tmpPanbieType == null || !TextUtils.equals(tmpPanbieType.id, panbieType.id)) {
                this.panbieTypeLayout.setTag( panbieType);
                this.panbieTypeText.setText( panbieType.name);
                this.buySaleFlag = panbieType.id;
                setVisibleForStyle(buySaleFlag);
            }
        }
    }

    /**
     * Keeps the tagged selection if its id is still listed, and otherwise takes the list's first
     * entry. With nothing tagged yet, the default "2" with DEFAULT_PANBIE_NAME is used and the
     * arrow hidden. Example: tag "E" with list [L, E] keeps E; with [L, S] it becomes L.
     * buySaleFlag follows the result, but the label and tag change only when the selection
     * changed.
     */
    private void refreshTransactionInfo() {
        PanbieType selectedType = (PanbieType) this.panbieTypeLayout.getTag();
        boolean found = false;
        if (this.panbieTypes != null && this.panbieTypes.length > 0) {
            int length = this.panbieTypes.length;
            if (selectedType != null) {
                String selectedId = selectedType.id;
                for (int i = 0; i < length; i++) {
                    PanbieType type = this.panbieTypes[i];
                    if (type != null && !TextUtils.isEmpty(type.id) && TextUtils.equals(selectedId, type.id)) {
                        found = true;
                    }
                }
                if (!found) {
                    selectedType = this.panbieTypes[0];
                }
            }
            // A single choice needs no dropdown, so the arrow is hidden and the click listener
            // removed.
            if (length == 1) {
                this.dropdownArrowView.setVisibility(View.INVISIBLE);
                this.panbieTypeLayout.setOnClickListener(null);
            } else {
                this.panbieTypeLayout.setOnClickListener(this);
                this.dropdownArrowView.setVisibility(View.VISIBLE);
            }
        } else {
            this.panbieTypeLayout.setOnClickListener(null);
            this.dropdownArrowView.setVisibility(View.INVISIBLE);
        }
        if (selectedType == null) {
            selectedType = new PanbieType();
            selectedType.id = "2";
            selectedType.name = "普通限价";
            this.dropdownArrowView.setVisibility(View.INVISIBLE);
        }
        this.buySaleFlag = selectedType.id;
        if (!found) {
            this.panbieTypeText.setText(selectedType.name);
            this.panbieTypeLayout.setTag(selectedType);
        }
        this.t0ValueView.setText(getT0TextValue());
        this.goumaiLiValueView.setText(getGouMaiLiTextValue());
    }

    /**
     * Ext data CODE_2211 is a JSON array of objects with name and id. Columns CODE_2115 and
     * CODE_2116 give T0 and goumaiLi from their first cell, or EMPTY_VALUE. An entry that fails to
     * parse leaves its slot and the later ones null, which showPanbieMenu skips. A null table
     * gives an object with every field null.
     */
    private TransactionInfo parseTransactionInfo(StuffTableStruct stuffTableStruct) {
        TransactionInfo res = new TransactionInfo();
        if (stuffTableStruct != null) {
            String extData = (String) stuffTableStruct.getExtData(CODE_2211);
            PanbieType[] types = null;
            if (extData != null) {
                try {
                    JSONArray array = new JSONArray(extData);
                    int length = array.length();
                    types = new PanbieType[length];
                    for (int i = 0; i < length; i++) {
                        PanbieType panbieType = new PanbieType();
                        JSONObject object = (JSONObject) array.get(i);
                        panbieType.name = object.optString(JSON_NAME);
                        panbieType.id = object.optString(JSON_ID);
                        types[i] = panbieType;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            res.panbieTypes = types;
            String[] t0Data = stuffTableStruct.getData(CODE_2115);
            res.t0Value = t0Data != null && t0Data.length > 0 ? t0Data[0] : EMPTY_VALUE;
            String[] goumaiLiData = stuffTableStruct.getData(CODE_2116);
            res.goumaiLiValue = goumaiLiData != null && goumaiLiData.length > 0 ? goumaiLiData[0] : EMPTY_VALUE;
        }
        return res;
    }

    /**
     * Type ONE shows the content as HTML in a Browser and closes when the browser's back stack
     * empties. Type ZERO shows plain text, and other types show nothing. A missing caption or
     * button text falls back to resources.
     */
    private void handleDialogNotice(DialogNotice dialogNotice) {
        if (dialogNotice == null) {
            return;
        }
        String content = dialogNotice.getContent();
        if (content == null) {
            return;
        }
        int viewType = dialogNotice.getType();
        String caption = dialogNotice.getCaption() != null ? dialogNotice.getCaption() : getResources().getString(R.string.danger_tip);
        String confirmTxt = dialogNotice.getOkText() != null ? dialogNotice.getOkText() : getResources().getString(R.string.continue_buy);
        String cancelTxt = dialogNotice.getCancelText() != null ? dialogNotice.getCancelText() : getResources().getString(R.string.button_cancel);
        switch (viewType) {
            case ONE:
                View noticeView = LayoutInflater.from(getContext()).inflate(R.layout.view_webview_notice, null);
                final Dialog dlgWebView = DialogFactory.createDialog(getContext(), caption, noticeView, cancelTxt, confirmTxt, false);
                Browser browser = (Browser) noticeView.findViewById(R.id.webviewnotice);
                browser.setBackStackClearListener(new Browser.BackStackClearListener() {
                    @Override
                    public void onBackStackClear() {
                        if (dlgWebView != null && dlgWebView.isShowing()) {
                            dlgWebView.dismiss();
                        }
                    }
                });
                browser.loadData(content, "text/html;charset=UTF-8", null);
                setOnDialogClickListener(dlgWebView);
                dlgWebView.show();
                return;
            case ZERO:
                final Dialog dlg = DialogFactory.createDialog(getContext(), caption, (CharSequence) content, cancelTxt, confirmTxt);
                setOnDialogClickListener(dlg);
                dlg.show();
                return;
            default:
                return;
        }
    }

    /**
     * Its what codes are the UI_* constants, not those on handler.
     */
    public class UiHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case UI_QUERY_RESPONSE:
                    // The reply is parsed before the form is refreshed, since updateStockInfoView
                    // reads the parsed fields.
                    handleQueryResponse((ResultMessage) message.obj);
                    updateStockInfoView();
                    return;
                case UI_ERROR_NOTICE:
                    handleErrorNotice((NoticeMessage) message.obj);
                    return;
                case UI_SET_STOCK_CODE:
                    // The form is cleared before the code is written back; arg1 carries a preset
                    // volume, and an order check is then sent for the code.
                    clear(true);
                    if (stockCodeInput != null) {
                        stockCodeInput.setText((String) message.obj);
                    }
                    if (message.arg1 > 0) {
                        volumeInput.setText(String.valueOf(message.arg1));
                    }
                    stockSearchListView.setVisibility(View.GONE);
                    stockCodeInput.setGravity(Gravity.CENTER);
                    checkOrder((String) message.obj);
                    return;
                case UI_SYSTEM_INFO:
                    showSystemInfoDialog((TradeNotice) message.obj);
                    return;
                case UI_LOGIN_TOAST:
                    Toast2 toast = ToastUtil.makeText(getContext(), getContext().getResources().getString(R.string.login_first), 4000, ONE);
                    toast.show();
                    return;
                case UI_STOCK_PICKED:
                    // A pick from search leaves search mode, writes the code and sends the order
                    // check, hiding the results list last.
                    toggleHoldingView(true);
                    clear(true);
                    clearFocus();
                    if (stockCodeInput != null) {
                        stockCodeInput.setText((String) message.obj);
                    }
                    clearFocus();
                    checkOrder((String) message.obj);
                    stockSearchListView.setVisibility(View.GONE);
                    return;
                case UI_HOLDINGS:
                    // The search panel opens only when there are holdings and the code field is
                    // empty; with no holdings, both panels close.
                    if (message.obj instanceof StuffTableStruct) {
                        showHoldingData((StuffTableStruct) message.obj);
                    }
                    if (stockListAdapter != null && stockListAdapter.getCount() > 0) {
                        if (stockCodeInput.getText().toString().length() < ONE) {
                            stockSearchLayout.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    stockSearchLayout.setVisibility(View.GONE);
                    stockSearchListView.setVisibility(View.GONE);
                    return;
                case UI_CLEAR_KEEP_CODE:
                    toggleHoldingView(false);
                    clear(false);
                    stockSearchListView.setVisibility(View.GONE);
                    checkOrder((String) message.obj);
                    return;
                case UI_RISK_DIALOG:
                    showRiskDialog((NoticeMessage) message.obj);
                    return;
                case UI_DIALOG_NOTICE:
                    handleDialogNotice((DialogNotice) message.obj);
                    return;
                case UI_PANBIE_TABLE:
                    // Cleared first, so a reply without a list leaves panbieTypes null and
                    // disables the dropdown.
                    panbieTypes = null;
                    buySaleFlag = null;
                    transactionInfo = parseTransactionInfo((StuffTableStruct) message.obj);
                    if (transactionInfo != null) {
                        panbieTypes = transactionInfo.panbieTypes;
                    }
                    refreshTransactionInfo();
                    setVisibleForStyle(buySaleFlag);
                    return;
                case UI_ORDER_WARNING:
                    showOrderConfirmDialog((TradeNotice) message.obj);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * A separate dispatch target for the panbie and T0/goumaiLi table. Its StuffTableStruct reply
     * is posted as UI_PANBIE_TABLE, while the page's own StuffTableStruct replies, the holdings,
     * are posted as UI_HOLDINGS. This keeps the two tables apart.
     */
    public class DataRequester implements DispatchOption {
        /**
         * Its own Dispatcher id, so its reply reaches this receive instead of the page's.
         */
        private int getInstanceId() {
            int instanceId;
            try {
                instanceId = Dispatcher.getInstanceId(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
                instanceId = -1;
            }
            return instanceId;
        }

        public void sendRequest() {
            // Body with one control, id 36800, whose value is the MARKET_US constant; unlike the
            // order bodies, its lines end with CRLF.
            String requestText = "ctrlcount=1\r\nctrlid_0=36800\r\n" + "ctrlvalue_0=" + MARKET_US + "\r\n";
            MiddlewareProxy.request(3301, CODE_22001, getInstanceId(), requestText);
        }

        @Override
        public void receive(UiMessage message) {
            if (message instanceof StuffTableStruct) {
                StuffTableStruct struct = (StuffTableStruct) message;
                Message msg = new Message();
                msg.what = UI_PANBIE_TABLE;
                msg.obj = struct;
                if (uiHandler != null) {
                    uiHandler.sendMessage(msg);
                }
            }
            // Removed from Dispatcher after any reply, including ones that are not tables; the
            // next request() obtains a new id through getInstanceId.
            Dispatcher.removeInstance(dataRequester);
        }

        @Override
        public void request() {
            sendRequest();
        }
    }

    /**
     * Built by parseTransactionInfo; request() sets the field holding it to null while a new one
     * loads.
     */
    public class TransactionInfo {
        public String t0Value;
        public String goumaiLiValue;
        public PanbieType[] panbieTypes;
    }

    /**
     * id becomes buySaleFlag and the jypb line; name is the label shown in the row and the
     * dropdown.
     */
    public class PanbieType {
        public String name;
        public String id;
    }

    /**
     * code is NOTICE_TYPE_* for UI_SYSTEM_INFO, or 1 or 2 for UI_ORDER_WARNING.
     */
    public class TradeNotice {
        public int code;
        public String message;
    }
}
