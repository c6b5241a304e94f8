/*
 * Displays content returned by a middleware request, either as inline HTML, as a URL or PDF, or as
 * plain text. The flow starts in parseRuntimeParam, which takes a ProtocolParam, hides or
 * dismisses its dialog, builds the title and sends a request carrying the param's content. When a
 * frame of type 5 arrives, receive decodes its GBK payload into pageContent and pageType, then
 * posts message 0 so that showContent runs on the main looper. Back actions clear the PageManager
 * and re-show a kept dialog. onForeground and onBackground add and remove the title-bar and
 * BackgroundObserver listeners as a pair.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.android.view.base.MLinearLayout;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionData;
import unnamed.BackgroundObserver;
import unnamed.FramePacket;
import unnamed.Logger4;
import unnamed.PageManager;
import unnamed.RequestBuilder;
import unnamed.TitleStruct;
import unnamed.ToolbarHelper;
import unnamed.UiAction;
import unnamed.UiMessage;
import unnamed.ViewFactory;

public class ProtocolPage extends MLinearLayout
        implements TitleBar.OnBackActionOnTopListener, BackgroundObserver.Listener {
    public static final String CONTENT_KEY = "content";
    public static final String ENCODE_KEY = "encode";
    public static final String EXTEND_DATA_KEY = "extend_data";
    public static final String TAG = "ProtocolPage";
    public static final String TYPE_HTML = "1";
    public static final String ENCODE_ENABLED = "1";
    public static final String TYPE_KEY = "type";
    public static final int MSG_REFRESH = 0;
    public static final int REQUEST_KEY = 36721;
    public static final String TYPE_URL = "2";
    public static final int PROTOCOL_PAGE_ID = 20477;

    public WebView webView;
    public TextView contentText;
    public TitleStruct titleStruct;
    public String pageContent;
    public String pageType;
    public PDFPage pdfView;
    public Dialog dialog;
    /**
     * When true, the dialog was only hidden in parseRuntimeParam, and both back handlers show it
     * again.
     */
    public boolean keepDialog;

    /**
     * Bound to the main looper, so showContent touches the views on the UI thread no matter which
     * thread receive is called on.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 0) {
                ProtocolPage.refreshPage(ProtocolPage.this);
            }
        }
    };

    public ProtocolPage(Context context, AttributeSet set) {
        super(context, set);
    }

    public static void refreshPage(ProtocolPage page) {
        page.showContent();
    }

    // Shows the content as HTML, as a URL or PDF, or as plain text, depending on its type
    private void showContent() {
        // The literals match TYPE_HTML and TYPE_URL. A null or unknown type falls through to plain
        // text.
        if ("1".equals(pageType)) {
            contentText.setVisibility(GONE);
            webView.setVisibility(VISIBLE);
            // A null base URL loads the HTML string inline. This cast, and the one in the URL
            // branch, require the view_browser view to be a Browser.
            webView.loadDataWithBaseURL(null, pageContent, "text/html", "utf-8", null);
            ((Browser) webView).setLoadThemeJs(true);
        } else if ("2".equals(pageType)) {
            // In the URL branch, PDF actions go to pdfView and any other URL is loaded in the web
            // view.
            if (HxURLIntent.isPDFAction(pageContent)) {
                pdfView.setVisibility(VISIBLE);
                pdfView.loadPdf(pageContent);
            } else {
                webView.setVisibility(VISIBLE);
                webView.loadUrl(pageContent);
            }
            contentText.setVisibility(GONE);
            ((Browser) webView).setLoadThemeJs(HexinUtils.isNeedLoadThemeJs(pageContent));
        } else {
            contentText.setVisibility(VISIBLE);
            webView.setVisibility(GONE);
            contentText.setText(pageContent);
        }
        // The text zoom comes from a resource and is applied on every refresh, whichever branch
        // ran.
        webView.getSettings().setTextZoom(
                getResources().getInteger(R.integer.webview_text_zoom_value));
    }

    // Unescapes URL-encoded Base64 characters, then decodes the Base64 content as GB2312
    public static String decodeContent(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Each escape is replaced in both upper and lower case. For example, "%3D%3d" becomes "=="
        // before the Base64 step.
        String unescaped = replaceSubstring(str, "%3D", "=");
        unescaped = replaceSubstring(unescaped, "%3d", "=");
        unescaped = replaceSubstring(unescaped, "%2F", "/");
        unescaped = replaceSubstring(unescaped, "%2f", "/");
        unescaped = replaceSubstring(unescaped, "%2B", "+");
        unescaped = replaceSubstring(unescaped, "%2b", "+");
        // Flag 0 is Base64.DEFAULT.
        byte[] decode = android.util.Base64.decode(unescaped, 0);
        // If the charset is unsupported, the method returns this empty string instead of the
        // decoded text.
        String result = "";
        try {
            result = new String(decode, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fills pageContent and pageType from a JSON reply. A field that is absent keeps its earlier
     * value, and so does every field when parsing throws.
     */
    private void parseReturnData(String returnInfo) {
        if (TextUtils.isEmpty(returnInfo)) {
            return;
        }
        Logger4.debug(TAG, "return data = " + returnInfo);
        try {
            JSONObject object = new JSONObject(returnInfo);
            // A non-empty extend_data string is parsed as nested JSON and replaces the outer
            // object. For example, {"extend_data":"{\"content\":\"abc\",\"type\":\"2\"}"} yields
            // pageContent "abc" and pageType "2".
            String extendData = object.has(EXTEND_DATA_KEY) ? object.optString(EXTEND_DATA_KEY) : null;
            if (!TextUtils.isEmpty(extendData)) {
                object = new JSONObject(extendData);
            }
            if (object.has(CONTENT_KEY)) {
                // Content is Base64-decoded only when encode is exactly "1". Otherwise it is taken
                // as is.
                if (object.has(ENCODE_KEY) && ENCODE_ENABLED.equals(object.optString(ENCODE_KEY))) {
                    pageContent = decodeContent(object.optString(CONTENT_KEY));
                } else {
                    pageContent = object.optString(CONTENT_KEY);
                }
            }
            // An empty type string is ignored, so the previous pageType stays in place.
            if (object.has(TYPE_KEY) && !TextUtils.isEmpty(object.optString(TYPE_KEY))) {
                pageType = object.optString(TYPE_KEY);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every 《 and 》 from the title. For example, "《Terms》" becomes "Terms". Null or empty
     * input gives "".
     */
    private String stripTitleMarks(String title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        if (title.contains("《")) {
            title = title.replace("《", "");
        }
        return title.contains("》") ? title.replace("》", "") : title;
    }

    public static String replaceSubstring(String str, String target, String replacement) {
        // The contains check only skips the replace call, and the result is the same either way.
        // str must not be null, which is why decodeContent returns empty input before calling
        // this.
        return (!str.contains(target)) ? str : str.replace(target, replacement);
    }

    @Override
    public TitleStruct getTitleStruct() {
        return titleStruct;
    }

    @Override
    public boolean onBackAction() {
        if (null != this.dialog && keepDialog) {
            this.dialog.show();
        }

        // Returns false, unlike onKeyDownBack, which returns true and also runs UiAction(1).
        PageManager.getInstance(getContext()).clear();
        return false;
    }

    @Override
    public void onBackground() {
        // Both null checks are needed before removing the listener, because the UI manager or its
        // title bar may be absent when the page goes to the background.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
        BackgroundObserver.getInstance().removeListener();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        contentText = (TextView) findViewById(R.id.tv_content);
        webView = (WebView) findViewById(R.id.view_browser);
        pdfView = (PDFPage) findViewById(R.id.contractPdf);
        // Turns off WebView password saving on API 17 and below.
        if (Build.VERSION.SDK_INT <= 17) {
            webView.getSettings().setSavePassword(false);
        }
        // On API 11 to 16, removes these named JavaScript interfaces from the web view.
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 16) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    @Override
    public void onForeground() {
        // Unlike the guarded block below, this line calls getTitleBar without a null check on the
        // UI manager.
        ToolbarHelper.bindToolbar(MiddlewareProxy.getUiManager().getTitleBar());
        contentText.setTextColor(
                ThemeManager.getColor(getContext(), R.color.text_dark_color));
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this);
        }
        // Paired with removeListener in onBackground, so onBackground is called back while this
        // page is in the foreground.
        BackgroundObserver.getInstance().addListener(this);
    }

    @Override
    public boolean onKeyDownBack(int keyCode, KeyEvent event) {
        if (null != this.dialog && keepDialog) {
            this.dialog.show();
        }
        PageManager.getInstance(getContext()).clear();
        // onKeyDownBack repeats the steps of onBackAction, then also runs UiAction(1) and returns
        // true.
        MiddlewareProxy.executorAction(new UiAction(1));
        return true;
    }

    @Override
    public void parseRuntimeParam(ActionData data) {
        // Only action data of type 70 is handled, and its payload must be a ProtocolParam, or the
        // cast fails.
        if (data != null && data.getType() == 70) {
            ProtocolParam param = (ProtocolParam) data.getData();
            keepDialog = ProtocolParam.isKeepDialog(param);
            dialog = ProtocolParam.getDialog(param);
            if (null != dialog) {
                // A kept dialog is hidden so it can be shown again on back. Otherwise it is
                // dismissed for good.
                if (keepDialog) {
                    dialog.hide();
                } else {
                    dialog.dismiss();
                }
            }
            // titleStruct is set only when a title is given, so getTitleStruct returns null or an
            // earlier struct otherwise.
            if (!TextUtils.isEmpty(ProtocolParam.getTitle(param))) {
                titleStruct = new TitleStruct();
                View titleView = ViewFactory
                        .createTitleView(getContext(), stripTitleMarks(ProtocolParam.getTitle(param)));
                titleStruct.setMiddleView(titleView);
            }
            RequestBuilder request = new RequestBuilder();
            // The content is sent under REQUEST_KEY, and the reply arrives later through receive.
            request.add(REQUEST_KEY, ProtocolParam.getContent(param));
            MiddlewareProxy.request(FRAME_ID, PROTOCOL_PAGE_ID, getInstanceId(),
                    request.build(), true, false);
        }
    }

    @Override
    public void receive(UiMessage response) {
        if (response instanceof FramePacket) {
            FramePacket framePacket = (FramePacket) response;
            if (framePacket.getType() == 5) {
                try {
                    byte[] bytes = framePacket.getPayload();
                    // The message is posted even when decoding fails. showContent then runs with
                    // whatever pageContent and pageType already hold.
                    parseReturnData(new String(bytes, "GBK"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void initRequest() {
    }

    public static class ProtocolParam {
        public String content;
        public Dialog dialog;
        /**
         * Defaults to true, so the three-argument constructor keeps the dialog.
         */
        public boolean keepDialog = true;
        public String title;

        public ProtocolParam(Dialog dialog, String title, String content) {
            this.dialog = dialog;
            this.title = title;
            this.content = content;
        }

        public ProtocolParam(Dialog dialog, String title, String content, boolean keepDialog) {
            this.dialog = dialog;
            this.title = title;
            this.content = content;
            this.keepDialog = keepDialog;
        }

        public static boolean isKeepDialog(ProtocolParam param) {
            return param.keepDialog;
        }

        public static Dialog getDialog(ProtocolParam param) {
            return param.dialog;
        }

        public static String getTitle(ProtocolParam param) {
            return param.title;
        }

        public static String getContent(ProtocolParam param) {
            return param.content;
        }
    }
}
