/*
 * Page component that shows a quota's current, maximum, used and available figures and lets the
 * user submit a new value. request() sends a query through MiddlewareProxy, and receive() fills
 * the figure views from a ResultMessage or shows a NoticeMessage in a message dialog. Pressing
 * confirm validates the input, then either shows an error or posts an RqedConfirmDialog whose OK
 * button submits getEdRequestText(). Views are bound only in onFinishInflate, so the other methods
 * assume inflation has happened, and adjustLimit stays null until the first ResultMessage arrives.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.param.ParamEnum;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionData;
import unnamed.DecimalInputFilter;
import unnamed.DialogFactory;
import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.HexinKeyboard;
import unnamed.NoticeMessage;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.RequestFactory;
import unnamed.RequestPacket;
import unnamed.ResultMessage;
import unnamed.TitleStruct;
import unnamed.UiMessage;
import unnamed.UiThread;
import unnamed.ViewFactory;

public class RzrqAdjustmentRqed extends ConstraintLayout implements PageComponent, DispatchOption, View.OnClickListener, PageLifecycle {

    /**
     * Sentinel with two uses: returned by getInstanceId when Dispatcher throws QueueFullException,
     * and passed to showMsgDialog to mean its OK button must not clear and re-query.
     */
    public static final int INVALID_VALUE = -1;

    // 换行符
    public static final String NEW_LINE = "\n";
    /**
     * Result field whose value is kept in adjustLimit and sent back under parameter 6213 by
     * getEdRequestText.
     */
    public static final int ID_ADJUST_LIMIT = 7211;
    // 当前额度
    public static final int ID_CURRENT_VALUE = 7212;
    public static final int ID_EXTRA_VALUE = 7213;
    public static final int ID_MAX_VALUE = 7218;
    // 可用额度
    public static final int ID_AVAILABLE_VALUE = 7220;
    public static final int ID_USED_VALUE = 7215;

    /**
     * Used for both the query in request() and the submission from RqedConfirmDialog; since the
     * second argument is 20034 in both, only the packet text tells them apart.
     */
    public static final int FUNC_ID_EDTZ = 2699;
    public static final int ID_MODIFY_VALUE = 7216;

    // 确认
    public static final int DIALOG_ID_CONFIRM = 20034;

    /**
     * 功能号
     */
    public static final int PARAM_ID_FUNCTION = 2019;

    /**
     * 融券额度调整
     */
    public static final int REQUEST_ID_EDTZ = 20034;

    // 融券额度调整
    public static final String BIZ_TYPE_EDTZ = "rqedtz";

    /**
     * Text of the last ID_ADJUST_LIMIT value received; null before any ResultMessage has arrived.
     */
    private String adjustLimit;

    /**
     * Keyboard attached to modifyInput in initRefresher; stopped on background and on every click,
     * and set to null by onRemove, after which stopRefresh does nothing.
     */
    private HexinKeyboard refresher;

    private TextView currentValueView;

    private TextView usedValueView;

    private TextView maxValueView;

    private TextView availableValueView;

    private TextView confirmButton;

    private EditText modifyInput;

    public RzrqAdjustmentRqed(Context context) {
        super(context);
    }

    public RzrqAdjustmentRqed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();

        titleStruct.setTitle(ViewFactory.createTitle(getContext(), "融券额度管理"));

        return titleStruct;
    }

    @Override
    public void onBackground() {
        stopRefresh();
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void parseRuntimeParam(ActionData data) {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    private void stopRefresh(){
        if(refresher!=null){
            refresher.stop();
        }
    }

    @Override
    public void onClick(View v) {
        // Stops the keyboard before handling a click, whichever view was tapped.
        stopRefresh();
        switch (v.getId()){
            case R.id.btn_confirm:
                // validateInput returns null for acceptable input, so an empty result leads to the
                // confirmation; otherwise the result is the error text to show.
                String content = validateInput(modifyInput.getText().toString());
                if (TextUtils.isEmpty(content)){
                    showDialog(getResources().getString(R.string.rzrq_edtz_edtz_confirm),
                            getContent(),
                            DIALOG_ID_CONFIRM);
                }else {
                    // INVALID_VALUE keeps the error dialog's OK button from clearing the input and
                    // re-querying, so the typed value stays for correction.
                    showMsgDialog("", content, INVALID_VALUE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Must run before any click or message is handled, since the other methods read these fields;
     * applyTheme and initRefresher come last because they use the views bound here.
     */
    private void bindViews() {
        currentValueView = findViewById(R.id.tv_ed_now_value);
        maxValueView = findViewById(R.id.tv_ed_max_value);
        usedValueView = findViewById(R.id.tv_ed_used_value);
        availableValueView = findViewById(R.id.tv_ed_available_value);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        // The number of allowed decimals comes from an integer resource, so the precision of the
        // new value is set there.
        int decimals = getResources().getInteger(R.integer.xy_edtz_xs_num);
        modifyInput = findViewById(R.id.tv_ed_modify_value);
        modifyInput.setFilters(new InputFilter[]{
                new DecimalInputFilter().withDecimals(decimals)
        });
        applyTheme();
        initRefresher();
    }

    private void initRefresher() {
        refresher = new HexinKeyboard(getContext());
        HexinKeyboard.InputFieldConfig inputFieldConfig = new HexinKeyboard.InputFieldConfig(modifyInput, 2);
        refresher.register(inputFieldConfig);
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.apply_item_bg));

        int titleColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int hintColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int dividerColor = ThemeManager.getColor(getContext(), R.color.new_gray_3);
        int limitColor = ThemeManager.getColor(getContext(), R.color.new_yellow);

        currentValueView.setTextColor(limitColor);
        maxValueView.setTextColor(limitColor);
        usedValueView.setTextColor(limitColor);
        availableValueView.setTextColor(limitColor);

        modifyInput.setHintTextColor(hintColor);
        modifyInput.setTextColor(titleColor);
        confirmButton.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_buy_bg));
        findViewById(R.id.vw_line1).setBackgroundColor(dividerColor);
        findViewById(R.id.vw_line2).setBackgroundColor(dividerColor);
        ((TextView) findViewById(R.id.tv_ed_now)).setTextColor(titleColor);
        ((TextView) findViewById(R.id.tv_ed_modify)).setTextColor(titleColor);
        ((TextView) findViewById(R.id.tv_ed_max)).setTextColor(titleColor);
        ((TextView) findViewById(R.id.tv_ed_used)).setTextColor(titleColor);
        ((TextView) findViewById(R.id.tv_ed_available)).setTextColor(titleColor);

    }

    private void clearInput(){
        modifyInput.setText("");
    }

    /**
     * Used when a notice dialog is acknowledged: empties the typed value, then queries the figures
     * again.
     */
    private void clearAndRequest(){
        clearInput();
        request();
    }

    /**
     * The || short-circuits, so Float.valueOf only sees text that HexinUtils.isNumerical accepted;
     * "0" yields the error text either way, while "12.5" passes both tests and yields null.
     */
    private String validateInput(String input){
        if(!HexinUtils.isNumerical(input) || Float.valueOf(input)<=0){
            return getResources().getString(R.string.rzrq_edtz_rq_error);
        }
        return null;
    }

    /**
     * Uses the notice's own code as refreshAfter, so unless that code is -1 its OK button clears
     * the input and re-queries.
     */
    private void showReplyDialog(final NoticeMessage notice) {
        UiThread.post(this, new Runnable() {
            @Override
            public void run() {
                showMsgDialog(notice.getCaption(), notice.getMessage(), notice.getCode());
            }
        });

    }

    /**
     * An empty title becomes the revise_notice string. With refreshAfter 0 (a notice code, say),
     * OK clears the input and re-queries before dismissing; with -1 it only dismisses.
     */
    public void showMsgDialog(String title, String message,
                              final int refreshAfter) {
        title = TextUtils.isEmpty(title) ? getResources().getString(R.string.revise_notice) : title;
        final Dialog dialog = DialogFactory.createDialog(getContext(),
                title,
                message,
                getResources().getString(R.string.button_ok));

        // If no dialog can be made the message is dropped and no refresh happens.
        if (dialog == null) {
            return;
        }
        View ok = dialog.findViewById(R.id.ok_btn);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (refreshAfter != INVALID_VALUE) {
                    clearAndRequest();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The confirmation dialog is created later through UiThread.post; it calls back into
     * getInstanceId and getEdRequestText when OK is pressed.
     */
    public void showDialog(String title, String content, int dialogId) {
        UiThread.post(this, new RqedConfirmDialog(this, title, content, dialogId));
    }

    /**
     * Four lines: the operation, the current figure as the view now shows it, the new value as
     * typed, and the question. Both values are read from the views at call time, so the current
     * figure is whatever the last ResultMessage put there.
     */
    private String getContent(){
        StringBuffer buffer = new StringBuffer();
        buffer.append("操\t作 ： 融券额度调整");
        buffer.append(NEW_LINE);
        buffer.append("当前额度：");
        buffer.append(currentValueView.getText().toString());
        buffer.append(NEW_LINE);
        buffer.append("新的额度：");
        buffer.append(modifyInput.getText().toString());
        buffer.append(NEW_LINE);
        buffer.append("您是否确认以上融券额度调整？");


        return buffer.toString();
    }

    /**
     * Falls back to INVALID_VALUE (-1) when the dispatcher queue is full; callers still send their
     * request with that id.
     */
    int getInstanceId(){
        int instanceId = INVALID_VALUE;
        try {
            instanceId = Dispatcher.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void request() {
        // REQUEST_ID_EDTZ is the same 20034 the confirm dialog uses, so query and submission share
        // function and request numbers.
        MiddlewareProxy.request(FUNC_ID_EDTZ, REQUEST_ID_EDTZ, getInstanceId(), getEdCXRequestText());
    }

    private String getEdCXRequestText(){
        // The query packet holds only the request-type parameter and the business type string, no
        // user input.
        RequestPacket packet = RequestFactory.create(ParamEnum.Reqtype, 262144);
        packet.put(PARAM_ID_FUNCTION, BIZ_TYPE_EDTZ);
        return packet.build();
    }

    /**
     * Package-private because RqedConfirmDialog calls it on OK. Puts the typed value under 6214
     * and adjustLimit under 6213; RzrqAdjustmentRzed places these two the other way round.
     */
    String getEdRequestText(){
        RequestPacket request = RequestFactory.create();
        request.put(PARAM_ID_FUNCTION, BIZ_TYPE_EDTZ);
        request.put(6214, modifyInput.getText().toString());
        request.put(6213, adjustLimit);
        return request.build();
    }

    @Override
    public void onRemove() {
        Dispatcher.removeInstance(this);
        refresher = null;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    public void receive(UiMessage packet) {
        // Null packets and other message types are ignored; both handled types hand their view
        // work to UiThread.post rather than touching views here.
        if (packet != null){
            if(packet instanceof NoticeMessage){
                showReplyDialog((NoticeMessage)packet);
            }else if(packet instanceof ResultMessage){
                updateLimitViews((ResultMessage)packet);
            }
        }
    }

    /**
     * Every value goes through HexinUtils.getNonString before use; adjustLimit is stored rather
     * than shown, for the later submit packet.
     */
    private void updateLimitViews(final ResultMessage packet) {
        UiThread.post(this, new Runnable() {
            @Override
            public void run() {
                currentValueView.setText(HexinUtils.getNonString(packet.getValue(ID_CURRENT_VALUE)));
                // 最大额度
                maxValueView.setText(HexinUtils.getNonString(packet.getValue(ID_MAX_VALUE)));
                // 已使用额度
                usedValueView.setText(HexinUtils.getNonString(packet.getValue(ID_USED_VALUE)));
                // 可用额度
                availableValueView.setText(HexinUtils.getNonString(packet.getValue(ID_AVAILABLE_VALUE)));
                adjustLimit = HexinUtils.getNonString(packet.getValue(ID_ADJUST_LIMIT));
            }
        });

    }

}
