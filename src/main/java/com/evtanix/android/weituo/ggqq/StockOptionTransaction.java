/*
 * Drives an order entry page for stock options. The user picks a contract from a popup or the
 * positions list, sees its quotes, intraday curve, five-level book and underlying, and submits
 * open, close or covered orders. Selection, refresh and middleware replies are turned into
 * messages for TradeMessageHandler, which updates the views on its own thread. MSG_REFRESH clears
 * old state, derives open or close mode from held positions and starts the quote requests. Changes
 * to mode or price start a chained pair of available-quantity queries. buildOrderParams validates
 * the form, splits large orders and serialises them as ctrlid/ctrlvalue text.
 */
package com.evtanix.android.weituo.ggqq;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActionData;
import unnamed.ActionRequest;
import unnamed.BaseRequest2;
import unnamed.CustomDialog;
import unnamed.DialogFactory;
import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.Logger4;
import unnamed.NoticeMessage;
import unnamed.OptionContract;
import unnamed.OptionContractPopupWindow;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.RequestReceiver;
import unnamed.ResultMessage;
import unnamed.RuntimeDataManager;
import unnamed.SavedSetting;
import unnamed.SettingManager;
import unnamed.SoftKeyboard;
import unnamed.StockInfo;
import unnamed.TitleStruct;
import unnamed.ToastUtil;
import unnamed.UiMessage;
import unnamed.UnderlyingStock;
import unnamed.ViewFactory;

/**
 * 个股期权交易页面
 */
