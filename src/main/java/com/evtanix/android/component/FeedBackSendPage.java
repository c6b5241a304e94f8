/*
 * Collects a feedback text and a phone number and posts them as form fields to a URL read from
 * resources, through the shared RequestManager2 instance. Send is enabled only while the trimmed
 * text is 1 to 200 characters long. A tap then checks in order for a phone number, a 40-second gap
 * since the last accepted submission (kept in shared preferences) and a network connection, and
 * only then shows a progress dialog and sends. The page sets its ResultCallback on RequestManager2
 * when it comes to the foreground and clears it on removal. The callback hides the dialog, shows a
 * toast, and either clears the fields and records the send time or re-enables Send.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionData;
import unnamed.PageComponent;
import unnamed.ProgressDialog2;
import unnamed.RequestManager2;
import unnamed.CustomDialog;
import unnamed.DialogFactory;
import unnamed.NetworkState;
import unnamed.RuntimeDataManager;
import unnamed.SharedPrefsUtil;
import unnamed.ToastUtil;
import unnamed.UserInfo;

/**
 * 意见反馈提交页面
 */
public class FeedBackSendPage extends LinearLayout implements PageComponent {

    /**
     * 反馈提交按钮
     */
    public Button sendButton;

    /**
     * 客服电话按钮
     */
    public Button kefuButton;

    /**
     * 反馈内容文本框
     */
    public EditText textEdit;

    /**
     * 手机号
     */
    public EditText phoneEdit;

    /**
     * 加载对话框
     */
    public ProgressDialog2 loadingDialog;

    /**
     * 反馈提交的URL
     */
    public String feedbackUrl = null;

    /**
     * 请求回调
     */
    public ResultCallback resultCallback;

    /**
     * Set by onForeground and cleared by onBackground; onUploadProgress re-shows the loading
     * dialog only while it is true, so progress that arrives after the page has left the screen
     * brings no dialog back.
     */
    private boolean isForeground = false;

    public static final String FEEDBACK_HKUS_CATE = "12";

    /**
     * 涨停分析_涨跌停原因新版
     */
    public static final String FEEDBACK_ZT_ANALYSIS_NEW = "15";

    /**
     * 最大字数限制
     */
    public static final int MAX_TEXT_LENGTH = 200;

    // app的名字
    public static final String APP_NAME = "appname";

    // 平台
    public static final String PLATFORM = "android";

    // 反馈项的code
    public static final String COLL_TYPE = "coll_type";

    // 反馈内容
    public static final String CONTENT = "content";

    // 联系电话
    public static final String PHONE = "phone";

    // 软件反馈的code
    public static final String COLL_TYPE_APP = "4";

    // 反馈内容操作的时间
    public static final String OPERATE_TIME = "operatetime";

    // 时间格式化形式
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    // 后台服务返回反馈提交结果的key
    public static final String FLAG = "flag";

    // 后台服务返回的信息提示
    public static final String MSG = "msg";

    // 后台服务返回的提交反馈成功的code
    public static final int RESULT_SUCCESS = 1;

    // 软件反馈版本
    public static final String VERSION = "version";

    // 用户名
    public static final String USERNAME = "username";

    // 反馈发送间隔的过短的时间（毫秒）
    public static final int TOO_OFTEN_INTERVAL_MS = 40 * 1000;

    /**
     * @param context
     *            context
     * @param attrs
     *            attrs
     */
    public FeedBackSendPage(Context context, AttributeSet attrs) {
        // The callback, the submit URL and the progress dialog are set up here, before inflation
        // reaches onFinishInflate; onForeground, onRemove and the click handler all rely on them.
        super(context, attrs);
        resultCallback = new ResultCallback();
        feedbackUrl = context.getResources().getString(R.string.feedback_submit_url);
        loadingDialog = new ProgressDialog2(context);
    }

    /**
     * @param context
     *            context
     */
    public FeedBackSendPage(Context context) {
        super(context);
    }

