/*
 * Money-fund redemption screen: a fund table plus a form of fund code and share amount, which
 * sends its requests through MiddlewareProxy under frame 2679. Typing a six-character code asks
 * CODE_QUERY_PAGE_ID for that fund. onResultMessage then fills the share, value and name views. In
 * landscape, picking a table row fills the form straight from the row instead. Submitting
 * validates the form and sends a SUBMIT_PAGE_ID packet. A later notice opens a dialog whose OK
 * sends CONFIRM_PAGE_ID, and notice code 3004 clears the form and re-queries the list.
 * codeWatcher, selectedRow and pendingCode are state that the handlers read and reset.
 */
package com.evtanix.android.weituo.hbjj;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.base.WeiTuoColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionData;
import unnamed.HexinKeyboard;
import unnamed.ConfigManager3;
import unnamed.DialogFactory;
import unnamed.ResultMessage;
import unnamed.RequestPacket;
import unnamed.NoticeMessage;
import unnamed.ScreenUtils;
import unnamed.TitleStruct;

/**
 * 货币基金，基金赎回
 */
public class HbJJjjsh extends WeiTuoColumnDragableTable
        implements View.OnClickListener {

    /** 函数框架 */
    public static final int SHUHUI_FRAME_ID = 2679;

    /** 基金信息查询 */
    public static final int QUERY_PAGE_ID = 20404;
    /** 根据代码查询基金信息 */
    public static final int CODE_QUERY_PAGE_ID = 20405;
    /** 基金赎回提交 */
    public static final int SUBMIT_PAGE_ID = 20406;
    /** 基金赎回确认 */
    public static final int CONFIRM_PAGE_ID = 20407;

    /** 请求参数模板 */
    public static final String CTRL_PREFIX_SINGLE = "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=";
    public static final String CTRL_PREFIX_DOUBLE = "ctrlcount=2\nctrlid_0=2102\nctrlvalue_0=";
    public static final String CTRL_FUND_SUFFIX = "\nctrlid_1=36621\nctrlvalue_1=";

    /** 无选中行时的默认值 */
    public static final int NO_SELECTION = -1;

    /**
     * Any edit here runs codeWatcher. A code set from elsewhere (row click, pendingCode,
     * resetForm) therefore triggers a query or a clear, unless the watcher is detached first, as
     * onItemClick does in landscape.
     */
    public EditText codeEdit;    // 基金代码
    public EditText shareEdit;   // 赎回份额
    /**
     * Points at R.id.productName unless singleLineFundName is on. In that case init swaps it for
     * the single-line view, so every later name write and theme colour goes there.
     */
    public TextView productNameView;  // 基金名称
    public TextView fundValueView;    // 基金净值

    /** 输入框管理 */
    public HexinKeyboard inputManager;

    /** 页面初始化时需要查询的基金代码（如从外部跳转） */
    public String pendingCode = "";
    /** 是否在页面上显示“重置”按钮 */
    public boolean showResetButton = false;
    /** 基金名称是否显示在单行 */
    public boolean singleLineFundName = false;

    /** 代码输入变化监听 */
    public TextWatcher codeWatcher;

    /** 当前选中行的索引 */
    public int selectedRow = NO_SELECTION;

    public HbJJjjsh(Context context) {
		super(context);
	}

	public HbJJjjsh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    // -------------------------------------------------------------------------
    // 初始化
    // -------------------------------------------------------------------------

    @Override
    public void onFinishInflate() {
        // Views are looked up and listeners attached before the base class finishes inflating, so
        // the fields are already set when super.onFinishInflate runs.
        init();
        super.onFinishInflate();
    }

    private void init() {
        // 从功能管理器读取页面配置
        if (MiddlewareProxy.getFunctionManager().getFunctionValue("show_resetButton_Type", 10000) == 0) {
            // Each layout switch comes from the function manager: a value of 0 turns the option
            // on, and any other value leaves it off.
            showResetButton = true;
        }
        if (MiddlewareProxy.getFunctionManager().getFunctionValue("fundName_singleLine_Type", 10000) == 0) {
            singleLineFundName = true;
        }

        // 赎回按钮
        findViewById(R.id.btn_shuhui).setOnClickListener(this);

        // Fund value is only written from column 2626 of a clicked row or from field 2116 of a
        // result message; elsewhere it is only cleared.
        fundValueView = (TextView) findViewById(R.id.fund_value);

        // 赎回输入
        shareEdit = (EditText) findViewById(R.id.shuhui_fene_et);
        productNameView = (TextView) findViewById(R.id.productName);

        // 重置按钮
        if (showResetButton) {
            // The reset button is wired only when enabled. Otherwise its visibility is left as the
            // layout defines it, and clicks on it never reach onClick.
            Button resetBtn = (Button) findViewById(R.id.btn_shuhui_reset);
            resetBtn.setOnClickListener(this);
            resetBtn.setVisibility(View.VISIBLE);
        }

        // 基金名称是否单行显示
        if (singleLineFundName) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.shuhui_singleLine_fundName);
            layout.setVisibility(View.VISIBLE);
            // Redirects later name writes and theming to the single-line field instead of
            // R.id.productName.
            productNameView = (TextView) findViewById(R.id.shuhui_jjmc);
        }

        // 代码输入框 — 监听 6 位后自动查询基金信息
        codeEdit = (EditText) findViewById(R.id.found_code_et);
        codeWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (codeEdit.getText() != null) {
                    String code = codeEdit.getText().toString();
                    // Only an exact length of 6 triggers a query. For example, typing the sixth
                    // character of 000001 sends ctrlcount=1, ctrlid_0=2102, ctrlvalue_0=000001 to
                    // CODE_QUERY_PAGE_ID.
                    if (code.length() == 6) {
                        inputManager.hide();
                        MiddlewareProxy.request(SHUHUI_FRAME_ID, CODE_QUERY_PAGE_ID, HbJJjjsh.this.getInstanceId(),
                                CTRL_PREFIX_SINGLE + code);
                    } else {
                        // Any other length, including 0 or seven or more characters, clears name,
                        // share, value and selection but keeps the code text. Deleting a character
                        // after a query therefore drops the fetched fund details.
                        clearFields();
                    }
                }
            }
        };
        // onItemClick later removes and re-adds this same instance, so it must stay stored in the
        // codeWatcher field.
        codeEdit.addTextChangedListener(codeWatcher);

        // Must follow the lookups above, because the keyboard registers codeEdit and shareEdit,
        // which would still be null earlier.
        initInputManager();
    }

    private void initInputManager() {
        // Created fresh on every init; onRemove destroys it and drops the reference.
        inputManager = new HexinKeyboard(getContext());

        // 基金代码
        HexinKeyboard.InputFieldConfig codeConfig = new HexinKeyboard.InputFieldConfig(codeEdit, 0);
        // Registers the code field first and the share field second, each with its own config
        // value.
        inputManager.addInputField(codeConfig);

        // 赎回份额
        HexinKeyboard.InputFieldConfig shareConfig = new HexinKeyboard.InputFieldConfig(shareEdit, 3);
        inputManager.addInputField(shareConfig);

        // IME actions from either registered field go to handleOnImeActionEvent.
        HexinKeyboard.KeyboardListener listener = new HexinKeyboard.KeyboardListener() {
            @Override
            public void onImeAction(int actionCode, View currentInput) {
                handleOnImeActionEvent(actionCode, currentInput);
            }
        };
        inputManager.addListener(listener);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // The keyboard is destroyed after the base class cleanup, and the reference is dropped so
        // the instance is not reused.
        inputManager.destroy();
        inputManager = null;
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Pauses rather than destroys the keyboard, keeping its field registrations.
        inputManager.pause();
    }

    /**
     * Returns true for every action. An action from the code field moves focus to the share field;
     * one from the share field changes nothing here.
     */
    public boolean handleOnImeActionEvent(int actionCode, View view) {
        if (view == codeEdit) {
            shareEdit.requestFocus();
        }
        return true;
    }

    @Override
    public void initTheme() {
        // Runs after base theming and reads codeEdit, shareEdit, productNameView and
        // fundValueView, so init must already have assigned them.
        super.initTheme();
        final Context ctx = getContext();

        int textColor = ThemeManager.getColor(ctx, R.color.text_dark_color);
        int textHintColor = ThemeManager.getColor(ctx, R.color.text_light_color);
        int roundRectDrawable = ThemeManager.getDrawableRes(ctx, R.drawable.jiaoyi_login_round_rectangle_bg);

        codeEdit.setTextColor(textColor);
        codeEdit.setHintTextColor(textHintColor);
        codeEdit.setBackgroundResource(roundRectDrawable);

        shareEdit.setTextColor(textColor);
        shareEdit.setHintTextColor(textHintColor);
        shareEdit.setBackgroundResource(roundRectDrawable);

        // Colours whichever name view init chose, which is not necessarily R.id.productName.
        productNameView.setTextColor(textColor);
        fundValueView.setTextColor(textColor);

        findViewById(R.id.btn_shuhui).setBackgroundResource(
                ThemeManager.getDrawableRes(ctx, R.drawable.jiaoyi_btn_sale_bg));

        ((TextView) findViewById(R.id.found_code_tv)).setTextColor(textColor);
        ((TextView) findViewById(R.id.shuhui_fene_tv)).setTextColor(textColor);
        ((TextView) findViewById(R.id.productName2)).setTextColor(textColor);
        ((TextView) findViewById(R.id.shuhui_jjmc_title)).setTextColor(textHintColor);
        ((TextView) findViewById(R.id.fund_value_title)).setTextColor(textHintColor);
    }

    // -------------------------------------------------------------------------
    // 事件处理
    // -------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // The reset id only reaches here when showResetButton caused init to wire its listener.
        int id = v.getId();
        if (id == R.id.btn_shuhui) {
            handleSubmitClick();
        } else if (id == R.id.btn_shuhui_reset) {
            // false clears the form without re-querying the list. Clearing codeEdit also fires
            // codeWatcher, which runs clearFields on the already emptied fields.
            resetForm(false);
            inputManager.hide();
        }
    }

    /**
     * 处理“赎回”按钮点击 — 校验输入后发送赎回请求。
     */
    private void handleSubmitClick() {
        inputManager.hide();
        String code = this.codeEdit.getText().toString();
        String share = this.shareEdit.getText().toString();

        // 校验基金代码非空
        if (TextUtils.isEmpty(code) || code.length() < 6) {
            // Rejects an empty code or one under six characters; longer codes pass and are cut to
            // six below.
            Toast.makeText(
                getContext(),
                getContext().getResources().getString(R.string.kfsjj_text_input_code),
                Toast.LENGTH_LONG
            ).show();
            return;
        }

        // 校验份额
        if (TextUtils.isEmpty(share)
                || (HexinUtils.isNumerical(share) && Float.valueOf(share).floatValue() == 0.0F)) {
            // Rejects an empty share and any numeric value equal to zero, such as 0 or 0.00. Text
            // that HexinUtils does not see as numerical skips the zero test and goes on to the dot
            // check.
            Toast.makeText(
                getContext(),
                getContext().getResources().getString(R.string.kfsjj_text_shuhui_money),
                Toast.LENGTH_LONG
            ).show();
            return;
        }

        // 检查份额格式：不能以小数点开头，且最多一个小数点
        StringBuffer warningMessage = new StringBuffer();
        // The scan stops at the first problem, so at most one warning string is appended.
        boolean hasError = false;
        int dotCount = 0;
        // Example: .5 fails at i = 0 with notice1. In 1.2.3 the second dot at i = 3 makes dotCount
        // 2, and notice2 is shown. 12.5 passes with dotCount 1.
        for (int i = 0; i < share.length(); i++) {
            if (share.charAt(i) == '.') {
                if (i == 0) {
                    warningMessage.append(getResources().getString(R.string.weituo_price_notice1));
                    hasError = true;
                    break;
                }
                dotCount++;
            }
            if (dotCount > 1) {
                warningMessage.append(getResources().getString(R.string.weituo_price_notice2));
                hasError = true;
                break;
            }
        }

        if (hasError) {
            Toast.makeText(getContext(), warningMessage.toString(), Toast.LENGTH_LONG).show();
            return;
        }

        // The length check above guarantees at least six characters, so substring cannot throw;
        // for example, 0000012 becomes 000001.
        String trimmedCode = code.substring(0, 6);
        RequestPacket requestPacket = new RequestPacket();
        // The trimmed code goes under id 2102 and the raw share text, unchanged, under 36621.
        requestPacket.put(2102, trimmedCode);
        requestPacket.put(36621, share);

        // selectedRow is set only by a landscape row click and is cleared by resetForm and
        // clearFields, so a portrait row click never leads to id 2020 being sent.
        if (selectedRow != NO_SELECTION) {
            requestPacket.put(2020, String.valueOf(selectedRow));
        }

        MiddlewareProxy.request(SHUHUI_FRAME_ID, SUBMIT_PAGE_ID, getInstanceId(), requestPacket.build());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a table model there are no rows to read, so the click is ignored.
        if (this.model == null) {
            return;
        }
        // Column 2606 of the clicked row supplies the code; in landscape, 2607 and 2626 supply the
        // name and value.
        String fundCode = this.model.getValueById(position, 2606);

        if (ScreenUtils.isLandscape()) {
            // Detaching the watcher keeps resetForm and setText from firing clearFields or a code
            // query, so the row's own name and value are shown without a request.
            codeEdit.removeTextChangedListener(codeWatcher);
            resetForm(false);
            // Set after resetForm, which would otherwise overwrite it with NO_SELECTION.
            selectedRow = position;
            codeEdit.setText(fundCode);
            codeEdit.setSelection(fundCode.length());

            productNameView.setText(
                    this.model.getValueById(position, 2607));
            fundValueView.setText(
                    this.model.getValueById(position, 2626));

            // Reattached after all fields are filled, so later typing resumes the automatic query.
            codeEdit.addTextChangedListener(codeWatcher);
        } else {
            // With the watcher attached, resetForm's empty code fires clearFields. The row code
            // then triggers a code query if it has six characters, and selectedRow stays
            // NO_SELECTION.
            resetForm(false);
            codeEdit.setText(fundCode);
            codeEdit.setSelection(fundCode.length());
        }
    }

    // -------------------------------------------------------------------------
    // 数据加载与状态管理
    // -------------------------------------------------------------------------

    @Override
    public void parseRuntimeParam(ActionData data) {
        // Only type 0 carries a code. It is cast to String and kept in pendingCode until
        // onResultMessage applies it.
        if (data != null && data.getType() == 0) {
            String code = (String) data.getData();
            if (code != null) {
                pendingCode = code;
            }
        }
    }

    @Override
    public void request() {
        // The user config picks the loading path: the old flow uses the base class loadData, and
        // the new flow asks QUERY_PAGE_ID directly with no parameters.
        boolean isNewFlow = ConfigManager3.getInstance().getUserConfig().isNewFlow();
        if (!isNewFlow) {
            loadData();
        } else {
            MiddlewareProxy.request(SHUHUI_FRAME_ID, QUERY_PAGE_ID, getInstanceId(), null);
        }
    }

    /**
     * 清空所有输入字段并重新查询（或仅清空）。
     */
    private void resetForm(boolean shouldRequest) {
        // With codeWatcher attached, this also fires clearFields, which repeats the clearing of
        // the other fields.
        this.codeEdit.setText("");
        this.shareEdit.setText("");
        this.fundValueView.setText("");
        this.productNameView.setText("");
        this.selectedRow = NO_SELECTION;
        // true also asks for the fund list again, as onNoticeMessage does on code 3004.
        if (shouldRequest) {
            MiddlewareProxy.request(SHUHUI_FRAME_ID, QUERY_PAGE_ID, getInstanceId(), null);
        }
    }

    /**
     * 仅清除表单字段。
     */
    private void clearFields() {
        // Unlike resetForm, this keeps the code text, because codeWatcher calls it while the code
        // is still being typed.
        this.productNameView.setText("");
        this.shareEdit.setText("");
        this.fundValueView.setText("");
        this.selectedRow = NO_SELECTION;
    }

    // -------------------------------------------------------------------------
    // 基类方法
    // -------------------------------------------------------------------------

    @Override
    public String getNoDataTipStr() {
        return this.getResources().getString(R.string.no_data_return);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitle(getContext().getResources().getString(R.string.hbjj_jjsh_title));
        return titleStruct;
    }

    // -------------------------------------------------------------------------
    // 消息响应
    // -------------------------------------------------------------------------

    @Override
    public void onResultMessage(ResultMessage result) {
        if (result == null) {
            return;
        }
        String fundCode = result.getValue(2102);
        if (fundCode != null && !fundCode.equals("")) {
            fundCode = fundCode.trim();
        }

        // Each field below updates its view only when present and non-empty, so a result without
        // that field leaves the previous text in place.
        String fenenString = result.getValue(36677);
        if (fenenString != null && !fenenString.equals("")) {
            fenenString = fenenString.trim();
            // The literal text null clears the share box instead of being shown.
            if ("null".equals(fenenString)) {
                shareEdit.setText("");
            } else {
                shareEdit.setText(fenenString);
            }
        }

        String fundPrice = result.getValue(2116);
        if (fundPrice != null && !fundPrice.equals("")) {
            fundPrice = fundPrice.trim();
            fundValueView.setText(fundPrice);
        }

        String productName = result.getValue(2103);
        if (productName != null && !"".equals(productName)) {
            productName = productName.trim();
            productNameView.setText(productName);
        }

        // Setting the code fires codeWatcher, which sends a code query when the code has six
        // characters. Clearing pendingCode afterwards makes this happen once per runtime
        // parameter.
        if (pendingCode != null && !"".equals(pendingCode)) {
            codeEdit.setText(pendingCode);
            pendingCode = "";
        }
    }

    @Override
    public void onNoticeMessage(NoticeMessage notice) {
        String msg = notice.getContent();
        String title = notice.getCaption();

        // No dialog is shown unless both caption and content are present, but the code check below
        // runs regardless.
        if (msg != null && title != null) {
            String dataTitle = getResources().getString(R.string.kfsjj_text_data_title);
            // A caption equal to the kfsjj_text_data_title string gets an OK-only dialog; any
            // other caption gets the two-button dialog whose OK sends CONFIRM_PAGE_ID.
            if (dataTitle.equals(title)) {
                showMsgDialog(title, msg);
            } else {
                showDialog(title, msg, getContext());
            }
        }

        // Notice code 3004 empties the form and re-requests QUERY_PAGE_ID after any dialog has
        // been shown or queued.
        if (3004 == notice.getCode()) {
            resetForm(true);
        }
    }

    // -------------------------------------------------------------------------
    // 对话框
    // -------------------------------------------------------------------------

    public void showDialog(String title, String message, Context dialogContext) {
        // Wrapped in post, so the dialog is built on the view's UI thread after the current
        // message, whichever thread delivered the notice.
        post(new Runnable() {
            @Override
            public void run() {
                String okText = HbJJjjsh.this.getResources().getString(R.string.ok_str);
                String cancelText = HbJJjjsh.this.getResources().getString(R.string.button_cancel);

                // Built from the view's own context, with cancel and OK labels in that argument
                // order.
                final Dialog dialog = DialogFactory.createDialog(
                        HbJJjjsh.this.getContext(), title, (CharSequence) message, cancelText, okText);

                Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // OK sends the confirmation request with no parameters and then closes;
                        // cancel only closes.
                        MiddlewareProxy.request(SHUHUI_FRAME_ID, CONFIRM_PAGE_ID, HbJJjjsh.this.getInstanceId(), null);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    public void showMsgDialog(String title, String message) {
        String okText = getResources().getString(R.string.button_ok);
        // Unlike showDialog, this runs directly on the calling thread and offers one button, which
        // only closes the dialog.
        final Dialog dialog = DialogFactory.createDialog(getContext(), title, message, okText);
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