public class StockOptionTransaction extends WeiTuoActionbarFrame implements PageComponent, DispatchOption,
        View.OnClickListener, View.OnTouchListener, SoftKeyboard.OnImeActionListener,
        CompoundButton.OnCheckedChangeListener, StockWDMMView.OnPriceSelectListener,
        StockOptionChicangList.OnStockSelectListener, RequestReceiver, PageLifecycle,
        OptionContractPopupWindow.OnContractSelectListener, OptionContractPopupWindow.OnPopDismissListener,
        View.OnKeyListener, View.OnFocusChangeListener {

    /**
     * Message codes handled by TradeMessageHandler. MSG_CURVE_REQUEST carries a contract code for
     * the underlying query, and MSG_ORDER_TYPES carries the order codes whose available quantities
     * are queried.
     */
    public static final int MSG_CURVE_REQUEST = 7;

    public static final int MSG_ORDER_TYPES = 8;

    /**
     * Values of listState: LIST_CHICANG shows the positions list and LIST_CHEDAN the
     * cancellable-orders list. init starts the page on positions.
     */
    public static final int LIST_CHEDAN = 1;

    public static final int LIST_CHICANG = 0;

    /**
     * Placeholder shown in the available-quantity views until a query answers. notifySelectPrice
     * also ignores it, so a dash from the five-level view never lands in the price box.
     */
    public static final String EMPTY_VALUE = "--";

    /**
     * Volume written into the volume box by the first buy-side quantity reply, in open mode or
     * when two or more position kinds are held.
     */
    public static final String DEFAULT_COUNT = "1";

    public static final String TAG = "StockOptionTransaction";

    /**
     * 显示委托结果
     */
    public static final int MSG_QUOTE = 2;

    /**
     * MSG_REFRESH rebuilds the page for selectedContract. When msg.obj equals refreshTag, the
     * price and volume boxes are kept.
     */
    public static final int MSG_REFRESH = 3;

    /**
     * MSG_ERROR carries a TradeError, MSG_LOGIN only shows a login toast, and MSG_STUFF carries a
     * StuffTableStruct of contract quotes.
     */
    public static final int MSG_ERROR = 4;

    public static final int MSG_LOGIN = 5;

    public static final int MSG_STUFF = 6;

    /**
     * Five column ids read from each quote table to fill the curve's index bar, one matrix column
     * per id, in this order.
     */
    public static final int[] STUFF_FIELD_IDS = new int[] { 55, 34318, 34315, 36008, 10 };

    /**
     * Ids passed to the middleware. orderRequestId is the frame id for every order, quantity and
     * risk request, and the second id selects the operation. curveRequestId is used for the
     * underlying query and priceRequestId for the available-quantity queries.
     */
    public static int orderRequestId = 3616;

    public static int unusedRequestId = 22005;

    public static int curveRequestId = 4004;

    public static int priceRequestId = 22010;

    /**
     * tradeRequestId submits an order. cancelRequestId is sent from the 3016 confirmation dialog.
     * riskRequestId is sent once a risk notice is accepted or comes back empty.
     */
    public static int tradeRequestId = 22025;

    public static int cancelRequestId = 22036;

    public static int riskRequestId = 22037;

    /**
     * Default two-decimal format, returned by createPriceFormat when the step string has fewer
     * than three characters after its point.
     */
    public static final DecimalFormat PRICE_FORMAT = new DecimalFormat("#0.00");

    /**
     * Used by isDigital to match the whole string: '1' and '250' pass, while '0', '01' and the
     * empty string fail. A volume must therefore be a positive integer without leading zeros.
     */
    public static final Pattern POSITIVE_INT_PATTERN = Pattern.compile("[1-9]\\d*");

    /**
     * Accepts any run of digits, including the empty string. checkPriceFormat uses it to let
     * integer prices such as '5' through.
     */
    public static final Pattern NON_NEGATIVE_PATTERN = Pattern.compile("[0-9]*");

    /**
     * Decimal price with one to three fraction digits. checkPriceFormat overwrites this shared
     * field with a pattern that allows any number of fraction digits before it matches anything.
     */
    public static Pattern PRICE_PATTERN = Pattern.compile("[0-9]\\d*\\.\\d{1,3}");

    /**
     * Texts compared with column 3955 of each position row in markPositionType. Index 0 sets
     * hasQuanliCang, 1 sets hasBeiduiCangFlag and 2 sets hasYiwuCangFlag.
     */
    public static final String[] POSITION_TYPES = new String[] { "权利仓", "备兑仓", "义务仓" };

    /**
     * Button labels also select the order. buildOrderParams compares the tapped button's text with
     * these arrays: OPEN_LABELS 0 and 1, CLOSE_LABELS 0 and 1, COVERED_OPEN_LABEL 0 and
     * COVERED_CLOSE_LABEL 0 map to ORDER_CODES 0 to 5 in that order. Changing a label's text in
     * one place only stops that order from being recognised.
     */
    public static final String[] CLOSE_LABELS = new String[] { "买入平仓", "卖出平仓" };

    public static final String[] OPEN_LABELS = new String[] { "买入开仓", "卖出开仓" };

    public static final String[] COVERED_CLOSE_LABEL = new String[] { "备兑买入平仓" };

    public static final String[] COVERED_OPEN_LABEL = new String[] { "备兑卖出开仓" };

    /**
     * Order codes sent as ctrlvalue_1, indexed in parallel with the label arrays.
     * sendOrderTypeMessage uses the pairs 0-1 and 2-3, or the single covered codes 4 and 5.
     */
    public static final String[] ORDER_CODES = new String[] { "mrkc", "mckc", "mrpc", "mcpc", "bdkc", "bdpc" };

    /**
     * Titles for the two available-quantity views, set by setCouldBuyLabels. The covered variants
     * have one entry because only one button is offered.
     */
    public static final String[] CLOSE_HINTS = new String[] { "可买平", ",可卖平" };

    public static final String[] OPEN_HINTS = new String[] { "可买开", ",可卖开" };

    public static final String[] COVERED_CLOSE_HINT = new String[] { "可备兑买入平仓" };

    public static final String[] COVERED_OPEN_HINT = new String[] { "可备兑卖出开仓" };

    /**
     * Market-order choices used when the contract's market name contains 上, equals 233 or is
     * empty. Labels and codes are parallel, and the last entry, xjgfd, is the default.
     */
    public static final String[] PRICE_TYPE_LABELS_SIMPLE = new String[] { "市价即成剩撤", "市价即全成否则撤", "市价剩转限价", "限价即全成否则撤",
            "限价GFD" };

    public static final String[] PRICE_TYPE_CODES_SIMPLE = new String[] { "sjioc", "sjfok", "sjszxjgfd", "xjfok", "xjgfd" };

    /**
     * Wider set of choices for every other market name. Again the last entry, xjgfd, is the
     * default chosen by the stock name watcher.
     */
    public static final String[] PRICE_TYPE_LABELS_FULL = new String[] { "市价即成剩撤", "市价即全成否则撤", "市价最优五档即成剩撤", "市价本方最优价格", "市价对手最优价格",
            "限价即全成否则撤", "限价GFD" };

    public static final String[] PRICE_TYPE_CODES_FULL = new String[] { "sjioc", "sjfok", "sj5ioc", "sjbfzy", "sjdfzy", "xjfok",
            "xjgfd" };

    /**
     * Index into priceTypeLabels and priceTypeCodes. It becomes 0 when market entry is switched
     * on, and the last index when a contract name is set.
     */
    public int selectedPriceTypeIndex = 0;

    public ImageView chedanAllCheckbox;

    public EditText priceEdit;

    public EditText volumeEdit;

    public TextView couldBuyNumView;

    public TextView couldSaleNumView;

    public Button buyButton;

    public Button saleButton;

    public TextView dietingPriceView;

    public TextView zhangtingPriceView;

    public StockWDMMView buySaleView;

    public TextView priceAddButton;

    public TextView couldBuyTitleView;

    public TextView couldSaleTitleView;

    /**
     * Theme colours cached by applyTheme and reused by updateTabColors for the active and inactive
     * tabs.
     */
    public int textDarkColor;

    public int textLightColor;

    /**
     * Set by buildOrderParams from the chosen order code, true for buy-side codes. The 3016
     * confirmation dialog uses it to pick its confirm label and colour.
     */
    public boolean isBuyAction;

    /**
     * True only when the function manager returns 10000 for ggqq_shijia. Without it every order is
     * sent as xjgfd and the market-order toggle is never shown by the name watcher.
     */
    public boolean isShijiaEnabled = false;

    public View allView = null;

    /**
     * Covered-order checkbox state. It switches buttons and hints between the plain and covered
     * sets and picks which order codes are queried.
     */
    public boolean isCheckboxChecked = false;

    public EditText stockNameEdit;

    public ImageView checkboxImage;

    public TextView zhangtingTitleView;

    public TextView dietingTitleView;

    public TextView shijiaContentView;

    public TextView shijiaCheckView;

    public View checkboxLayout;

    public TextView numAddButton;

    public TextView priceSubButton;

    public TextView numSubButton;

    /**
     * Step for the price plus and minus buttons, reassigned from getPriceStepFor on each tap.
     */
    public double priceStep = 0.0001;

    /**
     * Step for the volume plus and minus buttons. The minus button never brings the volume down to
     * zero.
     */
    public int volumeStep = 1;

    public StockOptionChicangList chicangList;

    /**
     * Set by the stock name watcher to one of the PRICE_TYPE_LABELS arrays, with priceTypeCodes
     * set to the matching code array.
     */
    public String[] priceTypeLabels;

    public String[] priceTypeCodes;

    /**
     * Position kinds found for the selected contract by hasPositionFor. They are only ever set
     * there, so clear resets them before each refresh applies positions.
     */
    public boolean hasQuanliCang = false;

    public boolean hasBeiduiCangFlag = false;

    public boolean hasYiwuCangFlag = false;

    /**
     * True when at least two of the three kinds are held together. It takes first place in
     * applyContractPosition and makes volume autofill use DEFAULT_COUNT.
     */
    public boolean hasBothCangFlag = false;

    public TradeMessageHandler tradeHandler;

    public SaleVolumeQuery orderReceiver;

    public BuyVolumeQuery depthReceiver;

    public TextView bdqNameView;

    public TextView bdqZhangzhiView;

    public TextView bdqZhangfuView;

    public TextView kaicangTab;

    public TextView pingcangTab;

    public View chicangListView;

    public StockOptionCheDanList chedanList;

    public View chedanListView;

    public TextView chicangTab;

    public TextView chedanTab;

    /**
     * LIST_CHICANG or LIST_CHEDAN. onBackground records LIST_CHEDAN in the runtime manager as list
     * type 6 so that syncRuntimeData can restore it.
     */
    public int listState;

    /**
     * One-shot autofill switches, re-armed on every contract selection. The first quote fills an
     * empty price box and the first quantity reply may fill the volume box; each then turns itself
     * off.
     */
    public boolean isPriceAutoFill = true;

    public boolean isVolumeAutoFill = true;

    public UnderlyingRequester stockInfoRequester;

    /**
     * Distance scrolled up when the custom keyboard opens. It is kept so the close handler can
     * scroll back by exactly the same amount.
     */
    public int curveMoveY;

    public OptionContract selectedContract = null;

    /**
     * True in open mode and false in close mode. It decides which labels, hints and order codes
     * are used.
     */
    public boolean isKaiCangState = true;

    public StockOptionCurveComponent curveComponent;

    /**
     * Cleared when a 3121 result empties the page and set again by the next MSG_REFRESH. While
     * false, quote, underlying and quantity replies leave the views alone.
     */
    public boolean isDataUpdatable = true;

    public TabClickListener tabClickListener;

    /**
     * Upper limit for one order's volume when splitting. It starts at 10 and is replaced by column
     * 3887 of every available-quantity reply.
     */
    public int maxSplitCount = 10;

    public OptionContractPopupWindow popupWindow;

    /**
     * Last trade button tapped. The risk check rebuilds the order from its text.
     */
    public Button pendingButton;

    public RiskCheckRequester riskCheckRequester;

    /**
     * Underlying from the latest underlying reply, passed to the contract popup when it opens.
     */
    public UnderlyingStock lastStockInfo;

    public ArrayList<InputBinding> pendingInputs;

    /**
     * Both flags are set by the title refresh button. The next buy-side and sale-side quantity
     * replies then update only their counts and leave the volume box alone; each reply consumes
     * its own flag.
     */
    public boolean isVolumeResetPending;

    public boolean isNeedVolumeReset;

    /**
     * Saved setting loaded in init. Its volume string gives the per-order size used by
     * getSplitCount and getSplitUnit.
     */
    public SavedSetting contractInfo;

    /**
     * Marker placed in msg.obj by the refresh button to tell MSG_REFRESH to keep price and volume.
     */
    public final String refreshTag = "refresh";

    public StockOptionTransaction(Context context) {
        super(context);
    }

    public StockOptionTransaction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockOptionTransaction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Builds the action bar: the page title and a refresh image button on the right.
        TitleStruct titleStruct = new TitleStruct();
        View view = ViewFactory.createImageButton(getContext(), R.drawable.hk_refresh_img);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The contract area is rebuilt only when a contract is selected. Both reset flags
                // go up first, so the quantity replies that follow keep the volume the user typed.
                if (selectedContract != null) {
                    isVolumeResetPending = true;
                    isNeedVolumeReset = true;
                    Message msg = new Message();
                    msg.obj = refreshTag;
                    msg.what = MSG_REFRESH;
                    tradeHandler.sendMessage(msg);
                }

                // The positions or orders list is refreshed even when no contract is selected.
                refreshPositionList();
            }
        });
        titleStruct.setRightView(view);
        titleStruct.setTitle(getContext().getResources().getString(R.string.ggqq_transaction_title));
        return titleStruct;
    }

    @Override
    public int OnNotifyProcess(String notify) {
        return 0;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * @return 获取合约的市场类型
     */
    public int getHeYueMarketType() {
        // Without a contract, the market type is reported as 0.
        if (selectedContract == null) {
            return 0;
        }
        return selectedContract.marketType;
    }

    /**
     * @return 当前显示的列表（持仓或撤单）
     */
    public int getListState() {
        return listState;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onImeAction(int actionId, View v) {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    @Override
    public void receiveData(UiMessage msg, BaseRequest2 request) {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * 初始化
     */
    private void init() {
        // Runs once from onFinishInflate. It loads the split setting, creates the handler (bound
        // to the calling thread, so every message sent to it runs later on that thread), reads the
        // market-order flag, looks up every view and wires the listeners. Every other method
        // assumes init has run.
        contractInfo = SettingManager.getInstance(getContext()).loadSetting();

        // 交易事件处理handler
        tradeHandler = new TradeMessageHandler();
        // 判断是否具有市价功能
        int ret = MiddlewareProxy.getFunctionManager().getValue("ggqq_shijia", 0);
        if (ret == 10000) {
            isShijiaEnabled = true;
        }

        // 分时图
        curveComponent = (StockOptionCurveComponent) findViewById(R.id.sopcurvecomp);
        // The curve and the five-level view share frame id 4003, the same frame used by the quote
        // requests in requestStockCurve.
        curveComponent.setFrameid(4003);
        // 买卖5档界面
        buySaleView = (StockWDMMView) findViewById(R.id.five_buy_sale);
        buySaleView.addStockWDMMSelectChangeListner(this);
        buySaleView.setFrameid(4003);

        shijiaCheckView = (TextView) findViewById(R.id.ggqq_shijia_check);
        shijiaCheckView.setOnClickListener(this);
        shijiaContentView = (TextView) findViewById(R.id.ggqq_shijia_content);
        shijiaContentView.setOnClickListener(this);

        // 股票名称
        stockNameEdit = (EditText) findViewById(R.id.stockname);
        stockNameEdit.setOnClickListener(this);
        stockNameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When market orders are enabled and a contract is selected, a new contract name
                // resets the price type to its default limit entry and shows the price box again.
                // Which option list is used depends on the contract's market name.
                if (s.toString() != null) {
                    if (isShijiaEnabled && selectedContract != null) {
                        String transactionType = selectedContract.marketName;
                        if (transactionType != null) {
                            // Example: a market name containing 上 picks the five-entry set, so
                            // selectedPriceTypeIndex becomes 4 (xjgfd). Any other non-empty name
                            // picks the seven-entry set and index 6, which is also xjgfd.
                            if (transactionType.contains("上") || "233".equals(transactionType)
                                    || TextUtils.isEmpty(transactionType)) {
                                priceTypeLabels = PRICE_TYPE_LABELS_SIMPLE;
                                priceTypeCodes = PRICE_TYPE_CODES_SIMPLE;
                            } else {
                                priceTypeLabels = PRICE_TYPE_LABELS_FULL;
                                priceTypeCodes = PRICE_TYPE_CODES_FULL;
                            }
                            shijiaCheckView.setVisibility(View.VISIBLE);
                            shijiaCheckView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ggqq_xianjia));
                            selectedPriceTypeIndex = priceTypeLabels.length - 1;
                            // 默认设置为：限价GFD
                            shijiaContentView.setText(priceTypeLabels[selectedPriceTypeIndex]);
                            shijiaContentView.setVisibility(View.GONE);
                            priceEdit.setVisibility(View.VISIBLE);
                            priceSubButton.setEnabled(true);
                            priceAddButton.setEnabled(true);
                        }
                    }
                }
            }
        });

        checkboxImage = (ImageView) findViewById(R.id.checkbox_img);
        checkboxLayout = findViewById(R.id.checkbox_layout);
        checkboxLayout.setOnClickListener(this);

        // 价钱-
        priceSubButton = (TextView) findViewById(R.id.content_price_sub);
        // 价钱+
        priceAddButton = (TextView) findViewById(R.id.content_price_add);
        priceSubButton.setOnClickListener(this);
        priceAddButton.setOnClickListener(this);

        // 数量-
        numSubButton = (TextView) findViewById(R.id.content_num_sub);
        // 数量+
        numAddButton = (TextView) findViewById(R.id.content_num_add);
        numSubButton.setOnClickListener(this);
        numAddButton.setOnClickListener(this);

        // 可开
        couldBuyTitleView = (TextView) findViewById(R.id.could_buy_title);
        couldBuyNumView = (TextView) findViewById(R.id.could_buy_num);
        // 可卖
        couldSaleTitleView = (TextView) findViewById(R.id.could_sale_title);
        couldSaleNumView = (TextView) findViewById(R.id.could_sale_num);
        // buy
        buyButton = (Button) findViewById(R.id.stock_option_buy);
        buyButton.setOnClickListener(this);
        // sale
        saleButton = (Button) findViewById(R.id.stock_option_sale);
        saleButton.setOnClickListener(this);

        // 持仓 撤单 tab
        chicangTab = (TextView) findViewById(R.id.view_chicang_click);
        chedanTab = (TextView) findViewById(R.id.view_chedan_click);
        tabClickListener = new TabClickListener();
        chicangTab.setOnClickListener(tabClickListener);
        chedanTab.setOnClickListener(tabClickListener);

        chicangListView = findViewById(R.id.chicang_stock_option_list);
        chedanListView = findViewById(R.id.chedan_stock_option_list);
        listState = LIST_CHICANG;

        // 标的券名称
        bdqNameView = (TextView) findViewById(R.id.bdq_name);
        bdqZhangzhiView = (TextView) findViewById(R.id.bdq_zhangzhi);
        bdqZhangfuView = (TextView) findViewById(R.id.bdq_zhangfu);

        kaicangTab = (TextView) findViewById(R.id.kaicang_textview);
        kaicangTab.setOnClickListener(this);
        pingcangTab = (TextView) findViewById(R.id.pingcang_textview);
        pingcangTab.setOnClickListener(this);

        // 跌停 涨停
        dietingTitleView = (TextView) findViewById(R.id.dieting_title);
        zhangtingTitleView = (TextView) findViewById(R.id.zhangting_title);
        dietingPriceView = (TextView) findViewById(R.id.dietingprice);
        zhangtingPriceView = (TextView) findViewById(R.id.zhangtingprice);

        // 委托数量
        volumeEdit = (EditText) findViewById(R.id.stockvolume);
        volumeEdit.setOnClickListener(this);
        volumeEdit.setOnKeyListener(this);
        volumeEdit.setOnFocusChangeListener(this);
        volumeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removes the first decimal point from the volume. Editing inside afterTextChanged
                // fires the watcher again, so '1.2.3' becomes '12.3' and then '123'.
                String _s = s.toString();
                int index = _s.indexOf(".");// 返回指定字符在此字符串中第一次出现处的索引
                if (index >= 0) {
                    s.delete(index, index + 1);
                }
            }

        });

        chicangList = (StockOptionChicangList) findViewById(R.id.chicang_stock_option_list);
        chicangList.addItemClickStockSelectListner(this);
        chedanList = (StockOptionCheDanList) findViewById(R.id.chedan_stock_option_list);

        stockInfoRequester = new UnderlyingRequester();

        // 委托价格
        priceEdit = (EditText) findViewById(R.id.stockprice);
        priceEdit.setOnClickListener(this);
        priceEdit.setOnKeyListener(this);
        priceEdit.setOnFocusChangeListener(this);
        priceEdit.addTextChangedListener(new TextWatcher() {

            // unusedOld holds the text last restored after bad input, so the nested callback fired
            // by setText compares equal and is skipped. oldText and selectionStart are captured
            // before each edit so that the restore is possible.
            private String unusedOld = null;
            private String oldText = null;
            int selectionStart;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                selectionStart = priceEdit.getSelectionStart();
                oldText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newText = s.toString();
                int originalLength = newText.length();
                boolean showError = false;
                StringBuffer sb = new StringBuffer();
                // Scans for a leading point or a second point; either one stops the scan with a
                // toast message. Example: '.5' fails at index 0, and '1.2.3' fails when the second
                // point makes dotCount 2.
                if (newText != null && !newText.equals(unusedOld)) {
                    int dotCount = 0;
                    for (int i = 0; i < newText.length(); i++) {
                        if ('.' == newText.charAt(i)) {
                            if (i == 0) {
                                sb.append(getResources().getString(R.string.weituo_price_notice1));
                                showError = true;
                                break;
                            }
                            dotCount++;
                        }
                        if (dotCount > 1) {
                            sb.append(getResources().getString(R.string.weituo_price_notice2));
                            showError = true;
                            break;
                        }
                    }
                    if (showError) {
                        // 输入不合法时恢复为修改前的内容
                        unusedOld = oldText;
                        // Restores the previous text and moves the cursor back by the number of
                        // inserted characters, clamped to the text length. Example: old '1.2' with
                        // the cursor at 3 and new '1.2.' give edited 1, so the cursor goes to 2.
                        int lengthAfter = unusedOld.length();
                        priceEdit.setText(unusedOld);
                        Editable etext = priceEdit.getText();
                        if (etext != null) {
                            int edited = originalLength - lengthAfter;
                            int editedPos = selectionStart - edited;
                            Selection.setSelection(etext, Math.max(0, Math.min(editedPos, etext.toString().length())));
                            priceEdit.invalidate();
                            ToastUtil.makeText(getContext(), sb.toString(), 4000, 0).show();
                        }
                        return;
                    }
                    // A valid, changed price re-queries the available quantities, because those
                    // queries send the current price.
                    if (!"".equals(newText) && !newText.equals(oldText)) {
                        sendOrderTypeMessage();
                    }

                }
            }
        });

        // Root view scrolled by the keyboard listeners.
        allView = findViewById(R.id.allview);

    }

    @Override
    public void onForeground() {
        // The refresh is only queued here and runs after this method returns. When a contract
        // exists, the buttons disabled below therefore end up enabled by MSG_REFRESH.
        if (selectedContract != null) {
            Message msg = tradeHandler.obtainMessage();
            msg.what = MSG_REFRESH;
            tradeHandler.sendMessage(msg);
        }
        applyTheme();
        // Reopens the orders tab if the runtime data shows the page was left while that tab was
        // showing.
        syncRuntimeData();
        disableTradeButtons();
        refreshPositionList();
        // Keyboard bindings are rebuilt each time the page returns and released in onBackground.
        bindInputHelpers();
    }

    @Override
    public void onBackground() {
        // Stops live five-level data. When the orders list is showing, list type 6 is recorded so
        // that syncRuntimeData reopens that tab.
        buySaleView.requestStopRealTimeData();
        RuntimeDataManager runtimeManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeManager != null && listState == LIST_CHEDAN) {
            runtimeManager.setListType(6);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        releaseInputHelpers();
    }

    @Override
    public void onRemove() {
        // Releases every dispatcher registration and child component; each step is guarded so it
        // runs at most once. tradeHandler is nulled last, and receive checks for that before
        // posting.
        if (buySaleView != null) {
            buySaleView.onRemove();
            buySaleView.removeStockWDMMSelectChangeListner(this);
            buySaleView = null;
        }

        Dispatcher.removeInstance(this);

        if (depthReceiver != null) {
            depthReceiver.release();
            depthReceiver = null;
        }
        if (orderReceiver != null) {
            orderReceiver.release();
            orderReceiver = null;
        }
        if (stockInfoRequester != null) {
            stockInfoRequester.release();
            stockInfoRequester = null;
        }
        if (chicangList != null) {
            chicangList.onRemove();
            chicangList.removeItemClickStockSelectListner(this);
            chicangList = null;
        }
        if (chedanList != null) {
            chedanList.onRemove();
            chedanList = null;
        }
        if (curveComponent != null) {
            curveComponent.onRemove();
            curveComponent = null;
        }
        if (riskCheckRequester != null) {
            riskCheckRequester.release();
            riskCheckRequester = null;
        }
        selectedContract = null;
        tradeHandler = null;
    }

    /**
     * Shows the login toast through the handler, then starts action 2602 with the login check
     * switched off.
     */
    private void requestLogin() {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        tradeHandler.sendMessage(msg);
        ActionRequest request = new ActionRequest(0, 2602);
        request.setCheckLogin(false);
        MiddlewareProxy.executorAction(request);
    }

    private void checkboxOnclick() {
        // Flips the checkbox image first. Then, if a contract is set, it swaps buttons and hints
        // between the covered and plain sets for the current mode and re-queries quantities.
        // Example: open mode and checked shows only the sale button, labelled 备兑卖出开仓.
        isCheckboxChecked = !isCheckboxChecked;
        if (isCheckboxChecked) {
            checkboxImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.checkbox_checked));
        } else {
            checkboxImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.checkbox_unchecked));
        }

        if (selectedContract == null || stockNameEdit.getText().equals("")) {
            return;
        }

        if (isCheckboxChecked) {
            if (isKaiCangState) {
                setOrderButtons(COVERED_OPEN_LABEL, true, false);
                setCouldBuyLabels(COVERED_OPEN_HINT, false);
            } else {
                setOrderButtons(COVERED_CLOSE_LABEL, false, true);
                setCouldBuyLabels(COVERED_CLOSE_HINT, false);
            }
        } else {
            if (isKaiCangState) {
                setOrderButtons(OPEN_LABELS, true, true);
                setCouldBuyLabels(OPEN_HINTS, true);
            } else {
                setOrderButtons(CLOSE_LABELS, true, true);
                setCouldBuyLabels(CLOSE_HINTS, true);
            }
        }
        sendOrderTypeMessage();
    }

    /**
     * @param isChanged
     *            是否已经改变这个合约
     * @param isClearPriceAndVolume
     *            是否清除不必要的信息
     */
    public void clear(boolean isChanged, boolean isClearPriceAndVolume) {

        // Returns the order area to its empty close-mode layout. With isChanged it also drops the
        // contract, disables the buttons and goes back to open mode. Price and volume are wiped
        // only when isClearPriceAndVolume is true.
        resetShijiaInputs();
        gg1Text("跌停价");
        zhangtingTitleView.setText("涨停价");
        dietingPriceView.setText("");
        zhangtingPriceView.setText("");
        if (isChanged) {
            selectedContract = null;
            stockNameEdit.setText("");
            disableTradeButtons();
            isKaiCangState = true;
            updateKaiPingTabs();
        }
        bdqNameView.setText("");
        bdqZhangzhiView.setText("");
        bdqZhangfuView.setText("");
        shijiaCheckView.setBackgroundDrawable(null);
        if (isClearPriceAndVolume) {
            priceEdit.setText(null);
            volumeEdit.setText(null);
        }

        // Forgets any stock held by the runtime manager, so syncRuntimeData later finds nothing to
        // restore.
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setStockInfo(null);
        }
        // These flags must be reset here, because hasPositionFor only ever sets them.
        hasQuanliCang = false;
        hasBeiduiCangFlag = false;
        hasYiwuCangFlag = false;
        hasBothCangFlag = false;

        // The default is the close set with both sides visible. During a refresh,
        // applyContractPosition and chenckChanged then overwrite it.
        buyButton.setText(CLOSE_LABELS[0]);
        saleButton.setText(CLOSE_LABELS[1]);
        saleButton.setVisibility(View.VISIBLE);
        couldBuyTitleView.setText(CLOSE_HINTS[0]);
        couldBuyNumView.setText(EMPTY_VALUE);
        couldSaleTitleView.setText(CLOSE_HINTS[1]);
        couldSaleTitleView.setVisibility(View.VISIBLE);
        couldSaleNumView.setText(EMPTY_VALUE);
        couldSaleNumView.setVisibility(View.VISIBLE);
        checkboxImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.checkbox_unchecked));
        isCheckboxChecked = false;
        checkboxLayout.setVisibility(View.GONE);
        lastStockInfo = null;
    }

    private void gg1Text(String text) {
        dietingTitleView.setText(text);
    }

    @Override
    public void parseRuntimeParam(ActionData actionData) {
        // Action data of type 49 that carries an OptionContract preselects that contract. It is
        // shown only when a later MSG_REFRESH runs, as queued by onForeground or request.
        if (actionData == null) {
            return;
        }
        if (actionData.getType() == 49) {
            Object param = actionData.getData();
            if (param instanceof OptionContract) {
                selectedContract = (OptionContract) param;
            }
        }
    }

    @Override
    public void receive(UiMessage uiMessage) {
        // Middleware replies are forwarded to the handler rather than touching views here. Notices
        // become trade result dialogs, and quote tables update the price fields.
        if (uiMessage instanceof NoticeMessage) {
            NoticeMessage notice = (NoticeMessage) uiMessage;
            Message msg = new Message();
            msg.what = MSG_QUOTE;
            msg.obj = notice;
            if (tradeHandler != null) {
                tradeHandler.sendMessage(msg);
            }
        } else if (uiMessage instanceof StuffTableStruct) {
            StuffTableStruct stuff = (StuffTableStruct) uiMessage;
            Message msg = new Message();
            msg.what = MSG_STUFF;
            msg.obj = stuff;
            if (tradeHandler != null) {
                tradeHandler.sendMessage(msg);
            }
            // While the curve is visible, quote tables also feed its index bar. A matrix of rows
            // by five is filled column by column from STUFF_FIELD_IDS; a missing column leaves
            // null text and colour 0 in that column.
            if (curveComponent != null && curveComponent.getVisibility() == View.VISIBLE) {
                // 分时图指标栏数据
                int row = stuff.getRow();
                int length = STUFF_FIELD_IDS.length;
                final int[][] colors = new int[row][length];
                final String[][] values = new String[row][length];
                for (int i = 0; i < length; i++) {
                    int id = STUFF_FIELD_IDS[i];
                    String[] data = stuff.getData(id);
                    int[] dataColor = stuff.getDataColor(id);
                    if (data != null && dataColor != null) {
                        for (int j = 0; j < row; j++) {
                            values[j][i] = data[j];
                            colors[j][i] = dataColor[j];
                        }
                    }
                }
                // values.length is the row count, so an empty table posts nothing. The posted
                // update is skipped once the curve is removed or updates are paused.
                if (values.length > 0) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (curveComponent != null && isDataUpdatable) {
                                curveComponent.setIndexBarValues(values, colors);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Click router for the whole order area. error and msg are used only by the missing-code
        // branch.
        TradeError error = new TradeError();
        Message msg = tradeHandler.obtainMessage();
        if (v == buyButton || v == saleButton) {
            if (v == buyButton) {
                // pendingButton remembers the tapped side for the risk check, and every keyboard
                // is hidden before validation starts.
                pendingButton = buyButton;
            } else if (v == saleButton) {
                pendingButton = saleButton;
            }
            handleInputFocus(null);

            if (selectedContract == null) {
                return;
            }

            String stockCode = selectedContract.stockCode;
            if (stockCode == null || "".equals(stockCode)) {
                error.errorCode = 0;
                error.errorMessage = getResources().getString(R.string.stock_input_first);
                msg.what = MSG_ERROR;
                msg.obj = error;
                tradeHandler.sendMessage(msg);
                return;
            }
            // When the selected-contract risk function returns 10000, the inputs are first
            // validated through buildOrderParams, which posts any error and returns null; the risk
            // request then rebuilds the parameters from pendingButton. Otherwise the order goes
            // straight to submitBuy or submitSale.
            int ret = MiddlewareProxy.getFunctionManager().getValue("ggqq_selected_contract_risk", 0);
            if (ret == 10000) {
                if (riskCheckRequester == null) {
                    riskCheckRequester = new RiskCheckRequester();
                }
                String result = buildOrderParams(saleButton.getText().toString());
                if (result == null) {
                    return;
                }
                riskCheckRequester.setAnchorView(v);
                riskCheckRequester.request();// 风险检测提示
            } else if (v == buyButton) {
                submitBuy();
            } else if (v == saleButton) {
                submitSale();
            }

        } else if (v == priceEdit) {
            handleInputFocus(v);
        } else if (v == volumeEdit) {
            handleInputFocus(v);
        } else if (v == priceSubButton) {

            // Steps the price down, keeps it above zero, formats it with the step's decimal count
            // and puts the cursor at the end. Example: '0.0001' minus 0.0001 gives 0, which is not
            // above 0, so the price stays 0.0001. Empty or non-numeric text is left alone.
            String priceText = priceEdit.getText().toString();

            if (priceText == null || "".equals(priceText) || !HexinUtils.isNumberDecimal(priceText)) {
                return;
            } else {
                double priceDouble = Double.parseDouble(priceText);
                priceStep = getPriceStepFor(priceText);

                double subtracted = priceDouble - priceStep;
                if (subtracted > 0) {
                    priceDouble = subtracted;
                }
                // In Java, ""+0.0001 is '1.0E-4'. createPriceFormat therefore sees the four
                // characters '0E-4' and returns '#0.0000', so 1.2345 minus the step prints as
                // '1.2344'.
                DecimalFormat df = createPriceFormat("" + priceStep);
                priceText = df.format(priceDouble);
                priceEdit.setText(priceText);

                Editable etext = priceEdit.getText();
                if (etext != null) {
                    String _etext = etext.toString();
                    if (_etext != null) {
                        Selection.setSelection(etext, _etext.length());
                    }
                }
            }
        } else if (v == priceAddButton) {
            // Same as the minus branch but with no upper limit: '1.2345' becomes '1.2346'.
            String priceText = priceEdit.getText().toString();

            if (priceText == null || "".equals(priceText) || !HexinUtils.isNumberDecimal(priceText)) {
                return;
            } else {
                double priceDouble = Double.parseDouble(priceText);
                priceStep = getPriceStepFor(priceText);

                priceDouble += priceStep;
                DecimalFormat df = createPriceFormat("" + priceStep);
                priceText = df.format(priceDouble);
                priceEdit.setText(priceText);
                Editable etext = priceEdit.getText();
                if (etext != null) {
                    String _etext = etext.toString();
                    if (_etext != null) {
                        Selection.setSelection(etext, _etext.length());
                    }
                }
            }
        } else if (v == numSubButton) {
            // Decrements by volumeStep but undoes the change when the result would be zero or
            // less. So '1' stays '1' and '5' becomes '4'; unreadable text parses as 0 and is
            // written back as '0'.
            String volumeText = volumeEdit.getText().toString();
            if (volumeText == null || "".equals(volumeText)) {
                return;
            } else {
                int i = parseIntSafe(volumeText);

                i -= volumeStep;

                if (i <= 0) {
                    i += volumeStep;
                }
                volumeEdit.setText("" + i);
                Editable etext = volumeEdit.getText();
                if (etext != null) {
                    String _etext = etext.toString();
                    if (_etext != null) {
                        Selection.setSelection(etext, _etext.length());
                    }
                }
            }

        } else if (v == numAddButton) {
            // Adds volumeStep with no upper limit. '12.7' is read as 12 by parseIntSafe and
            // becomes '13'.
            String volumeText = volumeEdit.getText().toString();
            if (volumeText == null || "".equals(volumeText)) {
                return;
            } else {
                int i = parseIntSafe(volumeText);

                i += volumeStep;
                volumeEdit.setText("" + i);
                Editable etext = volumeEdit.getText();
                if (etext != null) {
                    String _etext = etext.toString();
                    if (_etext != null) {
                        Selection.setSelection(etext, _etext.length());
                    }
                }
            }

        } else if (v == stockNameEdit) {

            // Tapping the contract name hides the keyboards and opens the contract chooser at the
            // bottom of the page, seeded with the last underlying. Its choice and dismissal come
            // back through onQqhyPopupWindowItemClick and onPopWindowDismiss.
            handleInputFocus(null);
            popupWindow = new OptionContractPopupWindow(getContext(), lastStockInfo, this);
            popupWindow.setOnPopDismissListener(this);
            popupWindow.showAtLocation(findViewById(R.id.stock_option_jiaoyi_page),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        } else if (v == kaicangTab || v == pingcangTab) {
            // Either tab flips isKaiCangState. The counts show the placeholder until the queries
            // started through updateKaiPingTabs and chenckChanged answer, which happens when a
            // price is present.
            if (selectedContract == null) {
                return;
            }
            isKaiCangState = !isKaiCangState;
            couldBuyNumView.setText(EMPTY_VALUE);
            couldSaleNumView.setText(EMPTY_VALUE);
            updateKaiPingTabs();
        } else if (v == checkboxLayout) {
            couldBuyNumView.setText(EMPTY_VALUE);
            couldSaleNumView.setText(EMPTY_VALUE);
            checkboxOnclick();
        } else if (v == shijiaCheckView) {
            // Toggles between limit entry (price box shown) and market entry (price box hidden,
            // first market choice selected). buildOrderParams later reads shijiaContentView's
            // visibility to tell these modes apart.
            if (shijiaContentView.getVisibility() == View.VISIBLE) {
                shijiaCheckView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ggqq_xianjia));
                shijiaContentView.setVisibility(View.GONE);
                priceEdit.setVisibility(View.VISIBLE);
                priceSubButton.setEnabled(true);
                priceAddButton.setEnabled(true);
            } else {
                shijiaCheckView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ggqq_shijia));
                shijiaContentView.setVisibility(View.VISIBLE);
                priceEdit.setVisibility(View.GONE);
                // 委托价钱不可点击
                priceSubButton.setEnabled(false);
                priceAddButton.setEnabled(false);
                selectedPriceTypeIndex = 0;
                shijiaContentView.setText(priceTypeLabels[selectedPriceTypeIndex]);
            }
        } else if (v == shijiaContentView) {
            showShiJiaDialog();
        }
    }

    /**
     * Posts a single-choice dialog of priceTypeLabels. Picking xjfok keeps that code but shows the
     * price box again. Picking xjgfd re-runs the mode toggle, which returns to limit entry because
     * the market text is visible at that point. Any other pick only changes the label.
     */
    public void showShiJiaDialog() {
        post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("市价委托方式");
                builder.setSingleChoiceItems(priceTypeLabels, selectedPriceTypeIndex,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedPriceTypeIndex = which;
                        shijiaContentView.setText(priceTypeLabels[selectedPriceTypeIndex]);
                        if (priceTypeCodes[selectedPriceTypeIndex].equals("xjfok")) {
                            shijiaCheckView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ggqq_xianjia_for));
                            shijiaContentView.setVisibility(View.GONE);
                            priceEdit.setVisibility(View.VISIBLE);
                            priceSubButton.setEnabled(true);
                            priceAddButton.setEnabled(true);
                        } else if (priceTypeCodes[selectedPriceTypeIndex].equals("xjgfd")) {
                            StockOptionTransaction.this.onClick(shijiaCheckView);
                        }
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Applies the same covered or plain button set as checkboxOnclick, but it reads the
     * CompoundButton's state instead of isCheckboxChecked and does not change that field.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (selectedContract == null || stockNameEdit.getText().equals("")) {
            return;
        }

        if (isChecked) {
            if (isKaiCangState) {
                setOrderButtons(COVERED_OPEN_LABEL, true, false);
                setCouldBuyLabels(COVERED_OPEN_HINT, false);
            } else {
                setOrderButtons(COVERED_CLOSE_LABEL, false, true);
                setCouldBuyLabels(COVERED_CLOSE_HINT, false);
            }
        } else {
            if (isKaiCangState) {
                setOrderButtons(OPEN_LABELS, true, true);
                setCouldBuyLabels(OPEN_HINTS, true);
            } else {
                setOrderButtons(CLOSE_LABELS, true, true);
                setCouldBuyLabels(CLOSE_HINTS, true);
            }
        }
        sendOrderTypeMessage();
    }

    /**
     * Switches to the orders list only from the positions list, so repeated calls do not refresh
     * again.
     */
    public void onChedanTxClick() {
        if (listState == LIST_CHICANG) {
            listState = LIST_CHEDAN;
            updateTabColors();
        }
    }

    public void onChicangTxClick() {
        if (listState == LIST_CHEDAN) {
            listState = LIST_CHICANG;
            updateTabColors();
        }
    }

    /**
     * 提交买入
     */
    private void submitBuy() {
        // Submits with the buy button's text as the order selector. isBuyAction is set after
        // buildOrderParams, so the confirmation dialog is styled as a buy.
        String result = buildOrderParams(buyButton.getText().toString());
        if (result == null) {
            return;
        }
        isBuyAction = true;
        MiddlewareProxy.request(orderRequestId, tradeRequestId, getInstanceId(), result);
    }

    /**
     * 提交卖出
     */
    private void submitSale() {
        // Submits with the sale button's text. isBuyAction ends false, so the confirmation dialog
        // uses the sale styling.
        String result = buildOrderParams(saleButton.getText().toString());
        if (result == null) {
            return;
        }
        isBuyAction = false;
        MiddlewareProxy.request(orderRequestId, tradeRequestId, getInstanceId(), result);
    }

    /**
     * A non-zero dismiss type re-requests the curve and flushes buffered requests. The listener is
     * always detached and the popup dropped, so a new popup is built on the next tap.
     */
    @Override
    public void onPopWindowDismiss(int type) {
        if (type != 0) {
            if (curveComponent != null) {
                curveComponent.request();
            }
            MiddlewareProxy.requestFlush(true);
        }
        if (popupWindow != null) {
            popupWindow.setOnPopDismissListener(null);
            popupWindow = null;
        }
    }

    /**
     * 切换 开仓平仓
     */
    private void updateKaiPingTabs() {
        // Highlights the active open or close tab, then re-applies buttons, hints and quantity
        // queries through chenckChanged. Every mode change therefore has to go through here.
        if (isKaiCangState) {
            kaicangTab.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.yellow_btn_bg));
            pingcangTab.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.list_item_pressed_bg));
        } else {
            pingcangTab.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.yellow_btn_bg));
            kaicangTab.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        }
        chenckChanged();
    }

    /**
     * Same transitions as onChicangTxClick and onChedanTxClick, chosen by view id. Switching to
     * orders also dismisses the curve view when it is visible.
     */
    public class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.view_chicang_click) {
                if (listState == LIST_CHEDAN) {
                    listState = LIST_CHICANG;
                    updateTabColors();
                }
            } else if (id == R.id.view_chedan_click) {
                if (listState == LIST_CHICANG) {
                    listState = LIST_CHEDAN;
                    updateTabColors();
                    if (curveComponent.getVisibility() == View.VISIBLE) {
                        curveComponent.dismissCurveView();
                    }
                }
            }
        }
    }

    /**
     * 切换持仓和撤单
     */
    private void updateTabColors() {
        // Highlights the tab for listState and shows the matching list while hiding the other.
        // switchListViews also refreshes the list that is now shown. The cancel-all checkbox is
        // hidden on every switch.
        if (listState == LIST_CHICANG) {
            chicangTab.setTextColor(textLightColor);
            chicangTab.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.list_item_pressed_bg));
            chedanTab.setTextColor(textDarkColor);
            chedanTab.setBackgroundResource(0);
            switchListViews(chedanListView, chicangListView);
        } else {
            chedanTab.setTextColor(textLightColor);
            chedanTab.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.list_item_pressed_bg));
            chicangTab.setTextColor(textDarkColor);
            chicangTab.setBackgroundResource(0);
            switchListViews(chicangListView, chedanListView);
        }
        if (chedanAllCheckbox != null) {
            chedanAllCheckbox.setVisibility(View.GONE);
        }

    }

    private void switchListViews(View hideView, View showView) {
        hideView.setVisibility(View.GONE);
        showView.setVisibility(View.VISIBLE);
        refreshPositionList();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key downs go to the frame's onKeyDown first. For Back, that result is replaced by
        // whether a keyboard was actually hidden, so Back first closes an open keyboard and is
        // otherwise not consumed here.
        boolean consumed = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            consumed = super.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                int focused = handleInputFocus(null);
                consumed = focused != -1;
            }
        }
        return consumed;
    }

    public class TradeMessageHandler extends Handler {

        /**
         * Runs every page update on the handler's thread, one message at a time, in the order the
         * messages were sent.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_QUOTE:
                showTradeResultDialog((NoticeMessage) msg.obj);
                break;
            case MSG_REFRESH: {
                // Only the refresh button tags the message. Refreshes from selection, foreground
                // or request wipe price and volume; the button keeps what the user typed.
                boolean isClearPriceAndVolume = !refreshTag.equals(msg.obj);
                // clear runs before applyContractPosition because the position flags only
                // accumulate and the buttons must start from the default layout.
                clear(false, isClearPriceAndVolume);
                // 刷新买卖5档
                isDataUpdatable = true;
                buySaleView.setIsNeedSetData(isDataUpdatable);
                enableTradeButtons();
                // Shows the contract, derives open or close mode from held positions, loads the
                // curve and restarts live five-level data. Full refreshes also queue the contract
                // and underlying quotes, and requestFlush sends everything buffered at once.
                if (selectedContract != null) {
                    if (stockNameEdit != null) {
                        stockNameEdit.setText(selectedContract.stockName);
                    }
                    applyContractPosition(selectedContract);

                    /* 请求分时图 */
                    curveComponent.setStockCode(selectedContract.stockCode);
                    curveComponent.request();
                    if (curveComponent.getVisibility() != View.VISIBLE) {
                        curveComponent.setVisibility(View.VISIBLE);
                    }

                    /* 买卖5档 */
                    buySaleView.requestStopRealTimeData();
                    buySaleView.setStockInfo(selectedContract);
                    buySaleView.addRequestToRealdataBuff();

                    if (isClearPriceAndVolume) {
                        requestStockCurve(selectedContract.stockCode);
                    }

                    MiddlewareProxy.requestFlush(true);
                }
                break;
            }
            case MSG_ERROR:
                showErrorResult((TradeError) msg.obj);
                break;
            case MSG_LOGIN:
                ToastUtil.makeText(getContext(), getContext().getResources().getString(R.string.login_first),
                        4000, 1).show();
                break;
            case MSG_STUFF: {
                Object stuffObj = msg.obj;
                if (stuffObj instanceof StuffTableStruct) {
                    applyStuffData((StuffTableStruct) stuffObj);
                }
                break;
            }
            // Stores the contract code in stockInfoRequester and requests its underlying.
            case MSG_CURVE_REQUEST:
                stockInfoRequester.setStockCode2((String) msg.obj);
                if (stockInfoRequester != null) {
                    stockInfoRequester.request();
                }
                break;
            case MSG_ORDER_TYPES: {
                String[] stockCodes = (String[]) msg.obj;
                // Starts the quantity chain. BuyVolumeQuery asks for codes[0] and, when its reply
                // arrives, hands codes[1] to SaleVolumeQuery. Empty arrays are ignored, and the
                // receiver is created once and reused.
                if (stockCodes != null && stockCodes.length > 0) {
                    if (depthReceiver == null) {
                        depthReceiver = new BuyVolumeQuery();
                    }
                    depthReceiver.query(stockCodes);
                }
                break;
            }
            default:
                break;
            }
        }
    }

    /**
     * Returns how far the list area would be covered by a keyboard four key rows tall. Example:
     * key height 100 px, screen 1920 px and list top 1700 px give 400 − 220 = 180 px. A list top
     * at 1000 px gives a negative value, so nothing scrolls.
     */
    private int getContainerMoveY() {
        LinearLayout table = (LinearLayout) findViewById(R.id.stock_option_list);
        Rect outRect = new Rect();
        table.getGlobalVisibleRect(outRect);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        return getResources().getDimensionPixelSize(R.dimen.key_height) * 4 - (screenHeight - outRect.top);
    }

    /**
     * Copies contract quotes into the price area while updates are allowed, reading only the first
     * row. Column 10 fills an empty price box once per selection, and columns 69 and 70 go to the
     * limit-up and limit-down views.
     */
    private void applyStuffData(StuffTableStruct stuff) {
        if (stuff != null && isDataUpdatable) {

            int[] keys = new int[] { 10, 69, 70 };
            String[] valuesPrice10 = stuff.getData(keys[0]);
            if (isPriceAutoFill && valuesPrice10 != null && "".equals(priceEdit.getText().toString().trim())) {
                priceEdit.setText(valuesPrice10[0]);
                isPriceAutoFill = false;
            }

            String[] valuesPrice69 = stuff.getData(keys[1]);
            if (valuesPrice69 != null) {
                zhangtingPriceView.setText(valuesPrice69[0]);
            }
            String[] valuesPrice70 = stuff.getData(keys[2]);
            if (valuesPrice70 != null) {
                dietingPriceView.setText(valuesPrice70[0]);
            }
        }
    }

    /**
     * Error carried by MSG_ERROR. errorCode 1 makes the dialog focus the price box, 2 focuses the
     * volume box, and 0 does nothing.
     */
    public class TradeError {

        public int errorCode;

        public String errorMessage;
    }

    /**
     * Returns 3 for a positive integer without leading zeros and 0 otherwise. '10' gives 3, while
     * '0', '010' and '1.5' give 0. Null is not handled here, so callers check it first.
     */
    private int checkVolumeFormat(String volume) {
        int resultCode = 3;// 3正常
        if (isDigital(volume)) {
            return resultCode;
        }
        return 0;// "0"不合法值
    }

    /**
     * Returns 3 when valid, 0 when null or empty, 2 when the text is not a plain decimal, and 1
     * when the value is outside (0, 1000]. Example: '0.5' and '1000' give 3, '0' and '1000.01'
     * give 1, '5.' and '-1' give 2.
     */
    private int checkPriceFormat(String price) {
        int resultCode = 3;// 3正常
        if (price != null && price.length() > 0) {
            PRICE_PATTERN = Pattern.compile("[0-9]\\d*\\.\\d+");
            Matcher m = NON_NEGATIVE_PATTERN.matcher(price);
            Matcher mm = PRICE_PATTERN.matcher(price);
            if (!m.matches() && !mm.matches()) {
                resultCode = 2;// 价格不合法
                return resultCode;
            }
            try {
                if (Float.parseFloat(price) <= 0 || Float.parseFloat(price) > 1000) {
                    resultCode = 1;// 0 1000价格范围
                }
            } catch (Exception e) {
            }
        } else {
            resultCode = 0;// 价格不能为空
        }
        return resultCode;
    }

    private boolean isValidVolume(String volume) {
        // Null is rejected before checkVolumeFormat is called.
        if (volume != null && checkVolumeFormat(volume) == 3) {
            return true;
        }
        return false;
    }

    /**
     * A contract code is valid only with exactly eight characters; its content is not checked.
     */
    private boolean isValidContractCode(String code) {
        if (code != null && code.length() == 8) {// 合约代码必须是8位有效位
            return true;
        }
        return false;
    }

    public boolean isDigital(String string) {
        if (POSITIVE_INT_PATTERN.matcher(string).matches()) {
            return true;
        }
        return false;
    }

    /**
     * Gaining focus on price or volume opens that field's keyboard and hides the other one.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            handleInputFocus(v);
        }
    }

    /**
     * Tapping a price in the five-level view copies it into the price box and puts the cursor at
     * the end. This runs the price watcher, which re-queries quantities. Empty and placeholder
     * prices are ignored.
     */
    @Override
    public void notifySelectPrice(String price) {

        if (price != null && !"".equals(price) && !EMPTY_VALUE.equals(price)) {
            priceEdit.setText(price);
            Editable etext = priceEdit.getText();
            if (etext != null) {
                String _etext = etext.toString();
                if (_etext != null) {
                    Selection.setSelection(etext, _etext.length());
                }
            }
        }
    }

    /**
     * A row chosen in the positions list becomes the contract. The refresh is only queued, so the
     * autofill flags set at the end are already true when it runs. The page also scrolls its
     * ScrollView parent back to the top.
     */
    @Override
    public void notifySelectStock(OptionContract ggInfo) {
        selectedContract = ggInfo;
        Message msg = tradeHandler.obtainMessage();
        msg.what = MSG_REFRESH;
        tradeHandler.sendMessage(msg);
        post(new Runnable() {

            @Override
            public void run() {
                if (getParent() instanceof ScrollView) {
                    ((ScrollView) getParent()).smoothScrollTo(0, 0);
                }
            }
        });
        isPriceAutoFill = true;
        isVolumeAutoFill = true;
    }

    /**
     * Contract picked in the popup. It is handled like notifySelectStock, without the scroll.
     */
    @Override
    public void onQqhyPopupWindowItemClick(OptionContract ggInfo) {
        selectedContract = ggInfo;

        Message msg = tradeHandler.obtainMessage();
        msg.what = MSG_REFRESH;
        tradeHandler.sendMessage(msg);
        isPriceAutoFill = true;
        isVolumeAutoFill = true;
    }

    /**
     * Shows a one-button dialog with the message. On OK, focus moves to the field chosen by
     * errorCode before the dialog closes.
     */
    private void showErrorResult(final TradeError error) {
        if (error == null) {
            return;
        }

        final int errorCode = error.errorCode;
        final String errorMessage = error.errorMessage;
        String title = getResources().getString(R.string.system_info);
        String okStr = getResources().getString(R.string.button_ok);
        CustomDialog dialog = DialogFactory.createDialog(getContext(), title, errorMessage, okStr);
        final Dialog dialog2 = dialog;
        Button ok = (Button) dialog.findViewById(R.id.ok_btn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (errorCode) {
                case 0:
                    break;
                case 1:
                    clearFocus();
                    priceEdit.requestFocus();
                    break;
                case 2:
                    clearFocus();
                    volumeEdit.requestFocus();
                    break;
                }
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows a middleware notice according to its id. 3016 gets a two-button confirmation whose
     * confirm label repeats the buy or sale button text, chosen by isBuyAction. Every other id
     * gets a one-button dialog whose OK acts on 3000 and 3121, and whose dismissal refreshes the
     * list.
     */
    private void showTradeResultDialog(NoticeMessage msg) {
        if (msg == null) {
            return;
        }
        final int what = msg.getId();
        String title = msg.getCaption();

        String msgTemp = msg.getContent();
        final String message = msgTemp.trim();
        if (title == null || message == null) {
            return;
        }
        if (what == 3016) {
            // 委托确认
            String buttonConfirm = "确认" + (isBuyAction ? buyButton.getText().toString() : saleButton.getText().toString());
            String buttonCancel = getResources().getString(R.string.button_cancel);
            CustomDialog dialog = DialogFactory.createDialog(getContext(), "确认委托", (CharSequence) message,
                    buttonCancel, buttonConfirm);
            final Dialog dialog2 = dialog;
            // The ok_btn view gets the buy or sale colours and sends an empty request with
            // cancelRequestId on this page's instance. cancel_btn only closes the dialog.
            Button buttonCanel = (Button) dialog.findViewById(R.id.ok_btn);
            buttonCanel.setTextColor(Color.WHITE);
            if (isBuyAction) {
                buttonCanel.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_btn_buy_bg));
            } else {
                buttonCanel.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_btn_sale_bg));
            }
            buttonCanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiddlewareProxy.request(orderRequestId, cancelRequestId, getInstanceId(), "");
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }
            });

            Button buttonConfirm2 = (Button) dialog.findViewById(R.id.cancel_btn);
            buttonConfirm2.setTextColor(Color.WHITE);
            buttonConfirm2.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_btn_cancel_bg));
            buttonConfirm2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }
            });
            dialog.show();
        } else {
            String okStr = getResources().getString(R.string.button_ok);
            CustomDialog dialog = DialogFactory.createDialog(getContext(), title, message, okStr);
            final Dialog dialog2 = dialog;
            Button ok = (Button) dialog.findViewById(R.id.ok_btn);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (what) {
                    // 3000 starts the login flow. 3121 hides the curve, stops and clears live
                    // data, pauses every quote update and empties the order area, contract
                    // included.
                    case 3000:
                        requestLogin();
                        break;
                    case 3121:
                        if (curveComponent.getVisibility() != View.GONE) {
                            curveComponent.dismissCurveView();
                            curveComponent.setVisibility(View.GONE);
                        }
                        isDataUpdatable = false;
                        buySaleView.setIsNeedSetData(isDataUpdatable);
                        buySaleView.requestStopRealTimeData();
                        clearBuySaleView();
                        StockOptionTransaction.this.clear(true, true);
                        refreshPositionList();
                        break;
                    default:
                        Logger4.info(TAG, "other result info text");
                        break;
                    }
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }
            });
            // Refreshing on dismiss covers the OK button and every other way the dialog closes, so
            // the list reflects the result.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    refreshPositionList();
                }
            });

            dialog.show();
        }
    }

    @Override
    public void request() {
        // Page request entry: checks login, then queues a refresh for the selected contract.
        requestQiQuanInfo();
    }

    /**
     * 获取拆分的数量
     */
    public int getSplitCount(int totalVolume, int marketStatus, String priceType, boolean unuse) {
        // Number of orders a volume is split into. The per-order size is contractInfo.volume,
        // capped at maxSplitCount, and the count rounds up. Example: setting 5 with maxSplitCount
        // 10 and total 12 gives 3; setting 20 uses 10, so 25 gives 3. A missing, zero or
        // unreadable setting gives 0, which means no split.
        int count = 0;
        int maxVolume = maxSplitCount;

        if (!TextUtils.isEmpty(priceType)) {
            "sj".equals(priceType.substring(0, 2));
        }

        try {
            if (contractInfo == null || TextUtils.isEmpty(contractInfo.volume)) {
                return 0;
            }
            int jPriceStep = Integer.parseInt(contractInfo.volume);
            if (jPriceStep == 0) {
                return 0;
            }
            if (jPriceStep <= maxVolume) {
                if (totalVolume % jPriceStep == 0) {
                    count = totalVolume / jPriceStep;
                } else {
                    count = totalVolume / jPriceStep;
                    count++;
                }
            } else {
                if (totalVolume % maxVolume == 0) {
                    count = totalVolume / maxVolume;
                } else {
                    count = totalVolume / maxVolume;
                    count++;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Per-order size that matches getSplitCount: contractInfo.volume when it is non-zero and at
     * most maxSplitCount, otherwise maxSplitCount. The totalVolume argument does not affect the
     * result.
     */
    public int getSplitUnit(int totalVolume, String priceType, boolean unuse) {
        if (!TextUtils.isEmpty(priceType)) {
            priceType.contains("sj");
        }
        int maxVolume = maxSplitCount;
        int unit = maxVolume;

        if (contractInfo != null && !TextUtils.isEmpty(contractInfo.volume)) {
            try {
                int jPriceStep = Integer.parseInt(contractInfo.volume);
                if (jPriceStep != 0) {
                    if (jPriceStep <= maxVolume) {
                        unit = jPriceStep;
                    } else if (jPriceStep <= maxVolume) {
                        unit = 0;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return unit;
    }

    /**
     * init runs after the children are inflated because it looks every view up by id.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Hands the external cancel-all checkbox to the orders list. updateTabColors hides it on each
     * tab switch.
     */
    public void setChedanView(ImageView chedanAll) {
        this.chedanAllCheckbox = chedanAll;
        chedanList.setCheDanAll(chedanAll);
    }

    /**
     * Rebuilds the two keyboard bindings: price as TYPE_PRICE and volume as TYPE_VOLUME. Each gets
     * its own SoftKeyboard of type 2, and the system keyboard is suppressed for both.
     * handleInputFocus walks this list.
     */
    private void bindInputHelpers() {
        if (pendingInputs == null) {
            pendingInputs = new ArrayList<StockOptionTransaction.InputBinding>();
        }
        pendingInputs.clear();
        InputBinding inputBinding = new InputBinding();

        SoftKeyboard pinputController = new SoftKeyboard(getContext(), 2);
        pinputController.bindEditText(priceEdit);
        inputBinding = new InputBinding();
        setInputNoSoftKeyboard(priceEdit);
        inputBinding.inputView = priceEdit;
        inputBinding.inputController = pinputController;
        inputBinding.inputType = InputBinding.TYPE_PRICE;
        pendingInputs.add(inputBinding);

        SoftKeyboard vinputController = new SoftKeyboard(getContext(), 2);
        vinputController.bindEditText(volumeEdit);
        inputBinding = new InputBinding();
        setInputNoSoftKeyboard(volumeEdit);
        inputBinding.inputView = volumeEdit;
        inputBinding.inputType = InputBinding.TYPE_VOLUME;
        inputBinding.inputController = vinputController;
        pendingInputs.add(inputBinding);
    }

    /**
     * Stops the system keyboard from opening on focus, so only the custom one appears. API 15 uses
     * setSoftInputShownOnFocus and later levels use setShowSoftInputOnFocus, both through
     * reflection; levels below 14 clear the input type. API 14 gets none of these, and any failure
     * is only logged.
     */
    private void setInputNoSoftKeyboard(View edittext) {

        if (edittext instanceof EditText) {
            try {
                if (Build.VERSION.SDK_INT == 15) {
                    Method setShowSoftInputOnFocus = edittext.getClass().getMethod("setSoftInputShownOnFocus",
                            boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(edittext, false);
                }
                else if (Build.VERSION.SDK_INT > 15) {
                    Method setShowSoftInputOnFocus = edittext.getClass().getMethod("setShowSoftInputOnFocus",
                            boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(edittext, false);
                }
                if (Build.VERSION.SDK_INT < 14) {
                    ((EditText) edittext).setRawInputType(InputType.TYPE_NULL);
                }
            } catch (Exception e) {
                Logger4.error("AM_LOG", e.getMessage() + "");
            }
        }
    }

    /**
     * Shows the keyboard bound to view and hides every other one. Returns the input type of the
     * last binding that was open and got hidden, or -1 if none was. Passing null hides them all,
     * which is how Back and the trade buttons close keyboards.
     */
    private int handleInputFocus(View view) {
        int inputType = -1;
        if (pendingInputs != null && pendingInputs.size() > 0) {
            for (int i = 0; i < pendingInputs.size(); i++) {
                InputBinding inputBind = pendingInputs.get(i);
                if (inputBind == null) {
                    continue;
                }
                SoftKeyboard inputController = inputBind.inputController;
                if (inputController == null) {
                    continue;
                }
                View inputView = inputBind.inputView;
                if (inputView == view) {
                    showInputFor(inputController, view);
                }
                else {
                    boolean isShowing = hideInputFor(inputController, view);
                    if (isShowing) {
                        inputType = inputBind.inputType;
                    }
                }
            }
        }
        return inputType;
    }

    /**
     * Does nothing when the keyboard is already open. A custom keyboard reports open and close to
     * positionListener; otherwise the system keyboard is forced up for a non-null view.
     */
    private void showInputFor(SoftKeyboard inputController, View imeView) {
        if (!inputController.isShowing()) {
            if (inputController.isCustomKeyboard()) {
                inputController.show(true, getContext(), positionListener);
            }
            else {
                if (imeView != null) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(imeView, InputMethodManager.SHOW_FORCED);
                }
            }
        }
    }

    /**
     * Returns whether this keyboard was open before the call. For non-custom bindings, the system
     * keyboard is also asked to hide.
     */
    private boolean hideInputFor(SoftKeyboard inputController, View imeView){
        boolean isShowing = false;
        if (inputController.isShowing()) {
            inputController.hide();
            isShowing = true;
        }
        if (!inputController.isCustomKeyboard() && imeView != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromInputMethod(imeView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return isShowing;
    }

    /**
     * Pairs an input field with its keyboard. inputType is what handleInputFocus returns when that
     * keyboard gets hidden.
     */
    public class InputBinding {
        public static final int TYPE_VOLUME = 2;

        public static final int TYPE_PRICE = 1;

        public View inputView;

        public SoftKeyboard inputController;

        public int inputType;
    }

    /**
     * Picks the decimal places from the characters after the point in the step string. Fewer than
     * three keep two decimals; otherwise there is one zero per character. Example: '0.01' gives
     * '#0.00' and '0.0005' gives '#0.0000'.
     */
    private DecimalFormat createPriceFormat(String priceStr) {
        String _price = priceStr.substring(priceStr.indexOf(".") + 1);
        if (_price.length() < 3) {
            return PRICE_FORMAT;
        }
        StringBuffer buf = new StringBuffer("#0.");
        for (int i = 0; i < _price.length(); i++) {
            buf.append("0");
        }
        return new DecimalFormat(buf.toString());
    }

    /**
     * The step is fixed at 0.0001 whatever the price.
     */
    private double getPriceStepFor(String price) {
        return 0.0001;
    }

    /**
     * Reads the integer part of text and never throws: '12.7' gives 12, '.5' gives 0 and 'abc'
     * gives 0.
     */
    private int parseIntSafe(String text) {
        int value = 0;
        if (text.contains(".")) {
            int index = text.indexOf(".");
            if (index > 0) {
                text = text.substring(0, index);
            } else if (index == 0) {
                text = "0";
            }
        }
        try {
            value = Integer.parseInt(text);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Moves the page up while the custom keyboard is open and back down when it closes.
     */
    public SoftKeyboard.OnKeyboardStateListener positionListener = new SoftKeyboard.OnKeyboardStateListener() {
        @Override
        public void onShow(int keyType, View view) {
            OnLinstener(keyType);
        }

        @Override
        public void onHide(int keyType, View view) {
            closingLinstener(keyType);
        }
    };

    // 键盘弹出时上移页面，避免遮挡输入框
    private void OnLinstener(int keyType) {
        // For keyboard types 1 and 2, scrolls the root view up by getContainerMoveY when that
        // value is positive. The value is stored so the close handler can undo the scroll.
        if (allView == null) {
            return;
        }
        curveMoveY = getContainerMoveY();

        switch (keyType) {
        case 1:
        case 2:
            if (curveMoveY > 0) {
                allView.scrollBy(getLeft(), curveMoveY);
            }
            break;
        default:
            break;
        }
    }

    // 键盘收起时恢复页面位置
    private void closingLinstener(int keyType) {
        // Scrolls back by the stored curveMoveY. The page returns to its place only if that value
        // is unchanged between open and close.
        if (allView == null) {
            return;
        }
        switch (keyType) {
        case 1:
        case 2:
            if (curveMoveY > 0) {
                allView.scrollBy(getLeft(), -curveMoveY);
            }
            break;
        default:
            break;
        }
    }

    /**
     * 查询第一个委托方式的可委托数量
     */
    public class BuyVolumeQuery implements DispatchOption {
        /**
         * Order codes from the last query. The second one, if any, is handed to SaleVolumeQuery
         * once this reply arrives.
         */
        public String[] stockCode;

        @Override
        public void receive(final UiMessage msg) {
            if (msg instanceof ResultMessage) {
                ResultMessage resultMsg = (ResultMessage) msg;
                // Column 3887 replaces maxSplitCount. Column 3886 holds the available quantity and
                // is taken from its second line when it has several: 'x\n25' gives 25, and '25'
                // stays 25.
                String content = resultMsg.getValue(3887);
                if (content != null && !"".equals(content)) {
                    maxSplitCount = Integer.valueOf(content);// 最大拆分数量
                }
                content = resultMsg.getValue(3886);
                if (content != null) {
                    String[] arrays = content.split("\n");
                    if (arrays.length > 1) {
                        content = arrays[1];
                    }
                    if (content != null && !"".equals(content) && couldBuyNumView != null) {
                        final String value = content;
                        // Runs on the handler's thread. After a refresh-button tap, the pending
                        // flag is consumed here and only the count changes. Otherwise the volume
                        // is filled once per selection: with 1 in open mode or with mixed
                        // positions, and with the whole available count for obligation or covered
                        // positions.
                        tradeHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDataUpdatable) {
                                    return;
                                }
                                couldBuyNumView.setText(value);
                                if (isVolumeResetPending) {
                                    isVolumeResetPending = false;
                                    return;
                                }
                                if (isKaiCangState || hasBothCangFlag) {
                                    if (isVolumeAutoFill) {
                                        volumeEdit.setText(DEFAULT_COUNT);
                                        isVolumeAutoFill = false;
                                    }
                                } else if (hasYiwuCangFlag || hasBeiduiCangFlag) {
                                    if (isVolumeAutoFill) {
                                        volumeEdit.setText(value);
                                        isVolumeAutoFill = false;
                                    }
                                }
                            }
                        });
                    }
                }
                // With a second code, the sale-side query is sent only after this reply. With one
                // code, the sale-side reset flag is cleared here because no sale reply will
                // consume it.
                if (stockCode != null && stockCode.length > 1) {
                    if (orderReceiver == null) {
                        orderReceiver = new SaleVolumeQuery();
                    }
                    orderReceiver.request(stockCode[1]);
                } else {
                    isNeedVolumeReset = false;
                }
            }
        }

        /**
         * Sends the buy-side request for code[0] with the current price. Without a contract,
         * buildCurveRequest returns null and nothing is sent.
         */
        public void query(String[] code) {
            stockCode = code;
            String reqParam = buildCurveRequest(code[0]);
            if (reqParam == null) {
                return;
            }
            MiddlewareProxy.request(orderRequestId, priceRequestId,
                    getInstanceId3(), reqParam, true, false);

        }

        /**
         * Dispatcher instance id for this receiver, or -1 when the dispatcher queue is full.
         */
        private int getInstanceId3() {
            int instanceId;
            try {
                instanceId = Dispatcher.getInstanceId(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
                instanceId = -1;
            }
            return instanceId;
        }

        public void release() {
            Dispatcher.removeInstance(this);
        }

        @Override
        public void request() {
        }

    }

    /**
     * 查询第二个委托方式的可委托数量
     */
    public class SaleVolumeQuery implements DispatchOption {
        /**
         * Parses the reply the same way as the buy side, but the count goes to the sale-side view.
         * Unless the reset flag is pending, the volume is set to that count on every reply while a
         * right position is held in close mode.
         */
        @Override
        public void receive(UiMessage msg) {
            if (msg instanceof ResultMessage) {
                ResultMessage resultMsg = (ResultMessage) msg;
                String content = resultMsg.getValue(3887);
                if (content != null && !"".equals(content)) {
                    maxSplitCount = Integer.valueOf(content);// 最大拆分数量
                }
                content = resultMsg.getValue(3886);
                if (content != null) {
                    String[] arrays = content.split("\n");
                    if (arrays.length > 1) {
                        content = arrays[1];
                    }

                    if (content != null && !"".equals(content) && couldSaleNumView != null) {
                        final String text = content;
                        tradeHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDataUpdatable) {
                                    return;
                                }

                                couldSaleNumView.setText(text);

                                if (isNeedVolumeReset) {
                                    isNeedVolumeReset = false;
                                    return;
                                }
                                if (hasQuanliCang && !isKaiCangState) {
                                    volumeEdit.setText(text);
                                }
                            }
                        });
                    }
                }
            }
        }

        /**
         * Sends the sale-side request for one order code. Nothing is sent without a contract.
         */
        public void request(String stockCode) {
            String reqParam = buildCurveRequest(stockCode);
            if (reqParam != null) {
                MiddlewareProxy.request(orderRequestId, priceRequestId,
                        getInstanceId4(), reqParam, true, false);
            }
        }

        private int getInstanceId4() {
            int instanceId;
            try {
                instanceId = Dispatcher.getInstanceId(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
                instanceId = -1;
            }
            return instanceId;
        }

        public void release() {
            Dispatcher.removeInstance(this);
        }

        @Override
        public void request() {
        }

    }

    /**
     * 委托前的合约风险检测
     */
    public class RiskCheckRequester implements DispatchOption {
        /**
         * Operation id for the pre-order risk query, sent together with orderRequestId.
         */
        public static final int RISK_CHECK_REQUEST_ID = 22035;

        public View anchorView;

        private int getInstanceId5() {
            int instanceId;
            try {
                instanceId = Dispatcher.getInstanceId(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
                instanceId = -1;
            }
            return instanceId;
        }

        public void setAnchorView(View view) {
            anchorView = view;
        }

        @Override
        public void receive(UiMessage msg) {
            // A notice with text shows a confirmation dialog, and its OK sends riskRequestId on
            // the page's instance. A notice without text sends riskRequestId straight away.
            if (msg instanceof NoticeMessage) {
                NoticeMessage notice = (NoticeMessage) msg;
                if (notice == null) {
                    return;
                }
                final String title = notice.getCaption();
                final String content = notice.getContent();
                if (content != null && !"".equals(content)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            String okStr = getResources().getString(R.string.button_ok);
                            String cancelStr = getResources().getString(R.string.button_cancel);
                            CustomDialog dialog = DialogFactory.createDialog(getContext(), title,
                                    (CharSequence) content, cancelStr, okStr);
                            final Dialog dialog2 = dialog;
                            ((Button) dialog2.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MiddlewareProxy.request(orderRequestId, riskRequestId, getInstanceId(), "");
                                    if (dialog2 != null) {
                                        dialog2.dismiss();
                                    }
                                }
                            });
                            ((Button) dialog2.findViewById(R.id.cancel_btn))
                                    .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dialog2 != null) {
                                        dialog2.dismiss();
                                    }
                                }
                            });
                            dialog.show();
                        }
                    });
                } else {
                    MiddlewareProxy.request(orderRequestId, riskRequestId, getInstanceId(), "");
                }
            }
        }

        /**
         * Rebuilds the order from the tapped button's text, which also sets isBuyAction for the
         * later confirmation dialog. The risk query is then sent under this receiver's own
         * instance.
         */
        @Override
        public void request() {
            if (pendingButton == null) {
                return;
            }
            String title = pendingButton.getText().toString();
            String reqParam = buildOrderParams(title);
            MiddlewareProxy.request(orderRequestId, RISK_CHECK_REQUEST_ID, getInstanceId5(), reqParam);
        }

        public void release() {
            Dispatcher.removeInstance(this);
        }
    }

    /**
     * Re-derives buttons and hints from the mode, the option type and the checkbox. In open mode,
     * type C shows the covered checkbox and other types hide it; in close mode, other types hide
     * it. It ends by re-querying quantities, and does nothing without a contract.
     */
    public void chenckChanged() {
        if (selectedContract != null && !stockNameEdit.getText().equals("")) {
            String zh = selectedContract.getOptionType();
            if (isKaiCangState) {
                if ("C".equals(zh)) {
                    checkboxLayout.setVisibility(View.VISIBLE);
                    if (isCheckboxChecked) {
                        setOrderButtons(COVERED_OPEN_LABEL, true, false);
                        setCouldBuyLabels(COVERED_OPEN_HINT, false);
                    } else {
                        setOrderButtons(OPEN_LABELS, true, true);
                        setCouldBuyLabels(OPEN_HINTS, true);
                    }
                } else {
                    checkboxLayout.setVisibility(View.GONE);
                    setOrderButtons(OPEN_LABELS, true, true);
                    setCouldBuyLabels(OPEN_HINTS, true);
                }
            } else {
                if ("C".equals(zh)) {
                    if (isCheckboxChecked) {
                        setOrderButtons(COVERED_CLOSE_LABEL, false, true);
                        setCouldBuyLabels(COVERED_CLOSE_HINT, false);
                    } else {
                        setOrderButtons(CLOSE_LABELS, true, true);
                        setCouldBuyLabels(CLOSE_HINTS, true);
                    }
                } else {
                    checkboxLayout.setVisibility(View.GONE);
                    setOrderButtons(CLOSE_LABELS, true, true);
                    setCouldBuyLabels(CLOSE_HINTS, true);
                }
            }
            sendOrderTypeMessage();
        }
    }

    /**
     * 请求期权合约信息，未登录时先登录
     */
    public void requestQiQuanInfo() {
        // When not logged in, shows the prompt and starts login. Otherwise it queues a refresh if
        // a contract is selected.
        if (!isRuntimeReady()) {
            requestLogin();
            return;
        }
        if (selectedContract != null) {
            Message msg = Message.obtain();
            msg.what = MSG_REFRESH;
            tradeHandler.sendMessage(msg);
        }
    }

    /**
     * Reapplies theme colours and backgrounds to every control each time the page comes forward,
     * and caches the tab colours in the fields.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        int textLightColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int textDarkColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int gree = ThemeManager.getColor(getContext(), R.color.new_green);
        int red = ThemeManager.getColor(getContext(), R.color.new_red);
        int lineColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);

        int yellow = ThemeManager.getColor(getContext(), R.color.new_yellow);
        this.textDarkColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        this.textLightColor = ThemeManager.getColor(getContext(), R.color.text_light_color);

        chicangList.initTheme();
        chedanList.initTheme();

        // 股票名称
        stockNameEdit.setTextColor(textDarkColor);
        stockNameEdit.setHintTextColor(textLightColor);
        stockNameEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
        // 标的券
        bdqNameView.setTextColor(textLightColor);
        // 委托价格 加 减
        priceSubButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.qiquan_sub_bg));
        priceAddButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.qiquan_add_bg));
        // 委托数量 加减
        numSubButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.qiquan_sub_bg));
        numAddButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.qiquan_add_bg));
        // 跌停 涨停价格
        dietingTitleView.setTextColor(textLightColor);
        zhangtingTitleView.setTextColor(textLightColor);
        dietingPriceView.setTextColor(gree);
        zhangtingPriceView.setTextColor(red);
        // 委托数量
        volumeEdit.setHintTextColor(textLightColor);
        volumeEdit.setTextColor(textDarkColor);
        volumeEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
        // 委托价格
        priceEdit.setHintTextColor(textLightColor);
        priceEdit.setTextColor(textDarkColor);
        priceEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
        // 可开可卖
        couldBuyTitleView.setTextColor(textLightColor);
        couldSaleTitleView.setTextColor(textLightColor);
        couldSaleNumView.setTextColor(yellow);
        couldBuyNumView.setTextColor(yellow);

        View zb = findViewById(R.id.kai_ping_cang_view);
        zb.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));

        // Refreshes the open and close tab backgrounds for the current mode, which also re-applies
        // buttons through chenckChanged.
        updateKaiPingTabs();

        buyButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_buy_bg));
        buyButton.setTextColor(textDarkColor);
        saleButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg));
        saleButton.setTextColor(textDarkColor);

        View list = findViewById(R.id.stock_option_list);
        View line3 = list.findViewById(R.id.line1);
        View line4 = list.findViewById(R.id.line2);
        line3.setBackgroundColor(lineColor);
        line4.setBackgroundColor(lineColor);

        // tab
        chicangTab.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        chicangTab.setTextColor(textLightColor);
        chedanTab.setBackgroundResource(0);

        // checkbox
        checkboxLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        checkboxImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.checkbox_unchecked));
        TextView checkboxText = (TextView) findViewById(R.id.checkbox_text);
        checkboxText.setTextColor(textDarkColor);

    }

    /**
     * When the runtime data holds a stock, list type 6 reopens the orders tab. The stock is then
     * cleared, so this happens only once.
     */
    private void syncRuntimeData() {
        RuntimeDataManager runTime = MiddlewareProxy.getmRuntimeDataManager();
        if (runTime != null && runTime.getStockInfo() != null) {
            if (runTime.getListType() == 6) {
                listState = LIST_CHEDAN;
                updateTabColors();
            }
            runTime.setStockInfo(null);
        }
    }

    /**
     * A missing runtime manager counts as logged in.
     */
    private boolean isRuntimeReady() {
        RuntimeDataManager runTime = MiddlewareProxy.getmRuntimeDataManager();
        return runTime == null || runTime.isLogin();
    }

    /**
     * The buttons stay disabled from onForeground until a MSG_REFRESH enables them. The covered
     * checkbox row follows the same state.
     */
    private void enableTradeButtons() {
        buyButton.setEnabled(true);// 启用可点性
        buyButton.setClickable(true);
        saleButton.setEnabled(true);// 启用可点性
        saleButton.setClickable(true);
        checkboxLayout.setVisibility(View.VISIBLE);
    }

    private void disableTradeButtons() {
        buyButton.setEnabled(false);// 禁用可点性
        buyButton.setClickable(false);
        saleButton.setEnabled(false);// 禁用可点性
        saleButton.setClickable(false);
        checkboxLayout.setVisibility(View.GONE);
    }

    /**
     * Refreshes whichever list listState shows; the orders list is used for any value other than
     * LIST_CHICANG.
     */
    private void refreshPositionList() {
        if (listState == LIST_CHICANG && chicangList != null) {
            chicangList.requestByRefresh();
            return;
        }
        if (chedanList != null) {
            chedanList.requestByRefresh();
        }
    }

    /**
     * Hides and releases both keyboards and drops the list. bindInputHelpers must run again before
     * handleInputFocus finds anything.
     */
    private void releaseInputHelpers() {
        if (pendingInputs != null && pendingInputs.size() > 0) {
            for (int i = 0; i < pendingInputs.size(); i++) {
                InputBinding inputBind = pendingInputs.get(i);
                if (inputBind != null) {
                    SoftKeyboard inputController = inputBind.inputController;
                    if (inputController != null) {
                        inputController.hide();
                        inputController.release();
                    }
                }
            }
            pendingInputs = null;
        }
    }

    /**
     * Scans the positions list for rows whose column 3950 equals the contract code and records
     * each row's kind from column 3955. Holding two different kinds sets hasBothCangFlag. Returns
     * whether any kind is held, and false when the list has no model.
     */
    private boolean hasPositionFor(StockInfo stock) {
        List<StockOptionChicangView.ItemModel> chicangList = this.chicangList.getModel();
        if (chicangList == null) {
            return false;
        }
        String code = stock.stockCode;
        for (int i = 0; i < chicangList.size(); i++) {
            StockOptionChicangView.ItemModel viewModel = chicangList.get(i);
            if (code.equals(viewModel.getValue(3950))) {
                String positionType = viewModel.getValue(3955);
                markPositionType(positionType);
                if ((hasQuanliCang && hasBeiduiCangFlag) || (hasQuanliCang && hasYiwuCangFlag)
                        || (hasBeiduiCangFlag && hasYiwuCangFlag)) {
                    hasBothCangFlag = true;
                }
            }
        }
        return hasQuanliCang || hasBeiduiCangFlag || hasYiwuCangFlag;
    }

    /**
     * Unknown kinds leave every flag as it was.
     */
    private void markPositionType(String positionType) {
        if (positionType.equals(POSITION_TYPES[0])) {
            // 权利仓
            hasQuanliCang = true;
        } else if (positionType.equals(POSITION_TYPES[1])) {
            // 备兑仓
            hasBeiduiCangFlag = true;
        } else if (positionType.equals(POSITION_TYPES[2])) {
            // 义务仓
            hasYiwuCangFlag = true;
        }
    }

    /**
     * Picks the mode from positions in priority order: mixed kinds, obligation, right, then
     * covered. Any position means close mode and none means open mode. A covered-only holding
     * ticks the covered box so that chenckChanged picks the covered close button. Finally, the
     * checkbox row is shown only for type C.
     */
    private void applyContractPosition(OptionContract contract) {
        if (contract != null) {
            if (hasPositionFor(contract)) {
                if (hasBothCangFlag) {
                    isKaiCangState = false;
                    setOrderButtons(CLOSE_LABELS, true, true);
                    setCouldBuyLabels(CLOSE_HINTS, true);
                } else if (hasYiwuCangFlag) {
                    isKaiCangState = false;
                    checkboxLayout.setVisibility(View.GONE);
                    setOrderButtons(CLOSE_LABELS, true, true);
                    setCouldBuyLabels(CLOSE_HINTS, true);
                } else if (hasQuanliCang) {
                    isKaiCangState = false;
                    checkboxLayout.setVisibility(View.VISIBLE);
                    setOrderButtons(CLOSE_LABELS, true, true);
                    setCouldBuyLabels(CLOSE_HINTS, true);
                } else if (hasBeiduiCangFlag) {
                    isKaiCangState = false;
                    checkboxLayout.setVisibility(View.VISIBLE);
                    isCheckboxChecked = true;
                    checkboxImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.checkbox_checked));
                }
            } else {
                isKaiCangState = true;
                setOrderButtons(OPEN_LABELS, true, true);
                setCouldBuyLabels(OPEN_HINTS, true);
            }
            updateKaiPingTabs();
            String zhxxxx = contract.getOptionType();
            if ("C".equals(zhxxxx)) {
                checkboxLayout.setVisibility(View.VISIBLE);
            } else {
                checkboxLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * showBuy and showSale say which actions are offered, not which view is used. With only
     * showBuy the sale button shows labels[0]; with only showSale the buy button does. Example:
     * COVERED_OPEN_LABEL with (true, false) puts 备兑卖出开仓 on the sale button. Passing both as false
     * changes nothing.
     */
    private void setOrderButtons(String[] labels, boolean showBuy, boolean showSale) {
        if (showBuy && showSale) {
            buyButton.setText(labels[0]);
            buyButton.setVisibility(View.VISIBLE);
            saleButton.setText(labels[1]);
            saleButton.setVisibility(View.VISIBLE);
        } else if (showSale) {
            buyButton.setText(labels[0]);
            buyButton.setVisibility(View.VISIBLE);
            saleButton.setVisibility(View.GONE);
        } else if (showBuy) {
            saleButton.setText(labels[0]);
            saleButton.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.GONE);
        }
    }

    /**
     * labels[1] is read only when showSale is true; otherwise the sale-side title and count are
     * hidden.
     */
    private void setCouldBuyLabels(String[] labels, boolean showSale) {
        if (showSale) {
            couldBuyTitleView.setText(labels[0]);
            couldSaleTitleView.setText(labels[1]);
            couldSaleTitleView.setVisibility(View.VISIBLE);
            couldSaleNumView.setVisibility(View.VISIBLE);
        } else {
            couldBuyTitleView.setText(labels[0]);
            couldSaleTitleView.setVisibility(View.GONE);
            couldSaleNumView.setVisibility(View.GONE);
        }
    }

    private void clearBuySaleView() {
        buySaleView.clearData();
    }

    /**
     * 恢复为限价输入
     */
    private void resetShijiaInputs() {
        // Returns to limit entry, with the price box visible and the steppers on.
        // selectedPriceTypeIndex is left unchanged.
        shijiaCheckView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ggqq_xianjia));
        shijiaContentView.setVisibility(View.GONE);
        priceEdit.setVisibility(View.VISIBLE);
        priceSubButton.setEnabled(true);
        priceAddButton.setEnabled(true);
    }

    /**
     * Turns the form into order text for title, or posts MSG_ERROR and returns null. It needs
     * selectedContract to be set. It sets isBuyAction from the order code; a title that matches no
     * label leaves the order code empty.
     */
    private String buildOrderParams(String title) {
        String stockId = selectedContract.stockCode;
        // 委托价格
        String stockPrice = priceEdit.getText().toString();
        // 委托量
        String stockVolume = volumeEdit.getText().toString();
        // 股票名字
        String stockName = stockNameEdit.getText().toString();
        // 委托方式 字段code ORDER_CODES
        String priceType = "";

        if (title.equals(OPEN_LABELS[0])) {
            // 买入开仓
            priceType = ORDER_CODES[0];
            isBuyAction = true;
        } else if (title.equals(OPEN_LABELS[1])) {
            // 卖出开仓
            priceType = ORDER_CODES[1];
            isBuyAction = false;
        } else if (title.equals(CLOSE_LABELS[0])) {
            // 买入平仓
            priceType = ORDER_CODES[2];
            isBuyAction = true;
        } else if (title.equals(CLOSE_LABELS[1])) {
            // 卖出平仓
            priceType = ORDER_CODES[3];
            isBuyAction = false;
        } else if (title.equals(COVERED_OPEN_LABEL[0])) {
            // 备兑卖出开仓
            priceType = ORDER_CODES[4];
            isBuyAction = false;// false卖
        } else if (title.equals(COVERED_CLOSE_LABEL[0])) {
            // 备兑买入平仓
            priceType = ORDER_CODES[5];
            isBuyAction = true;// true买
        }

        String stockCodeType;
        // A market price type code is sent only when market orders are enabled and either market
        // entry is showing or xjfok is selected. Otherwise the order is sent as xjgfd.
        if (isShijiaEnabled && (shijiaContentView.getVisibility() == View.VISIBLE || priceTypeCodes[selectedPriceTypeIndex].equals("xjfok"))) {
            stockCodeType = priceTypeCodes[selectedPriceTypeIndex];
        } else {
            stockCodeType = "xjgfd";
        }

        // Checks run in the order contract code, price, volume, and only the first failure is
        // reported. errorCode chooses which field gets focus afterwards.
        TradeError error = new TradeError();
        Message msg = new Message();
        msg.what = MSG_ERROR;
        // 合约代码检查
        if (!isValidContractCode(stockId)) {
            error.errorCode = 0;
            error.errorMessage = "期权合约代码不存在!";
            msg.obj = error;
            tradeHandler.sendMessage(msg);
            return null;
        }

        // 检查委托价格
        int priceResult = checkPriceFormat(stockPrice);
        if (priceResult != 3) {
            error.errorCode = 1;
            if (priceResult == 0) {
                error.errorMessage = "请输入您交易的价格!";
            }
            else if (priceResult == 1) {
                error.errorMessage = "交易价格必须在0和1000之间!";
            }
            else if (priceResult == 2) {
                error.errorMessage = "请输入您交易的价格!";
            }
            msg.obj = error;
            tradeHandler.sendMessage(msg);
            return null;
        }

        // 检查委托数量
        if (!isValidVolume(stockVolume)) {
            error.errorCode = 2;
            if (checkVolumeFormat(stockVolume) == 1) {
                error.errorMessage = "交易数量不能超过100万!";
            } else if (checkVolumeFormat(stockVolume) == 0) {
                error.errorMessage = "请输入您交易的数量!";
            }
            msg.obj = error;
            tradeHandler.sendMessage(msg);
            return null;
        }

        int volume = 0;
        int splitCount = 0;
        int splitUnit = 0;
        try {
            // Splitting example: volume 12 with a per-order size of 5 gives splitCount 3 and
            // splitUnit 5. The volume becomes '5,5,2' and the order code is repeated as
            // 'mrkc,mrkc,mrkc'. The last part is the remainder, volume − (count − 1) × unit.
            volume = Integer.parseInt(stockVolume);
            splitCount = getSplitCount(volume, getHeYueMarketType(), stockCodeType, false);
            splitUnit = getSplitUnit(getHeYueMarketType(), stockCodeType, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // 超过单笔上限时拆成多笔委托
        if (splitCount > 1) {
            String splitPriceType = priceType;
            for (int i = 0; i < splitCount; i++) {
                if (i == 0) {
                    stockVolume = "" + splitUnit;
                } else {
                    splitPriceType = splitPriceType + "," + priceType;
                    if (i == (splitCount - 1)) {
                        stockVolume = stockVolume + "," + (volume - (splitCount - 1) * splitUnit);
                    } else {
                        stockVolume = stockVolume + "," + splitUnit;
                    }
                }
            }
            priceType = splitPriceType;
        }

        // 拼接委托请求
        StringBuffer sb = new StringBuffer();
        // Serialised as newline-separated ctrlcount, ctrlid_n and ctrlvalue_n entries. The values
        // under ids 3015, 3029, 3028, 3030, 3886 and 3033 are the price, order code, contract
        // code, price type, volume and name.
        int ctrlCount = 6;

        sb.append("ctrlcount=").append(ctrlCount).append("\n");
        sb.append("ctrlid_0=").append(3015).append("\n");
        sb.append("ctrlvalue_0=").append(stockPrice).append("\n");

        sb.append("ctrlid_1=").append(3029).append("\n");
        sb.append("ctrlvalue_1=").append(priceType).append("\n");

        sb.append("ctrlid_2=").append(3028).append("\n");
        sb.append("ctrlvalue_2=").append(stockId).append("\n");

        sb.append("ctrlid_3=").append(3030).append("\n");
        sb.append("ctrlvalue_3=").append(stockCodeType).append("\n");

        sb.append("ctrlid_4=").append(3886).append("\n");
        sb.append("ctrlvalue_4=").append(stockVolume).append("\n");

        sb.append("ctrlid_5=").append(3033).append("\n");
        sb.append("ctrlvalue_5=").append(stockName);
        return sb.toString();
    }

    /**
     * Builds the four-field text used by the quantity queries: current price, the order code
     * passed in as priceType, the contract code, and the price type code. Returns null without a
     * contract.
     */
    private String buildCurveRequest(String priceType) {
        StringBuffer sb = null;
        if (selectedContract != null) {
            sb = new StringBuffer();
            int ctrl = 4;
            sb.append("ctrlcount=").append(ctrl).append("\n");
            sb.append("ctrlid_0=").append(3015).append("\n");
            sb.append("ctrlvalue_0=").append(priceEdit.getText().toString()).append("\n");
            sb.append("ctrlid_1=").append(3029).append("\n");
            sb.append("ctrlvalue_1=").append(priceType).append("\n");
            sb.append("ctrlid_2=").append(3028).append("\n");
            sb.append("ctrlvalue_2=").append(selectedContract.stockCode).append("\n");
            sb.append("ctrlid_3=").append(3030).append("\n");
            // Unlike buildOrderParams, this sends the selected price type code whenever market
            // orders are enabled, whichever entry mode is showing.
            sb.append("ctrlvalue_3=").append(isShijiaEnabled ? priceTypeCodes[selectedPriceTypeIndex] : "xjgfd");
        }
        return sb == null ? null : sb.toString();
    }

    /**
     * Formats a single stockcode line that starts with a newline; null in gives null out.
     */
    private String buildStockCodeParams(String stockCode) {
        if (stockCode == null) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        result.append("\nstockcode=").append(stockCode);
        return result.toString();
    }

    /**
     * 请求合约行情及标的券信息
     */
    private void requestStockCurve(String stockCode) {
        // Buffers the contract quote request under frame 4003 on this page's instance, then the
        // underlying request. Both go out on the next requestFlush, as MSG_REFRESH does.
        if (stockCode == null) {
            return;
        }
        MiddlewareProxy.addRequestToBuffer(4003, 4003, getInstanceId(), buildStockCodeParams(stockCode));
        if (stockInfoRequester != null && selectedContract != null) {
            stockInfoRequester.setStockCode2(selectedContract.stockCode);
            stockInfoRequester.request();
        }
    }

    private void sendOrderTypeMessage() {
        // Does nothing with an empty price, because the queries send it. Otherwise posts the order
        // codes for the current mode: open gives mrkc and mckc, close gives mrpc and mcpc, and
        // with the covered box ticked only bdkc or bdpc.
        String priceStr = priceEdit.getText().toString().trim();
        if ("".equals(priceStr)) {
            return;
        }
        String[] codes = null;
        Message msg = Message.obtain();
        if (isKaiCangState) {
            if (isCheckboxChecked) {
                codes = new String[] { ORDER_CODES[4] };
                msg.what = MSG_ORDER_TYPES;
                msg.obj = codes;
                tradeHandler.sendMessage(msg);
            } else {// 买入卖出 开仓
                codes = new String[2];
                codes[0] = ORDER_CODES[0];// "mrkc";
                codes[1] = ORDER_CODES[1];// "mckc";
                msg.what = MSG_ORDER_TYPES;
                msg.obj = codes;
                tradeHandler.sendMessage(msg);
            }
        } else {
            if (isCheckboxChecked) {
                codes = new String[] { ORDER_CODES[5] };
                msg.what = MSG_ORDER_TYPES;
                msg.obj = codes;
                tradeHandler.sendMessage(msg);
            } else {
                codes = new String[2];
                codes[0] = ORDER_CODES[2];// "mrpc";
                codes[1] = ORDER_CODES[3];// "mcpc";
                msg.what = MSG_ORDER_TYPES;
                msg.obj = codes;
                tradeHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 标的券行情信息
     */
    public class UnderlyingRequester implements DispatchOption {

        /**
         * Contract code whose underlying is requested.
         */
        public String stockCode;

        public void setStockCode2(String code) {
            stockCode = code;
        }

        @Override
        public void receive(final UiMessage msg) {
            // Runs on the handler's thread and reads only the first row. The name, value and
            // change columns go to the underlying views. A change containing '-' colours value and
            // change green, and anything else colours them red. The code and name become
            // lastStockInfo for the contract popup.
            if (msg instanceof StuffTableStruct) {
                tradeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        StuffTableStruct stuff = (StuffTableStruct) msg;
                        if (stuff.getRow() > 0 && isDataUpdatable) {
                            int[] ids = new int[] { 55, 10, 34818, 4 };
                            String[] bdqName = stuff.getData(ids[0]);
                            String[] bdqZhangzhi = stuff.getData(ids[1]);
                            String[] bdqZhangfu = stuff.getData(ids[2]);
                            String[] stockCode = stuff.getData(ids[3]);
                            bdqNameView.setText(bdqName[0]);
                            bdqZhangzhiView.setText(bdqZhangzhi[0]);
                            bdqZhangfuView.setText(bdqZhangfu[0]);
                            if (bdqZhangfu[0] != null && !"".equals(bdqZhangfu[0])) {
                                int color = bdqZhangfu[0].contains("-") ? HexinUtils.getTransformedColor(Color.GREEN,
                                        getContext()) : HexinUtils.getTransformedColor(Color.RED, getContext());
                                bdqZhangzhiView.setTextColor(color);
                                bdqZhangfuView.setTextColor(color);
                            }
                            lastStockInfo = new UnderlyingStock(stockCode[0], bdqName[0]);
                        }
                    }
                });
            }
        }

        @Override
        public void request() {
            // Buffers the request under frame 4003 and curveRequestId; nothing is sent without a
            // code.
            String reqParam = buildStockCodeParams(stockCode);
            if (reqParam != null) {
                MiddlewareProxy.addRequestToBuffer(4003, curveRequestId, getInstanceId2(),
                        reqParam);
            }

        }

        private int getInstanceId2() {
            int instanceId;
            try {
                instanceId = Dispatcher.getInstanceId(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
                instanceId = -1;
            }
            return instanceId;
        }

        public void release() {
            Dispatcher.removeInstance(this);
        }
    }

    /**
     * This page's dispatcher instance id, used for orders and quotes so that the replies reach
     * receive. It is -1 when the queue is full.
     */
    private int getInstanceId() {
        int ids;
        try {
            ids = Dispatcher.getInstanceId(this);
        }
        catch (QueueFullException e) {
            e.printStackTrace();
            ids = -1;
        }
        return ids;
    }
}
