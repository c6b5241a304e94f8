/*
 * Batch order entry screen that extends the shared order transaction with a splitting policy
 * (fixed, interval random, decreasing) and an upper and lower per-order limit. Edits to the two
 * limit fields reach upLimit and downLimit only through the text watchers, and picking a policy
 * from the popup resets both fields. When an order is built, the limits are checked against the
 * policy and the static cap chosen in setOtherCtrl, then seven values are packed under PARAM_KEY
 * and sent. The confirmation notice is answered here with a custom dialog, whose OK sends the
 * follow-up request and resets the screen.
 */
package com.evtanix.android.weituo.plxd;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.HexinSpinnerExpandViewWeiTuo;
import com.evtanix.android.weituo.component.TransactionOld;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.HexinKeyboard;
import unnamed.ResultMessage;
import unnamed.RequestFactory;
import unnamed.DialogFactory;
import unnamed.NoticeMessage;
import unnamed.TitleStruct;
import unnamed.MarketChecker;

public class BatchOrderTransaction extends TransactionOld implements HexinSpinnerExpandViewWeiTuo.OnHexinSpinnerItemClickListener {
    /**
     * Market caps for upLimit; setOtherCtrl copies one of them into UP_LIMIT_MAXVALUE.
     */
    public static final int UP_LIMIT_MAXVALUE_CYB = 300000; // 创业板
    public static final int UP_LIMIT_MAXVALUE_HS = 1000000; // 沪深普通
    public static final int UP_LIMIT_MAXVALUE_KCB = 100000; // 科创板
    /**
     * The three policy constants equal their index in policyNames and the spinner position, so
     * onHexinSpinnerItemClick stores the position directly as policy.
     */
    public static int POLICY_GDSL = 0; // 固定数量
    /**
     * 交易页面跳转
     */
    public static int BATCH_ORDER_BUY_PAGEID = 22301;
    public static int BATCH_ORDER_SALE_PAGEID = 22302;
    /**
     * 页面id
     */
    public static int BATCH_ORDER_CONFIRM_PAGEID = 22305;
    public static int POLICY_QJSJ = 1; // 区间随机
    public static int POLICY_SLDJ = 2; // 数量递减
    public static int UP_LIMIT_MINVALUE = 100;
    /**
     * Static, so the cap picked by setOtherCtrl for one stock is shared by every instance until it
     * is set again.
     */
    public static int UP_LIMIT_MAXVALUE = 1000000;
    public static int DOWN_LIMIT_MINVALUE = 100;
    /**
     * Keys are paired by position with the seven values built in buildOrderRequest, so both arrays
     * must keep the same order and length.
     */
    public static int[] PARAM_KEY = {
            2102, 2127, 36648, 36649, 36650, 36651, 36652};
    public HexinSpinnerExpandViewWeiTuo spinnerView = null;
    public PopupWindow policyPopup = null;
    public EditText upLimitEdit, downLimitEdit;
    public UpLimitWatcher upLimitWatcher;
    public DownLimitWatcher downLimitWatcher;
    public TextView policyTv;
    public TextView downLimitTv;
    public ImageView policyArrowImage;
    public RelativeLayout policyLayout;
    public RelativeLayout downLimitLayout;
    public Button refreshButton;

    /**
     * Indexed by policy, both for the label shown and in the confirmation fields.
     */
    public String[] policyNames = new String[]{// 各种策略
            "固定数量", "区间随机", "数量递减"};
    public int policy = POLICY_GDSL;
    /**
     * Written only by the watchers and read by validateLimits, buildOrderRequest and
     * buildConfirmFields.
     */
    public int upLimit = UP_LIMIT_MAXVALUE_HS;
    public int downLimit = 100;
    /**
     * Captured from quantityEdit when the request is built and reused when the confirmation fields
     * are assembled.
     */
    public String quantity = "";
    public String[] cachedItems;

    public BatchOrderTransaction(Context context) {
        super(context);
    }

    public BatchOrderTransaction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatchOrderTransaction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void clear(boolean resetLinkageDate) {

        super.clear(resetLinkageDate);
        cachedItems = null;
    }

