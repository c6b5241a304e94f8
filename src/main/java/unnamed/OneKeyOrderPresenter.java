/*
 * Drives a one-key quote/order list screen: it loads rows from the model, turns the returned table
 * columns into item beans and pushes them to the view. It then tracks the user's price and number
 * edits, the hints and the checked state on those beans. The confirm button leads through one or
 * two dialogs to the model's submit and placeOrders calls, and finally to a result page. All
 * index-based methods share the stockItems list built by the last load. attach must run before
 * anything else because it sets view and model, and onRemove unregisters the listener and disposes
 * every subscription kept in disposables.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.weituo.zxqygz.bean.InquiryPriceItemBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class OneKeyOrderPresenter implements InquiryPriceContract.Presenter, AuthProcessListener {

    /*当前视图*/
    private InquiryPriceContract.View2 view;

    /*当前基础数据实体*/
    private InquiryPriceContract.Model model;

    /*交易类型*/
    private int tradeType;

    /*当前一键询价列表数据*/
    private List<InquiryPriceItemBean> stockItems;

    /*当前订单报价列表*/
    private List<InquiryPriceItemBean> pendingItems;

    /**
     * Collects the Disposables from loading and submitting so that onRemove can stop callbacks
     * into a removed view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();



    /**
     * 添加监听
     */
    @Override
    public void attach(@NonNull InquiryPriceContract.View2 view, int tradeType) {
        // attach loads nothing itself; within this class the list is loaded only by onRefresh and
        // after a submission.
        this.view = view;
        this.model = new InquiryPriceModel();
        this.model.setTradeType(tradeType);
        this.tradeType = tradeType;

        MiddlewareProxy.addAuthProcessListener(this);
    }

    /**
     * 移除监听
     */
    @Override
    public void onRemove() {
        MiddlewareProxy.removeAuthProcessListener(this);
        disposables.clear();
    }

    /**
     * 加载 Stock 数据
     */
    private void loadStockList() {

        // 0) 上层状态置空
        stockItems = null;
        // The view is reset before the request so that a stale list, submit button or all-selected
        // button is not shown while the load is pending.
        view.updateSubmitState(false);
        view.updateStockList(null);
        view.updateNoDataViewState(false);
        view.updateAllSelectedBtnState(false, false);

        // 1) 请求交易类型
        model.loadStocks().subscribe(new Observer<UiMessage>() {

            @Override
            public void onNext(UiMessage message) {

                // 1.1) 准备变量
                Resources resources = view.getContext().getResources();
                String inquiryPriceLabel;
                String inquiryNumberLabel;
                String pageTitle;
                // tradeType 3362 selects the apply-labelled strings here, and the same value also
                // selects state sorting and price auto-fill below.
                if (tradeType == 3362) {
                    // 申购
                    inquiryPriceLabel = resources.getString(R.string.zxqygz_one_key_apply_price_label);
                    inquiryNumberLabel = resources.getString(R.string.zxqygz_one_key_apply_number_label);
                    pageTitle = resources.getString(R.string.zxqygz_one_key_trade_detail_page_title_apply);
                } else {
                    // 询价
                    inquiryPriceLabel = resources.getString(R.string.zxqygz_one_key_inquiry_price_label);
                    inquiryNumberLabel = resources.getString(R.string.zxqygz_one_key_inquiry_number_label);
                    pageTitle = resources.getString(R.string.zxqygz_one_key_trade_detail_page_title_inquiry);
                }

                // 1.2) 解析Stuff数据
                List<InquiryPriceItemBean> items = new LinkedList<>();
                // Any message that is not a StuffTableStruct leaves items empty, so the view shows
                // the no-data state.
                if (message instanceof StuffTableStruct) {
                    StuffTableStruct struct = (StuffTableStruct) message;

                    String[] stockNames = struct.getData(2103);
                    String[] stockCodes = struct.getData(2102);
                    String[] zgStockCodes = struct.getData(2247);
                    String[] priceMinStrs = struct.getData(2935);
                    String[] priceMaxStrs = struct.getData(2934);
                    String[] numberMinStrs = struct.getData(2224);
                    String[] numberMaxStrs = struct.getData(2223);
                    String[] stateTypes = struct.getData(2105);
                    String[] priceUnits = struct.getData(2628);
                    String[] tradeUnits = struct.getData(2222);
                    String[] tradeMarkets = struct.getData(2108);

                    // These six columns are required; if any is missing the list stays empty. The
                    // columns checked with != null further down are optional and only fill their
                    // field when present.
                    if (stockNames == null || stockCodes == null || priceMinStrs == null || priceMaxStrs == null || numberMinStrs == null
                            || numberMaxStrs == null) {
                        // 数据不全，返回
                    } else {
                        // 数据赋值
                        for (int index = 0; index < stockNames.length; index++) {
                            InquiryPriceItemBean bean = new InquiryPriceItemBean();
                            bean.isChecked = false;

                            bean.stockName = stockNames[index];
                            bean.stockCode = stockCodes[index];

                            // 报价部分
                            bean.priceMinStr = formatPrice(priceMinStrs[index]);
                            bean.priceMaxStr = formatPrice(priceMaxStrs[index]);

                            // 数量部分
                            bean.numberMinStr = stripDecimals(numberMinStrs[index]);
                            bean.numberMaxStr = stripDecimals(numberMaxStrs[index]);

                            // 其他
                            bean.priceLabel = inquiryPriceLabel;
                            bean.numberLabel = inquiryNumberLabel;

                            // 字段填补
                            if (priceUnits != null) {
                                bean.priceUnit = priceUnits[index];
                            }

                            if (tradeUnits != null) {
                                bean.numberUnit = tradeUnits[index];
                            }

                            if (tradeMarkets != null) {
                                bean.tradeMarket = tradeMarkets[index];
                            }

                            // 申购时, 可报范围相等则自动填充价格
                            if (tradeType == 3362) {

                                if (stateTypes != null) {
                                    bean.stateType = stateTypes[index];
                                }

                                // Equal bounds leave only one possible price, so it is pre-filled;
                                // e.g. min "10.00" and max "10.00" give priceInputStr "10.00",
                                // while an empty min fills nothing.
                                if (!TextUtils.isEmpty(bean.priceMinStr) && TextUtils.equals(bean.priceMinStr, bean.priceMaxStr)) {
                                    bean.priceInputStr = bean.priceMinStr;
                                } else {
                                    bean.priceInputStr = "";
                                }
                            } else {
                                bean.priceInputStr = "";
                            }

                            bean.numberInputStr = "";

                            if (zgStockCodes != null) {
                                bean.zgStockCode = zgStockCodes[index];
                            }

                            // 条目类型
                            bean.beanType = tradeType;

                            // 详情页title
                            bean.detailPageTitle = pageTitle;

                            items.add(bean);
                        }
                    }
                }

                // 1.3) 排序
                List<InquiryPriceItemBean> sortedItems = items;
                // sortByState also sets isChecked and isEnable, so for the other trade types those
                // flags keep their bean defaults apart from isChecked=false set above.
                if (tradeType == 3362) {
                    sortedItems = sortByState(sortedItems);
                }

                // 1.4) 赋值
                stockItems = sortedItems;

                // 1.5) 通知视图
                view.updateNoDataViewState(stockItems == null || stockItems.isEmpty());
                view.updateStockList(stockItems);
                // Button states are recomputed from the new list, because sorting may have
                // pre-checked rows.
                updateButtonStates();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the list stays null, as set at the start of the load, so index-based
                // calls do nothing until the next load.
                view.updateNoDataViewState(true);
                if (!TextUtils.isEmpty(e.getMessage())) {
                    view.showToast(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }
        });

    }

    /**
     * 更新 报价
     *
     * @param index           监听下标
     * @param editTextContent EditText内容
     */
    @Override
    public void onPriceChanged(int index, String editTextContent) {

        // Out-of-range or stale indexes are ignored silently.
        if (this.stockItems != null && !stockItems.isEmpty() && index >= 0 && index < stockItems.size()) {
            InquiryPriceItemBean bean = stockItems.get(index);

            // 赋值
            bean.priceInputStr = editTextContent;

            // 范围提示, 只在用户输入时进行判断
            if (TextUtils.isEmpty(editTextContent)) {
                // An empty field never shows the range hint; only text that is present is compared
                // with the min/max range.
                bean.showPriceHint = false;
            } else {
                bean.showPriceHint = !isPriceInputValid(bean);
            }

            // 勾选逻辑, 报价, 数量任一合法即勾选
            if (isInvalidPrice(editTextContent) && isInvalidNumber(bean.numberInputStr)) {
                // 报价, 数量均不合法, 取消勾选
                setItemChecked(index, false);
            } else {
                // 报价, 数量任一合法, 勾选
                setItemChecked(index, true);
            }
        }

    }

    /**
     * 更新 数量
     *
     * @param index           监听下标
     * @param editTextContent EditText内容
     */
    @Override
    public void onNumberChanged(int index, String editTextContent) {

        // Mirrors onPriceChanged, with the roles of number and price swapped.
        if (this.stockItems != null && !stockItems.isEmpty() && index >= 0 && index < stockItems.size()) {
            InquiryPriceItemBean bean = stockItems.get(index);
            bean.numberInputStr = editTextContent;

            // 范围提示
            if (TextUtils.isEmpty(editTextContent)) {
                bean.showNumberHint = false;
            } else {
                bean.showNumberHint = !isNumberInputValid(bean);
            }

            // 勾选逻辑, 报价, 数量任一合法即勾选
            if (isInvalidNumber(editTextContent) && isInvalidPrice(bean.priceInputStr)) {
                // 报价, 数量均不合法, 取消勾选
                setItemChecked(index, false);
            } else {
                // 报价, 数量任一合法, 勾选
                setItemChecked(index, true);
            }
        }

    }

    /**
     * 单一点击
     *
     * @param index 点击下标
     */
    @Override
    public void setItemChecked(int index, boolean isChecked) {
        if (stockItems != null && !stockItems.isEmpty() && index >= 0 && index < stockItems.size()) {
            InquiryPriceItemBean bean = stockItems.get(index);
            bean.isChecked = isChecked;
            // Each change recounts the enabled rows for the buttons and refreshes only the changed
            // row.
            updateButtonStates();
            view.updateStockList(index);
        }
    }

    @Override
    public void onConfirmClick() {
        // allSelectedValid returns true for a null or empty list, so this check can pass with
        // nothing selected; confirmSubmit then deals with an empty selection.
        if (allSelectedValid(stockItems) == false) {
            if (this.tradeType == 3362) {
                view.showToast(view.getContext().getResources().getString(R.string.zxqygz_one_key_apply_input_empty_tip));
            } else {
                view.showToast(view.getContext().getResources().getString(R.string.zxqygz_one_key_inquiry_input_empty_tip));
            }
        } else {

            // 二次确定弹窗
            Resources resources = view.getContext().getResources();
            final String okStr;
            final String tipMsg;
            if (this.tradeType == 3362) {
                tipMsg = resources.getString(R.string.zxqygz_sgwt_confirm_tip);
                okStr = resources.getString(R.string.zxqygz_one_key_apply_confirm_ok_btn);
            } else {
                tipMsg = resources.getString(R.string.zxqygz_xjwt_confirm_tip);
                okStr = resources.getString(R.string.zxqygz_one_key_xjwt_confirm_ok_btn);
            }
            this.view.showMsgDialog(resources.getString(R.string.dialog_alert_title), tipMsg, resources.getString(R.string.cacel), okStr).subscribe(result -> {
                // code == 1, 点击确认按钮
                if (result == 1) {
                    confirmSubmit();
                }
            });
        }
    }

    @Override
    public void gotoDetailPage(int index) {

        if (stockItems != null && !stockItems.isEmpty() && index >= 0 && index < stockItems.size()) {
            view.gotoDetailPage(stockItems.get(index));
        }
    }

    @Override
    public void setAllChecked(boolean isChecked) {
        if (stockItems != null && !stockItems.isEmpty()) {
            // Every row is flagged, disabled ones included; confirmSubmit and updateButtonStates
            // later skip rows with isEnable false.
            for (InquiryPriceItemBean chidlren : stockItems) {
                chidlren.isChecked = isChecked;
            }
            // The submit state follows the flag directly instead of the count made in
            // updateButtonStates, and the all-selected button is not refreshed here.
            view.updateSubmitState(isChecked);
            view.updateStockList();
        }
    }

    @Override
    public void showTip() {
        Resources resources = view.getContext().getResources();
        String msg;
        if (this.tradeType == 3362) {
            msg = resources.getString(R.string.zxqygz_sgwt_confirm_tip_simple);
        } else {
            msg = resources.getString(R.string.zxqygz_xjwt_confirm_tip_simple);
        }
        view.showMsgDialog(resources.getString(R.string.dialog_alert_title), msg, null, resources.getString(R.string.ok_str)).subscribe(result -> {});
    }

    @Override
    public void increaseNumber(int index) {
        // Stepping goes through onNumberChanged so that the hint and the checked state update as
        // they do for typed input.
        InquiryPriceItemBean bean = stepNumber(true, stockItems, index);
        if (bean != null) {
            onNumberChanged(index, bean.numberInputStr);
        }
    }

    @Override
    public void decreaseNumber(int index) {
        InquiryPriceItemBean bean = stepNumber(false, stockItems, index);
        if (bean != null) {
            onNumberChanged(index, bean.numberInputStr);
        }
    }

    @Override
    public void increasePrice(int index) {
        // Same as the number steppers, but through stepPrice and onPriceChanged.
        InquiryPriceItemBean bean = stepPrice(true, stockItems, index);
        if (bean != null) {
            onPriceChanged(index, bean.priceInputStr);
        }
    }

    @Override
    public void decreasePrice(int index) {
        InquiryPriceItemBean bean = stepPrice(false, stockItems, index);
        if (bean != null) {
            onPriceChanged(index, bean.priceInputStr);
        }
    }

    @Override
    public void onRefresh(final boolean isHand) {
        // The load runs on the UI thread (the auth result may come on another), as it updates the view.
        ThreadUtils.runOnUiThread(() -> {
            loadStockList();
        });
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    /**
     * 收集已勾选条目并提交报价, 无勾选时先弹窗提示用户
     */
    private void confirmSubmit() {

        // 已勾选数据
        List<InquiryPriceItemBean> detailList = new LinkedList<>();
        // A null list means no load has succeeded, so there is nothing to submit.
        if (stockItems == null) {
            return;
        }
        for (InquiryPriceItemBean bean : stockItems) {
            // Only rows that are both enabled and checked are sent; disabled rows stay out even if
            // setAllChecked flagged them.
            if (bean.isEnable == true && bean.isChecked == true) {
                detailList.add(bean);
            }
        }

        if (detailList.isEmpty()) {
            Resources resources = view.getContext().getResources();
            String okStr = resources.getString(this.tradeType == 3362 ? R.string.zxqygz_one_key_apply_confirm_ok_btn : R.string.zxqygz_one_key_xjwt_confirm_ok_btn);
            String tipMsg;
            if (this.tradeType == 3362) {
                tipMsg = resources.getString(R.string.zxqygz_one_key_apply_select_empty_tip);
            } else {
                tipMsg = resources.getString(R.string.zxqygz_one_key_inquiry_select_empty_tip);
            }
            // The dialog's result is ignored, so any emission, whichever button produced it,
            // submits the empty list.
            view.showMsgDialog(resources.getString(R.string.dialog_alert_title), tipMsg, null, okStr).subscribe(code -> {
                // 用户知晓后, 直接报价
                submitOrders(detailList);

            });
        } else {
            submitOrders(detailList);
        }


    }

    /**
     * Three chained steps: the submit acknowledgement, then the user's dialog choice, then the
     * placeOrders reply. Each step returns Observable.empty() to end the chain quietly, and only
     * an Integer from a dialog in the last step reaches onNext.
     */
    private void submitOrders(@NonNull List<InquiryPriceItemBean> detailList) {
        model.submit(detailList).flatMap(ackMessage -> {

            if (ackMessage instanceof FramePacket) {
                FramePacket fp = (FramePacket) ackMessage;
                // Only type 5 carries the JSON item list; other frame types end the chain without
                // feedback.
                if (fp.getType() == 5) {
                    String jsonResult = decodeGb2312Json(fp.getPayload());
                    pendingItems = parseItems(jsonResult);
                    // 分流
                    if (pendingItems != null && !pendingItems.isEmpty()) {
                        // The Integer from the confirm dialog is passed on to the next flatMap.
                        return view.showConfirmDialog(pendingItems);
                    } else {
                        // 空数组 -- 不分流
                    }
                } else {
                    // 错误 -- 不分流
                }
            } else if (ackMessage instanceof NoticeMessage) {
                NoticeMessage notice = (NoticeMessage) ackMessage;
                Resources resources = view.getContext().getResources();
                // The result of this message dialog also flows into the next step, where only a
                // value of 2 would place orders.
                return view.showMsgDialog(notice.getCaption(), notice.getMessage(), null, resources.getString(R.string.ok_str));
            } else {
                // 错误 -- 不分流
            }
            return Observable.empty();
        }).flatMap(result -> {
            // 选择“确认”，提交订单，接口返回后，跳转结果页; 否则不提交订单
            if (result.intValue() == 2) {
                // 用户点击确定按钮
                if (pendingItems != null && !pendingItems.isEmpty()) {
                    List<InquiryPriceItemBean> details = pendingItems;
                    // Cleared before placing so that a second emission cannot place the same
                    // orders again.
                    pendingItems = null;
                    return model.placeOrders(details);
                } else {
                    // 异常 -- 不分流
                }
            } else {
                // 用户没有点击确认 -- 不分流
            }
            return Observable.empty();
        }).flatMap(message -> {
            if (message instanceof FramePacket) {
                FramePacket fp = (FramePacket) message;
                if (fp.getType() == 5) {
                    String jsonResult = decodeGb2312Json(fp.getPayload());
                    List<InquiryPriceItemBean> orders = parseItems(jsonResult);

                    // 刷新列表
                    loadStockList();

                    // 显示结果页
                    view.gotoResultPage(orders);
                } else {
                    // 错误 -- 不分流
                }
            } else if (message instanceof NoticeMessage) {
                NoticeMessage notice = (NoticeMessage) message;
                Resources resources = view.getContext().getResources();
                // The result of this notice dialog reaches onNext, which reloads the list.
                return view.showMsgDialog(notice.getCaption(), notice.getMessage(), null, resources.getString(R.string.ok_str));
            } else {
                // 错误 -- 不分流
            }
            return Observable.empty();
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onNext(Integer result) {
                loadStockList();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    view.showToast(e.getMessage());
                }
                // Errors from any step reload the list, so the screen reflects the server state
                // after a partial failure.
                loadStockList();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }
        });
    }

    private InquiryPriceItemBean stepPrice(boolean addOrSub, List<InquiryPriceItemBean> stockItems, int pos) {
        if (stockItems != null && !stockItems.isEmpty() && pos >= 0 && pos < stockItems.size()) {
            InquiryPriceItemBean bean = stockItems.get(pos);
            // The calculator gets scale 8, the item minimum (0.0 when priceMinStr does not parse)
            // and the tick from getPriceUnit, with "0.00" as its default value.
            TradePriceCalculator delegate = new TradePriceCalculator.Builder().input(bean.priceInputStr).scale(8).min(HexinUtils.parseDoubleDefault(bean.priceMinStr, 0.0))
                    .op(addOrSub ? "add" : "sub").unit(getPriceUnit(bean)).defaultValue("0.00").build();
            String result = delegate.calculate();
            // A result of "0.00" is shown as an empty field, which isInvalidPrice then treats as
            // no price.
            if ("0.00".equals(result)) {
                bean.priceInputStr = "";
            } else {
                bean.priceInputStr = result;
            }
            return bean;
        }
        return null;
    }

    private InquiryPriceItemBean stepNumber(boolean addOrSub, List<InquiryPriceItemBean> stockItems, int pos) {
        if (stockItems != null && !stockItems.isEmpty() && pos >= 0 && pos < stockItems.size()) {
            InquiryPriceItemBean bean = stockItems.get(pos);
            // The minimum falls back to 100 when numberMinStr does not parse, and the step comes
            // from getTradeUnit.
            TradeNumberCalculator delegate = new TradeNumberCalculator.Builder().input(bean.numberInputStr).scale(9).min(HexinUtils.parseIntegerDefault(bean.numberMinStr, 100))
                    .op(addOrSub ? "add" : "sub").unit(getTradeUnit(bean)).build();
            int result = delegate.calculate();
            // A result of 0 empties the field, which isInvalidNumber and isNumberInputValid treat
            // as no entry.
            if (result == 0) {
                bean.numberInputStr = "";
            } else {
                bean.numberInputStr = result + "";
            }
            return bean;
        }
        return null;
    }

    /*获取数量单位*/
    private int getTradeUnit(InquiryPriceItemBean bean) {
        // 数量
        String tradeUnitStr = bean.numberUnit;
        int tradeUnit = 100;
        // A missing or non-numeric unit falls back to 100. A decimal form such as "100.0" is
        // parsed as a double and truncated to 100.
        if (HexinUtils.isNumerical(tradeUnitStr) == false) {
            tradeUnit = 100;
        } else {
            if (HexinUtils.isDigital(tradeUnitStr)) {
                tradeUnit = Integer.parseInt(tradeUnitStr);
            } else {
                tradeUnit = (int) Double.parseDouble(tradeUnitStr);
            }
        }
        return tradeUnit;
    }

    /*获取报价单位*/
    private double getPriceUnit(InquiryPriceItemBean bean) {
        // 价格
        String priceUnitStr = bean.priceUnit;
        double priceUnit = 0.01;
        // A missing or non-decimal tick falls back to 0.01.
        if (TextUtils.isEmpty(priceUnitStr) || HexinUtils.isNumberDecimal(priceUnitStr) == false) {
            priceUnit = 0.01;
        } else {
            priceUnit = Double.parseDouble(priceUnitStr);
        }
        return priceUnit;
    }

    /**
     * 是否不合法数量
     */
    public boolean isInvalidNumber(String numberInputStr) {
        // Requires an integer with a non-zero value: "" , "1.5" and "0" are invalid, "300" is
        // valid.
        boolean isIllegalInput = TextUtils.isEmpty(numberInputStr) || HexinUtils.isInteger(numberInputStr) == false || Long.parseLong(numberInputStr) == 0;
        return isIllegalInput;
    }

    /**
     * 是否不合法报价
     */
    public boolean isInvalidPrice(String priceInputStr) {
        // Decimals are accepted here, unlike for number; "0" and "0.00" are invalid because they
        // parse to 0.
        boolean isIllegalInput = TextUtils.isEmpty(priceInputStr) || HexinUtils.isNumerical(priceInputStr) == false || Double.parseDouble(priceInputStr) == 0;
        return isIllegalInput;
    }

    /**
     * 已勾选的可用条目报价和数量是否均大于0
     */
    private boolean allSelectedValid(List<InquiryPriceItemBean> items) {
        if (items != null && !items.isEmpty()) {
            for (InquiryPriceItemBean bean : items) {
                // Stricter than the per-field checks: every enabled, checked row needs both a
                // price above 0 and an integer number above 0. A row checked because only one
                // field was valid fails here.
                if (bean.isEnable && bean.isChecked && (!HexinUtils.isNumerical(bean.priceInputStr)
                        || Double.parseDouble(bean.priceInputStr) <= 0.0 || !HexinUtils.isInteger(bean.numberInputStr)
                        || Long.parseLong(bean.numberInputStr) <= 0L)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 是否合法数量
     */
    private boolean isNumberInputValid(InquiryPriceItemBean bean) {
        // An empty field and an input of 0 both count as valid, so neither shows a hint. Decimals
        // are truncated first, e.g. with min 100 and max 1000, "50" is out of range and "150.7"
        // counts as 150, which is valid.
        if (TextUtils.isEmpty(bean.numberInputStr)) {
            return true;
        } else {
            try {
                int max = (int) Double.parseDouble(bean.numberMaxStr);
                int min = (int) Double.parseDouble(bean.numberMinStr);
                int input = (int) Double.parseDouble(bean.numberInputStr);
                if (input == 0) {
                    return true;
                } else if (input >= min && input <= max) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * 是否合法报价
     */
    private boolean isPriceInputValid(InquiryPriceItemBean bean) {

        if (TextUtils.isEmpty(bean.priceInputStr)) {
            return true;
        } else {
            try {
                // BigDecimal compares the decimal strings exactly; e.g. min "9.50", max "10.50"
                // and input "10.6" give false, while "10.50" is accepted because both bounds are
                // inclusive.
                BigDecimal max = new BigDecimal(bean.priceMaxStr);
                BigDecimal min = new BigDecimal(bean.priceMinStr);
                BigDecimal input = new BigDecimal(bean.priceInputStr);
                if (input.compareTo(new BigDecimal(0)) == 0) {
                    return true;
                } else if (input.compareTo(max) <= 0 && input.compareTo(min) >= 0) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * 报价格式化展示, 保留两位小数
     */
    private String formatPrice(String priceStr) {
        // Empty or null input maps to "", which keeps the price auto-fill check in loadStockList
        // from firing.
        if (TextUtils.isEmpty(priceStr)) {
            return "";
        }
        return HexinUtils.formatStringWithDot(priceStr, 2, true);

    }

    /**
     * 将JSON字符串解析为条目列表
     */
    private List<InquiryPriceItemBean> parseItems(String jsonStr) {
        // Empty or null JSON, including a failed decode, gives null, which callers treat as an
        // empty list.
        if (TextUtils.isEmpty(jsonStr)) return null;
        return JsonUtils.parseList(jsonStr, InquiryPriceItemBean.class);
    }

    /**
     * 去除小数部分
     */
    private String stripDecimals(String numberStr) {
        // Only the integer part is kept: "100.5" becomes "100". A trailing dot, as in "100.",
        // splits into one piece and is returned unchanged.
        if (!TextUtils.isEmpty(numberStr) && numberStr.contains(".")) {
            String numberSubstrings[] = numberStr.split("\\.");
            if (numberSubstrings.length > 1) {
                numberStr = numberSubstrings[0];
            }
        }
        return numberStr;
    }

    /**
     * 更新提交及全选按钮状态
     */
    private void updateButtonStates() {
        boolean hasSelections = false;
        boolean allSelected;
        int selectedCount = 0;
        int validCount = 0;
        // Only enabled rows are counted; e.g. 3 enabled rows, all checked, plus 1 disabled row
        // give allSelected true.
        if (stockItems != null) {
            for (InquiryPriceItemBean item : stockItems) {
                if (item.isEnable) {
                    validCount++;

                    if (item.isChecked) {
                        selectedCount++;

                    }

                }
            }

            hasSelections = selectedCount > 0;
            // selectedCount > 0 keeps a list with no enabled rows from reporting all-selected when
            // 0 == 0.
            allSelected = selectedCount == validCount && selectedCount > 0;
        } else {
            allSelected = false;
        }

        // 1) 提交按钮
        view.updateSubmitState(hasSelections);

        // 2) 全选按钮
        view.updateAllSelectedBtnState(validCount > 0, allSelected); // 灰色还是高亮

    }

    /**
     * 按照报价状态进行排序, 1) 状态1放在最前并勾选; 2) 状态2不可报价放在最后; 3) 其他保持顺序
     */
    private List<InquiryPriceItemBean> sortByState(List<InquiryPriceItemBean> inquiryData) {
        // Builds a new list instead of sorting in place, so the caller must use the return value.
        if (inquiryData == null || inquiryData.isEmpty()) {
            return inquiryData;
        } else {
            List<InquiryPriceItemBean> firsts = new LinkedList<>(); // 状态1
            List<InquiryPriceItemBean> elses = new LinkedList<>(); // 其他
            List<InquiryPriceItemBean> lasts = new LinkedList<>(); // 状态2
            for (InquiryPriceItemBean bean : inquiryData) {
                // State "1" rows are pre-checked and moved to the front; state "2" rows are
                // disabled, cleared and moved to the end; all others keep their relative order in
                // the middle.
                if ("1".equals(bean.stateType)) {
                    bean.isChecked = true;
                    bean.isEnable = true;
                    firsts.add(bean);
                } else if ("2".equals(bean.stateType)) {
                    bean.isChecked = false;
                    bean.isEnable = false;
                    bean.numberInputStr = "";
                    bean.priceInputStr = "";
                    lasts.add(bean);
                } else {
                    bean.isChecked = false;
                    bean.isEnable = true;
                    elses.add(bean);
                }
            }
            firsts.addAll(elses);
            firsts.addAll(lasts);
            return firsts;
        }
    }

    /*解析获取的二进制数据*/
    private String decodeGb2312Json(byte[] jsonBytes) {
        String nameJson = null;
        try {
            nameJson = new String(jsonBytes, "gb2312");
            // The string is cut after the last "]" to drop trailing bytes after the JSON array. If
            // no "]" is found, the result is "", which parseItems turns into null.
            nameJson = nameJson.substring(0, nameJson.lastIndexOf("]") + 1);
        } catch (Exception e) {
            // A decoding failure returns null, and the caller treats that as an empty list.
            e.printStackTrace();
        }
        return nameJson;
    }
}