    /**
     * @param context
     *            context
     * @param attrs
     *            attrs
     * @param defStyle
     *            defStyle
     */
    public FeedBackSendPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The child views are looked up by id, so initViews must run after inflation has attached
        // them.
        initViews();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(ActionData arg0) {
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    /**
     * 设置发送按钮点击不可用
     * 
     * @param flag
     *            flag
     */
    private void setSendBtnClickable(boolean flag) {
        // Only clickability and background change; the click listener stays attached, and the
        // different drawable is what shows the user that the button is off.
        if (flag) {
            sendButton.setClickable(true);
            sendButton.setBackgroundResource(R.drawable.feedback_submit_btn);
        } else {
            sendButton.setClickable(false);
            sendButton.setBackgroundResource(R.drawable.round_rect_blue_unable);
        }
    }

    @Override
    public void onForeground() {
        // The callback is set on the shared RequestManager2 instance each time the page is shown,
        // so upload results are routed back to this page's ResultCallback.
        RequestManager2.getInstance().setCallback(resultCallback);
        isForeground = true;
        textEdit.clearFocus();
        phoneEdit.clearFocus();
        applyTheme();
    }

    @Override
    public void onBackground() {
        isForeground = false;
        // Hides a pending progress dialog when the page is left. While isForeground is false,
        // onUploadProgress will not show it again.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRemove() {
        // Clearing the callback stops later responses from reaching this page. The dialog is
        // released and set to null; showLoadingDialog builds a new one when it finds none.
        RequestManager2.getInstance().setCallback(null);
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.release();
            loadingDialog = null;
        }
    }