    @Override
    public void onClick(View view) {
        // The arrow and the policy label open the same popup; the keyboard is hidden so it does
        // not cover the list.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.policy_arrow_image) {
            showPolicyPopup(policyLayout, policyNames, 1);
            hideSoftKeyboard();
        } else if (id == R.id.policy_tv) {
            showPolicyPopup(policyLayout, policyNames, 1);
            hideSoftKeyboard();
        } else if (id == R.id.refresh_buttom) {
            requestRefresh();
        }
    }


    @Override
    public void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        refreshState();
    }

    private void refreshState() {

    }

    /**
     * 委托策略选择回调
     */
    @Override
    public void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout view, int position, long id, int type) {

        policyPopup.dismiss();
        if (policyTv == null) {
            return;
        }
        if (type == 1) {
            if (position != policy) {
                policyTv.setText(policyNames[position]);
                policy = position;
                updateDownLimitVisibility(position);
                resetLimits();
            }
        }
    }

    /**
     * 按股票所属市场设置单笔上限的最大值
     */
    @Override
    public void setOtherCtrl(ResultMessage resultMessage) {
        super.setOtherCtrl(resultMessage);

        if (MarketChecker.isCybStock((Object) stockInfo)) {
            UP_LIMIT_MAXVALUE = UP_LIMIT_MAXVALUE_CYB;
        } else if (MarketChecker.isKcbStock(stockInfo)) {
            UP_LIMIT_MAXVALUE = UP_LIMIT_MAXVALUE_KCB;
        } else {
            UP_LIMIT_MAXVALUE = UP_LIMIT_MAXVALUE_HS;
        }
        upLimitEdit.setText(String.valueOf(UP_LIMIT_MAXVALUE));
    }

    @Override
    public void initTheme() {

        super.initTheme();
        int dark = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int light = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        TextView nameTv = (TextView) findViewById(R.id.policy_name_tv);
        nameTv.setTextColor(dark);
        policyTv.setTextColor(light);

        TextView numLimitTv = (TextView) findViewById(R.id.up_limit_tv);
        numLimitTv.setTextColor(dark);
        upLimitEdit.setTextColor(light);
        downLimitTv.setTextColor(dark);
        downLimitEdit.setTextColor(light);
        policyArrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_arrow_down));
        if (isBuyTransaction) {
            nameTv.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            findViewById(R.id.up_limit).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            findViewById(R.id.down_limit).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else {
            nameTv.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            findViewById(R.id.up_limit).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            findViewById(R.id.down_limit).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));

        }
        priceValueLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.buy_price_value));
    }

    @Override
    public boolean isShiJiaEnabled() {
        // Market price is offered only if the superclass allows it and the batch-order resource
        // flag is true.
        return super.isShiJiaEnabled() && getResources().getBoolean(R.bool.is_batch_order_shi_jia_enabled);
    }

    @Override
    public void requestBuyOrder() {
        String query = buildOrderRequest("36615", "4507", true);
        if (query == null) {
            return;
        }
        MiddlewareProxy.request(2682, BATCH_ORDER_CONFIRM_PAGEID, getInstanceId(), query);

    }

    @Override
    public void requestSaleOrder() {
        String query = buildOrderRequest("36621", "4530", false);
        if (query == null) {
            return;
        }
        MiddlewareProxy.request(2604, BATCH_ORDER_CONFIRM_PAGEID, getInstanceId(), query);

    }

    @Override
    public void initSoftKeyboard() {
        super.initSoftKeyboard();
        HexinKeyboard.InputFieldConfig upLimitConfig = new HexinKeyboard.InputFieldConfig(upLimitEdit, 3);
        keyboard.addInputField(upLimitConfig);
        HexinKeyboard.InputFieldConfig downLimitConfig = new HexinKeyboard.InputFieldConfig(downLimitEdit, 3);
        keyboard.addInputField(downLimitConfig);
    }

    private void initViews() {
        upLimitEdit = (EditText) findViewById(R.id.up_limit_edit);
        upLimitWatcher = new UpLimitWatcher();
        upLimitEdit.addTextChangedListener(upLimitWatcher);

        downLimitEdit = (EditText) findViewById(R.id.down_limit_edit);
        downLimitWatcher = new DownLimitWatcher();
        downLimitEdit.addTextChangedListener(downLimitWatcher);

        policyTv = (TextView) findViewById(R.id.policy_tv);
        policyTv.setOnClickListener(this);
        policyArrowImage = (ImageView) findViewById(R.id.policy_arrow_image);
        policyArrowImage.setOnClickListener(this);
        downLimitTv = (TextView) findViewById(R.id.down_limit_tv);
        policyLayout = (RelativeLayout) findViewById(R.id.policy_layout);
        downLimitLayout = (RelativeLayout) findViewById(R.id.down_limit);
        // Starts in fixed-quantity mode, where the lower-limit row is hidden.
        updateDownLimitVisibility(POLICY_GDSL);
        refreshButton = (Button) findViewById(R.id.refresh_buttom);
        refreshButton.setOnClickListener(this);
        // The background resource is chosen through ThemeManager.
        refreshButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.refresh_button_img));
    }

    /**
     * Setting the text fires the watchers, which is how upLimit and downLimit are updated. The
     * upper field is set to the cap currently held in UP_LIMIT_MAXVALUE.
     */
    private void resetLimits() {
        // Does nothing before initViews has bound the edits.
        if (upLimitEdit == null || downLimitEdit == null) {
            return;
        }
        upLimitEdit.setText(String.valueOf(UP_LIMIT_MAXVALUE));
        downLimitEdit.setText(String.valueOf(DOWN_LIMIT_MINVALUE));
    }

    private void updateDownLimitVisibility(int policy) {
        // Fixed quantity needs no second number; the other two policies reuse the same row with a
        // different label, lower limit or step size.
        if (downLimitLayout == null || downLimitTv == null) {
            return;
        }
        if (policy == POLICY_GDSL) {
            downLimitLayout.setVisibility(View.GONE);
        } else if (policy == POLICY_QJSJ) {
            downLimitLayout.setVisibility(View.VISIBLE);
            downLimitTv.setText("单笔下限");
        } else {
            downLimitLayout.setVisibility(View.VISIBLE);
            downLimitTv.setText("递减数量");
        }
    }

    /**
     * Collects every broken rule for the current policy into one message, shows it in a dialog and
     * returns false, or returns true when the message stays empty. Example for interval random:
     * upLimit 500 and downLimit 800 fail both checks, so the dialog lists two lines. Fixed
     * quantity checks only that upLimit lies between 100 and the cap.
     */
    private boolean validateLimits() {
        String errMsg = "";
        if (policy == POLICY_GDSL) {
            if (upLimit > UP_LIMIT_MAXVALUE || upLimit < UP_LIMIT_MINVALUE) {
                errMsg += String.format("单笔上限不能小于%s，且不能大于%s", UP_LIMIT_MINVALUE, UP_LIMIT_MAXVALUE);
            }
        } else if (policy == POLICY_SLDJ) {
            if (upLimit > UP_LIMIT_MAXVALUE || upLimit < UP_LIMIT_MINVALUE) {
                errMsg += String.format("单笔上限不能小于%s，且不能大于%s", UP_LIMIT_MINVALUE, UP_LIMIT_MAXVALUE);
                errMsg += "\n";
            }
            // In the decreasing policy downLimit is the step, so only its minimum is checked.
            if (downLimit < DOWN_LIMIT_MINVALUE) {
                errMsg += String.format("递减数量不能小于%s", DOWN_LIMIT_MINVALUE);
            }
        } else {
            // Interval random also requires the lower limit not to exceed the upper one, checked
            // from both sides.
            if (upLimit > UP_LIMIT_MAXVALUE || upLimit < downLimit || upLimit < UP_LIMIT_MINVALUE) {
                errMsg += String.format("单笔上限不能小于单笔下限，且不能大于%s", UP_LIMIT_MAXVALUE);
                errMsg += "\n";
            }
            if (downLimit < DOWN_LIMIT_MINVALUE || downLimit > upLimit) {
                errMsg += String.format("单笔下限不能小于%s，且不能大于单笔上限", DOWN_LIMIT_MINVALUE);
            }
        }
        if (!TextUtils.isEmpty(errMsg)) {
            showMessageDialog(null, errMsg);
            return false;
        }
        return true;
    }

    private void showPolicyPopup(View anchor, String[] items, int defaultSelection) {
        // A new spinner and popup are built on each call; nothing is shown for a null or empty
        // item list.
        if (items != null && items.length > 0) {
            spinnerView = (HexinSpinnerExpandViewWeiTuo) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_spinner_expand_list, null);
            spinnerView.setAdapter(getContext(), items, defaultSelection, this);
            policyPopup = new PopupWindow(anchor);
            float leftWidth = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
            float xOffHeight = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
            // The popup is wider than the anchor by the side margin on each side and is shifted
            // left by one margin, so it overhangs the anchor equally on both sides; it is also
            // moved up by the top margin.
            policyPopup.setWidth(anchor.getWidth() + (int) (leftWidth * 2));
            policyPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            policyPopup.setBackgroundDrawable(new BitmapDrawable());
            policyPopup.setOutsideTouchable(true);
            policyPopup.setFocusable(true);
            policyPopup.setContentView(spinnerView);
            policyPopup.showAsDropDown(anchor, -(int) leftWidth, -(int) xOffHeight);
            // Clearing spinnerView on dismiss lets the next call build a fresh list.
            policyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    if (spinnerView != null) {
                        spinnerView.clearData();
                        spinnerView = null;
                    }
                }
            });
        }
    }

    /**
     * <pre>
     *      获取委托时所需要的字符串
     * </pre>
     */
    @Override
    public String buildOrderRequest(String stockcode, String price, boolean isBuy) {
        // Validation runs only after the superclass accepts the order. The superclass query is
        // then replaced: the values are read from the edit fields rather than from the stockcode
        // and price arguments, and the last value is 3016 for buy or 3020 for sale, the same ids
        // handleNotice waits for.
        String queryString = super.buildOrderRequest(stockcode, price, isBuy);
        if (queryString != null) {
            if (!validateLimits()) {
                return null;
            }
            quantity = quantityEdit.getText().toString();
            String[] valueArr = {
                    stockCodeEdit.getText().toString(),
                    priceEdit.getText().toString(),
                    quantity, String.valueOf(policy),
                    String.valueOf(upLimit), String.valueOf(downLimit),
                    isBuy ? "3016" : "3020",
            };
            queryString = RequestFactory.build(PARAM_KEY, valueArr).build();
        }
        return queryString;
    }

    private void showMessageDialog(String title, String message) {
        String okText = getResources().getString(R.string.button_ok);
        // A null title or message becomes an empty string.
        final Dialog okDialog = DialogFactory.createOneButtonDialog(getContext(), (title == null ? "" : title.toString()), (message != null ? message.toString() : ""), okText);
        Button ok = (Button) okDialog.findViewById(R.id.ok_btn);
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (okDialog != null) {
                    okDialog.dismiss();
                }
            }
        });
        okDialog.show();
    }

    @Override
    public void handleNotice(NoticeMessage notice) {
        if (notice == null) {
            return;
        }
        final int id = notice.getId();
        String title = notice.getCaption();
        String content = notice.getContent();
        if (title != null && content != null) {
            content = content.trim();
            if (id == 3016 || id == 3020) {
                String okText = isBuyTransaction ? "确定买入" : "确定卖出";
                String cancelText = getResources().getString(R.string.button_cancel);
                String buyTitle = getResources().getString(R.string.wt_buy_title);
                String saleTitle = getResources().getString(R.string.wt_sale_title);
                // When a strategy is ticked, a strategy line is inserted before the first line
                // break followed by 您, so the content shows it above the closing prompt.
                if (strategyCheckBox.isChecked()) {
                    content = content.replace("\n您", "\n6.委托策略：" + strategyText + "\n\n您");
                }

                BatchOrderWeituoDialogView view = (BatchOrderWeituoDialogView) LayoutInflater.from(getContext()).inflate(R.layout.batch_order_weituo_dialog_layout, null);
                // buildConfirmFields returns null if reading a field throws, and that null is
                // passed to setData.
                String[] split = buildConfirmFields(content);
                view.setData(getContext(), split, policy, isBuyTransaction);


                final Dialog okDialog = DialogFactory.createDialog(getContext(), title, view, cancelText, okText, true);
                Button ok = (Button) okDialog.findViewById(R.id.ok_btn);
                ok.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (isBuyTransaction) {
                            MiddlewareProxy.request(2617, BATCH_ORDER_BUY_PAGEID, getInstanceId(), null);
                        } else {
                            MiddlewareProxy.request(2618, BATCH_ORDER_SALE_PAGEID, getInstanceId(), null);
                        }
                        resetOrderState();
                        clear(true);
                        resetLimits();
                        stockInfo = null;
                        if (okDialog != null) {
                            okDialog.dismiss();
                        }
                    }
                });
                Button cancel = (Button) okDialog.findViewById(R.id.cancel_btn);
                cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Message msg = new Message();
                        ErrorMessage error = new ErrorMessage();
                        if (okDialog != null) {
                            okDialog.dismiss();
                        }
                        String tempStr = stockCodeEdit.getText().toString();
                        // 股票代码不完整时提示股票不存在
                        if (tempStr.length() < 5) {
                            error.code = 0;
                            error.message = getResources().getString(R.string.stock_not_exist);
                            msg.obj = error;
                            uiHandler.sendMessage(msg);
                        } else {
                            msg.what = 3;
                            msg.obj = stockCodeEdit.getText().toString();
                            uiHandler.sendMessage(msg);
                        }
                    }
                });

                okDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });

                okDialog.show();
                // 确认弹窗已在此处理，父类只收到空消息
                notice = null;
            }
            // For other notice ids the notice goes to the superclass unchanged.
            super.handleNotice(notice);
        }
    }

    /**
     * Builds seven display strings: code, name, price with 元, quantity with 股, policy text, limit
     * text and the notice content. Example: interval random with downLimit 200 and upLimit 800
     * gives policy 区间随机 and limit [200,800]; decreasing with step 100 gives 数量递减100 and a range
     * from the minimum 100 to upLimit.
     */
    private String[] buildConfirmFields(String content) {
        try {
            String[] split;
            if (policy == POLICY_GDSL) {
                split = new String[]{
                        stockCodeEdit.getText().toString(),
                        stockNameView.getText().toString(),
                        priceEdit.getText() + "元",
                        quantity + "股",
                        policyNames[policy],
                        String.valueOf(upLimit),
                        content
                };
            } else if (policy == POLICY_QJSJ) {
                split = new String[]{
                        stockCodeEdit.getText().toString(),
                        stockNameView.getText().toString(),
                        priceEdit.getText() + "元",
                        quantity + "股",
                        policyNames[policy],
                        "[" + downLimit + "," + upLimit + "]",
                        content
                };
            } else {
                split = new String[]{
                        stockCodeEdit.getText().toString(),
                        stockNameView.getText().toString(),
                        priceEdit.getText() + "元",
                        quantity + "股",
                        policyNames[policy] + downLimit,
                        "[" + UP_LIMIT_MINVALUE + "," + upLimit + "]",
                        content
                };
            }
            return split;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Carried in Message.obj for the short-stock-code error posted from the cancel button.
     */
    public class ErrorMessage {
        public int code;
        public String message;
    }

    public class UpLimitWatcher implements TextWatcher {
        /**
         * Taken from the static cap when the watcher is created in initViews and not updated by
         * later setOtherCtrl calls.
         */
        public int maxValue = UP_LIMIT_MAXVALUE;
        public int minValue = UP_LIMIT_MINVALUE;

        /**
         * Empty text gives 0, which then fails the minimum check. Text that does not parse as an
         * int, including a number too large for int, falls back to maxValue: typing 9999999999
         * leaves upLimit at the cap read when the watcher was created.
         */
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                String text = s.toString();
                int value = maxValue;
                try {
                    value = Integer.parseInt(text);
                } catch (Exception e) {
                }
                upLimit = value;
            } else {
                upLimit = 0;
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    }

    public class DownLimitWatcher implements TextWatcher {

        public int maxValue = UP_LIMIT_MAXVALUE;
        public int minValue = UP_LIMIT_MINVALUE;

        /**
         * Same parsing as the upper field: empty gives 0, and unparsable or overflowing text falls
         * back to maxValue, which here is the upper cap read when the watcher was created.
         */
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                String text = s.toString();
                int value = maxValue;
                try {
                    value = Integer.parseInt(text);
                } catch (Exception e) {
                }
                downLimit = value;
            } else {
                downLimit = 0;
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    }

    /**
     * Returns the keyboard height, computed as densityDpi times the key_height pixel size, minus
     * the distance from the top of the stock list's visible rectangle to the bottom of the screen.
     */
    private int getMoveDistance() {
        LinearLayout stockListView = (LinearLayout) findViewById(R.id.stock_list);
        Rect rect = new Rect();
        stockListView.getGlobalVisibleRect(rect);
        int statusBarHeight = rect.top;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int dowmDistance = screenHeight - statusBarHeight;
        int keyHeightDimes = getResources().getDimensionPixelSize(R.dimen.key_height);
        int keyBoardHeight = getResources().getDisplayMetrics().densityDpi * keyHeightDimes;

        return keyBoardHeight - dowmDistance;
    }

}