    private void applyTheme() {
        int bgColor = ThemeManager.getColor(getContext(), R.color.global_bg);
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int whiteColor = ThemeManager.getColor(getContext(), R.color.new_while);
        int textHintColor = ThemeManager.getColor(getContext(), R.color.text_light_color);

        ViewParent parent = getParent();
        // The enclosing ScrollView is painted with the same background, so the space outside this
        // layout matches the theme.
        if (parent instanceof ScrollView) {
            ((ScrollView) parent).setBackgroundColor(bgColor);
        }
        setBackgroundColor(bgColor);

        findViewById(R.id.feedback_text_area).setBackgroundColor(whiteColor);

        setBackgroundColor(bgColor);
        findViewById(R.id.feedback_text_area).setBackgroundColor(whiteColor);
        textEdit.setTextColor(textColor);

        textEdit.setBackgroundColor(whiteColor);
        textEdit.setHintTextColor(textHintColor);

        // The phone field takes a themed rounded drawable rather than a flat color, unlike the
        // text field above it.
        phoneEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.round_rect_white));
        phoneEdit.setHintTextColor(textHintColor);
        phoneEdit.setTextColor(textColor);

        ((TextView) findViewById(R.id.kefu_phone_text)).setTextColor(textColor);
        ((TextView) findViewById(R.id.kefu_phone)).setTextColor(textColor);
        ((TextView) findViewById(R.id.kefu_text_tip)).setTextColor(textHintColor);

        ((TextView) findViewById(R.id.feedback_phone_text)).setTextColor(textColor);

    }

    /**
     * 初始化界面
     */
    private void initViews() {
        textEdit = (EditText) findViewById(R.id.feedback_text_edit);
        sendButton = (Button) findViewById(R.id.feedback_send_button);

        textEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is counted on the trimmed text, so surrounding spaces don't count toward
                // the limit. For example, "  hi " trims to "hi" (2 characters) and enables Send;
                // 201 non-space characters or only spaces disable it.
                if (s != null && s.toString().trim().length() >= 1 && !TextUtils.isEmpty(s.toString().trim())
                        && s.toString().trim().length() <= MAX_TEXT_LENGTH) {
                    setSendBtnClickable(true);
                } else {
                    setSendBtnClickable(false);
                }
            }
        });

        sendButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The phone is only checked for emptiness, not format, and the check comes first,
                // so a missing phone shows a dialog even when the URL is empty.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    showTipDialog(getResources().getString(R.string.feebback_phone_null));
                    return;
                }
                // With a null or empty URL the tap does nothing at all.
                if (feedbackUrl != null && !"".equals(feedbackUrl)) {
                    long currentTime = System.currentTimeMillis();
                    long lastSendTime = SharedPrefsUtil.getLong(HexinApplication.getInstance(),
                            "sp_feedback_table", "sp_key_feedback_send_time");
                    // Worked example: last send at 100000 ms and now 130000 gives 30000 < 40000,
                    // so the toast shows and nothing is sent; at 140000 the gap is 40000, not
                    // less, so sending proceeds. A stored value of 0 or less skips this check.
                    if (lastSendTime > 0 && TOO_OFTEN_INTERVAL_MS > (currentTime - lastSendTime)) {
                        String toastinfo = getContext().getResources().getString(
                                R.string.feedback_toast_info_submit_too_often);
                        ToastUtil.makeText(getContext(), toastinfo, 2000, 3).show();
                        return;
                    }
                    if (!NetworkState.isConnected()) {
                        String toastinfo = getContext().getResources().getString(
                                R.string.feedback_toast_info_submit_no_Network);
                        ToastUtil.makeText(getContext(), toastinfo, 2000, 3).show();
                        return;
                    }
                    // Send is disabled right after the request goes out; only ResultCallback turns
                    // it back on. The send time is saved there too, only when the server accepts,
                    // so rejected or failed attempts do not start the 40-second wait.
                    showLoadingDialog();
                    RequestManager2.getInstance().sendRequest(feedbackUrl, getUploadParams(), true);
                    setSendBtnClickable(false);
                }
            }
        });

        // Send starts disabled because the text field is empty at inflation, and the watcher above
        // only runs once the text changes.
        setSendBtnClickable(false);

        kefuButton = (Button) findViewById(R.id.feedback_kefu_btn);
        kefuButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The context is cast to Activity. If no app can handle the dial intent,
                // resolveActivity returns null and the tap does nothing.
                Activity a = (Activity) getContext();
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + getResources().getString(R.string.feedback_kefu_phone)));
                if (it.resolveActivity(a.getPackageManager()) != null) {
                    a.startActivity(it);
                }
            }
        });
        final TextView kefuPhoneText = (TextView) findViewById(R.id.kefu_phone_text);
        kefuPhoneText.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout, so the sizing runs
                        // once. The button takes the label's measured width and a third of it as
                        // height, e.g. 240 px wide gives 80 px tall.
                        kefuPhoneText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        ViewGroup.LayoutParams phoneParams = kefuButton.getLayoutParams();
                        phoneParams.width = kefuPhoneText.getMeasuredWidth();
                        phoneParams.height = phoneParams.width / 3;
                        kefuButton.setLayoutParams(phoneParams);
                    }
                });
        // The send click reads phoneEdit only when tapped, after initViews has finished, so
        // assigning it last still precedes any use.
        phoneEdit = (EditText) findViewById(R.id.feedback_phone_value);
    }

    private void showLoadingDialog() {
        // Without a UI manager no dialog is shown, but the caller still sends the request.
        if (MiddlewareProxy.getUiManager() == null) {
            return;
        }
        // The dialog is rebuilt when it belongs to an activity other than the current one.
        // Dismissing before show restarts a dialog that is already visible.
        if (loadingDialog == null
                || loadingDialog.getContext() != MiddlewareProxy.getUiManager().getCurrentActivity()) {
            loadingDialog = new ProgressDialog2(MiddlewareProxy.getUiManager().getCurrentActivity());
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
    }

    private HashMap<String, String> getUploadParams() {
        // Always holds operatetime, coll_type "4" and appname "android". Version is added only
        // when the runtime data manager exists, content only when the text is non-empty, and phone
        // with username only when user info exists. A logged-in send might carry operatetime
        // "2000-01-01 12:00:00", content, phone and username besides the fixed keys.
        HashMap<String, String> result = new HashMap<String, String>();
        result.put(OPERATE_TIME,
                HexinUtils.getFormatTime(System.currentTimeMillis(), TIME_FORMAT));
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (manager != null) {
            result.put(VERSION, manager.getVersion());
        }
        if (textEdit != null && textEdit.getText() != null && !"".equals(textEdit.getText().toString())) {
            result.put(CONTENT, textEdit.getText().toString());
        }
        UserInfo info = MiddlewareProxy.getUserInfo();
        if (info != null) {
            result.put(PHONE, phoneEdit.getText().toString());
            result.put(USERNAME, info.getUserName());
        }

        result.put(COLL_TYPE, COLL_TYPE_APP);
        result.put(APP_NAME, PLATFORM);
        return result;
    }

    private void clearInputFields() {
        // Setting the text to "" fires the watcher in initViews, which disables Send again. The
        // phone field is cleared only alongside it, when textEdit is non-null.
        if (textEdit != null) {
            textEdit.setText("");
            phoneEdit.setText("");
        }
    }

    /**
     * Receives upload events from RequestManager2 and drives the progress dialog, the result
     * toast, the Send button state and the stored send time of the enclosing page.
     */
    public class ResultCallback implements RequestManager2.RequestCallback{

        @Override
        public void onUploadStart(long total) {
        }

        @Override
        public void onUploadProgress(long sent) {
            // Each progress event may call showLoadingDialog again, which dismisses and re-shows
            // the dialog.
            if (isForeground) {
                showLoadingDialog();
            }
        }

        /**
         * Result code 1 gives toast type 2 with the parsed message; if the server flag is true both
         * fields are cleared and the send time saved for the 40 s check, otherwise Send is
         * re-enabled. Code 2 gives type 3 and code 3 gives type 4,
         * and both re-enable Send. Any other code shows type 2 and leaves Send disabled.
         */
        @Override
        public void onUploadResult(int resultCode, String responseString) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            int toastType = 3;
            if (RESULT_SUCCESS == resultCode) {
                toastType = 2;
                // isSubmitSuccess must read the raw response before it is replaced by the display
                // message from parseResponse, whose text is no longer JSON.
                boolean submitted = isSubmitSuccess(responseString);
                responseString = parseResponse(responseString);
                if (submitted) {
                    clearInputFields();
                    // This stored time is what the click handler compares against the 40-second
                    // interval.
                    SharedPrefsUtil.saveLong(HexinApplication.getInstance(),
                            "sp_feedback_table", "sp_key_feedback_send_time", System.currentTimeMillis());
                } else {
                    setSendBtnClickable(true);
                }

            } else if (2 == resultCode) {
                setSendBtnClickable(true);
            } else if (3 == resultCode) {
                toastType = 4;
                setSendBtnClickable(true);
            } else {
                toastType = 2;
            }

            ToastUtil.makeText(getContext(), responseString, 2000, toastType).show();
        }

        private boolean isSubmitSuccess(String responseString) {
            // Empty or unparsable responses count as failures; with org.json, optBoolean returns
            // false when "flag" is absent or not a boolean.
            if (TextUtils.isEmpty(responseString)) {
                return false;
            }
            try {
                return new JSONObject(responseString).optBoolean(FLAG);
            } catch (JSONException e) {
                return false;
            }
        }

        private String parseResponse(String responseString) {
            // Null or empty input yields "", so the toast is empty. Invalid JSON gives the
            // server-error string. A false or missing flag gives the server's "msg" ("" if
            // absent), and a true flag gives a fixed success string from resources.
            String result = "";
            if (responseString != null && !"".equals(responseString)) {
                JSONObject object = null;
                try {
                    object = new JSONObject(responseString);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return getContext().getResources()
                    .getString(R.string.feedback_toast_info_server_error);
                }
                if (!object.optBoolean(FLAG)) {
                    // 返回请求失败信息，直接显示返回失败信息
                    result = object.optString(MSG);
                } else {
                    // 返回请求成功信息，给出固定信息提示
                    result = getContext().getResources().getString(
                            R.string.feedback_toast_info_submit_success);
                }
            }
            return result;
        }
    }

    private void showTipDialog(String tipMessage) {

        // The dialog comes from DialogFactory with a single OK button; its ok_btn view is wired
        // below just to close it.
        final CustomDialog dialog = DialogFactory.createDialog(getContext(),
                getResources().getString(R.string.tip_str), tipMessage,
                getResources().getString(R.string.button_ok));

        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
