/*
 * Shows a trading entry page with tappable menu rows and two quota panels, each panel showing a
 * trade-date line and a remaining-limit value with its unit. onPageFinishInflate runs bindViews
 * and then applyTheme, and getTitleStruct builds the refresh icon, so refreshImage stays null
 * until the title bar is requested. A refresh calls request(), which sends a request only when the
 * user is logged in. receive() posts each ResultMessage or NoticeMessage to resultHandler, which
 * updates the quota views or shows a notice dialog and stops the spinning icon. Menu taps open
 * pages or, when the user is logged out, start a login flow.
 */
package com.evtanix.android.weituo.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.text.DecimalFormat;

import unnamed.ActionData;
import unnamed.ActionPacket;
import unnamed.ActionRequest;
import unnamed.Action;
import unnamed.CustomDialog;
import unnamed.DialogFactory;
import unnamed.DispatchOption;
import unnamed.FunctionConfig;
import unnamed.NetworkState;
import unnamed.NoticeMessage;
import unnamed.OpenAccountManager;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.PageNaviAction;
import unnamed.RefreshConfig;
import unnamed.RequestManager;
import unnamed.ResultMessage;
import unnamed.RuntimeDataManager;
import unnamed.TitleStruct;
import unnamed.ToastUtil;
import unnamed.UiMessage;
import unnamed.ViewFactory;

public class HKStockFirstPage extends RelativeLayout implements PageComponent, View.OnClickListener, DispatchOption, PageLifecycle {
    /**
     * Passed as the second argument of MiddlewareProxy.request in request(), together with 3322
     * and this page's instance id.
     */
    public static final int EDU_PAGE_ID = 21628;
    /**
     * The handlers compare the literal values 0, 1 and 3 rather than these constants, so a changed
     * constant must be matched there.
     */
    public static final int MSG_SHOW_DIALOG = 0;
    public static final int MSG_UPDATE_DATA = 1;
    public static final int MSG_LOGIN_FIRST = 3;
    public TextView voteTitle;
    public TextView permTitle;
    public ImageView refreshImage;
    public RelativeLayout voteLayout;
    public RotateAnimation refreshAnimation;
    public RelativeLayout permActiveLayout;
    public TextView hgtRestLimitValue;
    /**
     * Created in bindViews, so receive() must not run before onPageFinishInflate or sendMessage
     * would hit a null handler.
     */
    public ResultHandler resultHandler;
    public TextView sgtRestLimitValue;
    public TextView hgtTradeDateText;
    public TextView sgtTradeDateText;
    public TextView hgtRestLimitUnit;
    public TextView sgtRestLimitUnit;
    public RelativeLayout ruleLayout;
    /**
     * Created in both constructors, so startLoginFlow can post its toast message before inflation
     * finishes.
     */
    public LoginHintHandler loginHintHandler;

    public HKStockFirstPage(Context context) {
        super(context);
        this.loginHintHandler = new LoginHintHandler();
    }

    public HKStockFirstPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.loginHintHandler = new LoginHintHandler();
    }

    /**
     * Static bridges that let the anonymous title listener and the handlers reach this page's
     * members.
     */
    public static ImageView getRefreshImage(HKStockFirstPage page) {
        return page.refreshImage;
    }

    public static RotateAnimation getRefreshAnimation(HKStockFirstPage page) {
        return page.refreshAnimation;
    }

    public static void handleDialogMessage(HKStockFirstPage page, NoticeMessage noticeMessage) {
        page.showInitDialog(noticeMessage);
    }

    public static void handleDataMessage(HKStockFirstPage page, ResultMessage resultMessage) {
        page.updateQuotaViews(resultMessage);
    }

    /**
     * Receives messages posted by receive(), so the view updates run on the looper of the thread
     * that built it in bindViews rather than on the caller's thread.
     */
    public class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            int i = message.what;
            // what 1 carrying a ResultMessage refreshes the quota panels, and what 0 carrying a
            // NoticeMessage goes to showInitDialog. Any other what, or an obj of the wrong type,
            // is dropped.
            if (i != 0) {
                if (i == 1) {
                    Object obj = message.obj;
                    if (obj instanceof ResultMessage) {
                        HKStockFirstPage.handleDataMessage(HKStockFirstPage.this, (ResultMessage) obj);
                        return;
                    }
                    return;
                }
                return;
            }
            Object obj2 = message.obj;
            if (obj2 instanceof NoticeMessage) {
                HKStockFirstPage.handleDialogMessage(HKStockFirstPage.this, (NoticeMessage) obj2);
            }
        }
    }

    public class LoginHintHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            // Shows the login-first text for 4000 ms; startLoginFlow is the only code that posts
            // what 3.
            if (message.what == 3) {
                ToastUtil.makeText(HKStockFirstPage.this.getContext(), HKStockFirstPage.this.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
            }
        }
    }

    private void applyTheme() {
        int color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int color2 = ThemeManager.getColor(getContext(), R.color.text_light_color);
        ThemeManager.getColor(getContext(), R.color.titlebar_title_color);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        int drawableRes = ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_item_seletor);
        int color3 = ThemeManager.getColor(getContext(), R.color.banner_line);
        // Any theme id other than 0 counts as night and gets the night background plus white
        // trade-date and limit labels. Day theme leaves those views as inflated.
        boolean isNightTheme = ThemeManager.getCurrentTheme() != 0;
        if (isNightTheme) {
            findViewById(R.id.trade_info_layout).setBackgroundColor(getResources().getColor(R.color.global_bg_night));
            findViewById(R.id.center_holder).setBackgroundColor(getResources().getColor(R.color.global_bg_night));
            this.hgtTradeDateText.setTextColor(getResources().getColor(R.color.white));
            this.sgtTradeDateText.setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.tv_hgt_rest_limit)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.tv_sgt_rest_limit)).setTextColor(getResources().getColor(R.color.white));
        }
        // Menu titles use the dark text colour and the rows use the themed selector drawable, so
        // pressed states follow the theme.
        this.voteTitle.setTextColor(color);
        this.voteLayout.setBackgroundResource(drawableRes);
        this.permTitle.setTextColor(color);
        this.permActiveLayout.setBackgroundResource(drawableRes);
        this.ruleLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_item_seletor));
        ((TextView) findViewById(R.id.ggt_buy)).setTextColor(color);
        ((TextView) findViewById(R.id.ggt_sale)).setTextColor(color);
        ((TextView) findViewById(R.id.ggt_withdrawals)).setTextColor(color);
        ((TextView) findViewById(R.id.ggt_chicang)).setTextColor(color);
        ((TextView) findViewById(R.id.tv_query)).setTextColor(color);
        ((TextView) findViewById(R.id.tv_query_content)).setTextColor(color2);
        ((TextView) findViewById(R.id.tv_rule)).setTextColor(color);
        ((TextView) findViewById(R.id.tv_rule_go)).setTextColor(ThemeManager.getColor(getContext(), R.color.new_yellow));
        // Separators line1 to line8 share one colour; bindViews may already have hidden line5 to
        // line7, and only their colour changes here.
        findViewById(R.id.line1).setBackgroundColor(color3);
        findViewById(R.id.line2).setBackgroundColor(color3);
        findViewById(R.id.line3).setBackgroundColor(color3);
        findViewById(R.id.line4).setBackgroundColor(color3);
        findViewById(R.id.line5).setBackgroundColor(color3);
        findViewById(R.id.line6).setBackgroundColor(color3);
        findViewById(R.id.line7).setBackgroundColor(color3);
        findViewById(R.id.line8).setBackgroundColor(color3);
        findViewById(R.id.ght_navi_layout).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        findViewById(R.id.ggt_buy_layout).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_item_seletor));
        findViewById(R.id.ggt_sale_layout).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_item_seletor));
        findViewById(R.id.ggt_withdrawals_layout).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_item_seletor));
        findViewById(R.id.ggt_chicang_layout).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_item_seletor));
        ((ImageView) findViewById(R.id.query_img)).setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.weituo_hkstock_query));
        ((ImageView) findViewById(R.id.vote_img)).setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.weituo_hkstock_vote));
        ((ImageView) findViewById(R.id.perm_img)).setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.weituo_hkstock_perm));
        ((ImageView) findViewById(R.id.ggt_buy_img)).setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.weituo_hkstock_buy));
        ((ImageView) findViewById(R.id.ggt_sale_img)).setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.weituo_hkstock_sale));
        ((ImageView) findViewById(R.id.ggt_withdrawals_img)).setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_hkstock_withdrawals));
        ((ImageView) findViewById(R.id.ggt_chicang_img)).setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_hkstock_chicang));
        findViewById(R.id.query_layout).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_item_seletor));
    }

    /**
     * Caches views and registers this page as click listener for all eight menu rows. It must run
     * before applyTheme, which dereferences the cached fields.
     */
    private void bindViews() {
        this.resultHandler = new ResultHandler();
        ((RelativeLayout) findViewById(R.id.ggt_buy_layout)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.ggt_sale_layout)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.ggt_withdrawals_layout)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.ggt_chicang_layout)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.query_layout)).setOnClickListener(this);
        this.voteLayout = (RelativeLayout) findViewById(R.id.vote_layout);
        this.voteLayout.setOnClickListener(this);
        this.permActiveLayout = (RelativeLayout) findViewById(R.id.perm_active_layout);
        this.permActiveLayout.setOnClickListener(this);
        this.ruleLayout = (RelativeLayout) findViewById(R.id.rule_layout);
        this.ruleLayout.setOnClickListener(this);
        this.hgtRestLimitValue = (TextView) findViewById(R.id.tv_hgt_rest_limit_value);
        this.sgtRestLimitValue = (TextView) findViewById(R.id.tv_sgt_rest_limit_value);
        // Relative-to-self pivots at 0.5 make the icon spin half a turn around its own centre.
        this.refreshAnimation = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
        this.refreshAnimation.setInterpolator(new LinearInterpolator());
        // Each half turn takes 250 ms, and 80 repeats in restart mode give up to 81 passes, about
        // 20.25 s. After that the spin stops by itself even if no response arrives.
        this.refreshAnimation.setDuration(250L);
        this.refreshAnimation.setRepeatCount(80);
        this.refreshAnimation.setRepeatMode(1);
        this.refreshAnimation.setFillAfter(true);
        this.hgtTradeDateText = (TextView) findViewById(R.id.tv_hgt_is_trade_date);
        this.sgtTradeDateText = (TextView) findViewById(R.id.tv_sgt_is_trade_date);
        this.voteTitle = (TextView) findViewById(R.id.tv_vote);
        this.permTitle = (TextView) findViewById(R.id.tv_perm);
        this.hgtRestLimitUnit = (TextView) findViewById(R.id.tv_hgt_rest_limit_value_unit);
        this.sgtRestLimitUnit = (TextView) findViewById(R.id.tv_sgt_rest_limit_value_unit);
        // The value 10000 acts as the on value of these function flags; any other value, or a
        // missing key (default 0), keeps the rows visible.
        if (MiddlewareProxy.getFunctionManager().getInt("ggt_jy_first_page_hide_permission_open", 0) == 10000) {
            this.permActiveLayout.setVisibility(View.GONE);
            findViewById(R.id.line6).setVisibility(View.GONE);
        }
        // Hiding vote and permission removes the separators on either side of both rows, line5 to
        // line7, so no double lines remain.
        if (MiddlewareProxy.getFunctionManager().getInt("ggt_jy_first_page_hide_vote_and_permission", 0) == 10000) {
            this.voteLayout.setVisibility(View.GONE);
            this.permActiveLayout.setVisibility(View.GONE);
            findViewById(R.id.line5).setVisibility(View.GONE);
            findViewById(R.id.line6).setVisibility(View.GONE);
            findViewById(R.id.line7).setVisibility(View.GONE);
        }
    }

    /**
     * Returns {value, unit}. Null or empty input comes back as {str, null}, and so does text that
     * fails to parse, because the exception is caught and strArr[0] still holds the input.
     */
    public static String[] formatNumberStr(String str) {
        String[] strArr = new String[2];
        strArr[0] = str;
        if (TextUtils.isEmpty(str)) {
            return strArr;
        }
        try {
            double parseDouble = Double.parseDouble(str);
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            // Examples: "9999.9" truncates to "9999" with "元". "123456" divided by 10000 gives
            // 12.3456, formatted "12.35" with "万". "250000000" divided by 1e8 gives "2.50" with
            // "亿". Negative amounts fall into the first branch.
            if (parseDouble < 10000.0d) {
                strArr[0] = String.valueOf((int) parseDouble);
                strArr[1] = "元";
            } else if (parseDouble < 1.0E8d) {
                strArr[0] = decimalFormat.format(parseDouble / 10000.0d);
                strArr[1] = "万";
            } else {
                strArr[0] = decimalFormat.format(parseDouble / 1.0E8d);
                strArr[1] = "亿";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strArr;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitle(getResources().getString(R.string.gcxurl_entrytext_jiaoyi));
        titleStruct.setLeftVisible(false);
        // A new icon and listener are built on every call, replacing the reference that the other
        // methods clear or spin.
        this.refreshImage = (ImageView) ViewFactory.createTitleBarImage(getContext(), R.drawable.hk_refresh_img);
        this.refreshImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HKStockFirstPage.getRefreshImage(HKStockFirstPage.this).clearAnimation();
                // Offline taps only stop the spin, and no request is sent; the btn_refresh path in
                // onClick requests regardless of connection.
                if (NetworkState.isConnected()) {
                    HKStockFirstPage.getRefreshImage(HKStockFirstPage.this).startAnimation(HKStockFirstPage.getRefreshAnimation(HKStockFirstPage.this));
                    HKStockFirstPage.this.request();
                }
            }
        });
        titleStruct.setRightView(this.refreshImage);
        this.refreshImage.setVisibility(View.VISIBLE);
        titleStruct.setRightViewVisible(true);
        titleStruct.setRightViewEnabled(true);
        return titleStruct;
    }

    /**
     * Returns -1 when RequestManager reports a full queue, and request() passes that value on
     * unchanged.
     */
    public int getInstanceid() {
        try {
            return RequestManager.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * One-button dialog whose OK button only dismisses it.
     */
    private void showDialog(String str, String str2) {
        final CustomDialog noticeDialog = DialogFactory.createOneButtonDialog(getContext(), str, str2, getContext().getResources().getString(R.string.label_ok_key));
        ((Button) noticeDialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = noticeDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        noticeDialog.show();
    }

    private void showInitDialog(NoticeMessage noticeMessage) {
        // The spin stops for every notice, even a null one, because a notice also ends the pending
        // request.
        ImageView imageView = this.refreshImage;
        if (imageView != null) {
            imageView.clearAnimation();
        }
        if (noticeMessage == null) {
            return;
        }
        // The dialog appears only for notice id 0, and only while weituo_ggt_firstpage_init is 0
        // (a missing key defaults to 0). A null function manager suppresses it.
        if (noticeMessage.getId() == 0) {
            FunctionConfig functionManager = MiddlewareProxy.getFunctionManager();
            if (functionManager != null && functionManager.getInt("weituo_ggt_firstpage_init", 0) == 0) {
                showDialog(noticeMessage.getCaption(), noticeMessage.getContent());
            }
        }
    }

    /**
     * Posts the login toast, then sends a login request (0, 4037) that carries a navigation to
     * 3322 with i as its type-5 packet, wrapped in a type-53 packet. autoSubmit is false, and the
     * login flag set last is what HKStockFirstPageHF.parseRuntimeParam checks and clears.
     */
    private void startLoginFlow(int i) {
        Message message = new Message();
        message.what = 3;
        this.loginHintHandler.sendMessage(message);
        Action pageNaviAction = new PageNaviAction(19, 4035, 3322);
        pageNaviAction.setParam(new ActionPacket(5, Integer.valueOf(i)));
        ActionPacket actionPacket = new ActionPacket(53, pageNaviAction);
        ActionRequest actionRequest = new ActionRequest(0, 4037);
        actionRequest.setParam(actionPacket);
        actionRequest.setAutoSubmit(false);
        MiddlewareProxy.executorAction(actionRequest);
        MiddlewareProxy.setIsWeituoLoginParam(true);
    }

    private void updateQuotaViews(ResultMessage resultMessage) {
        if (resultMessage == null) {
            return;
        }
        // Each field is newline-separated and only its second line is shown. "a\nb" becomes
        // "今日为b". Trailing empty strings are dropped by split, so "a\n" has length 1 and is
        // skipped, while "a\n\nb" yields an empty second item shown as "---".
        String hgtTradeInfo = resultMessage.getValueById(34834);
        if (hgtTradeInfo != null) {
            String[] split = hgtTradeInfo.split("\n");
            if (split != null && split.length > 1) {
                if (split[1].equals("")) {
                    split[1] = "---";
                }
                this.hgtTradeDateText.setText("今日为" + split[1]);
            }
        }
        String sgtTradeInfo = resultMessage.getValueById(34835);
        if (sgtTradeInfo != null) {
            String[] split2 = sgtTradeInfo.split("\n");
            if (split2 != null && split2.length > 1) {
                if (split2[1].equals("")) {
                    split2[1] = "---";
                }
                this.sgtTradeDateText.setText("今日为" + split2[1]);
            }
        }
        String hgtRestLimit = resultMessage.getValueById(34820);
        if (hgtRestLimit != null) {
            String[] split3 = hgtRestLimit.split("\n");
            if (split3 != null && split3.length > 1) {
                // "a\n123456" shows "12.35" with unit "万". An unparseable second line is shown
                // raw, and the old unit is kept because formatNumberStr returns a null unit.
                String[] formatNumberStr = formatNumberStr(split3[1]);
                this.hgtRestLimitValue.setText(formatNumberStr[0]);
                if (formatNumberStr[1] != null) {
                    this.hgtRestLimitUnit.setText(formatNumberStr[1]);
                }
            }
        }
        String sgtRestLimit = resultMessage.getValueById(34832);
        if (sgtRestLimit != null) {
            String[] split4 = sgtRestLimit.split("\n");
            if (split4 != null && split4.length > 1) {
                String[] formatNumberStr2 = formatNumberStr(split4[1]);
                this.sgtRestLimitValue.setText(formatNumberStr2[0]);
                if (formatNumberStr2[1] != null) {
                    this.sgtRestLimitUnit.setText(formatNumberStr2[1]);
                }
            }
        }
        // Clears the spin only after all four fields are applied; a null field leaves that view's
        // previous text.
        ImageView imageView = this.refreshImage;
        if (imageView != null) {
            imageView.clearAnimation();
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
        // Stops the spin when the page leaves the foreground; the animation would otherwise keep
        // running for up to about 20 s.
        ImageView imageView = this.refreshImage;
        if (imageView != null) {
            imageView.clearAnimation();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The refresh button spins only when connected but always calls request(), which still
        // needs a logged-in user.
        if (id == R.id.btn_refresh) {
            this.refreshImage.clearAnimation();
            if (NetworkState.isConnected()) {
                this.refreshImage.startAnimation(this.refreshAnimation);
            }
            request();
            return;
        }
        int i = 0;
        boolean isNaviAction;
        // Buy, sale, withdrawals, holdings and query map to page ids opened as PageNaviAction
        // under 3180. Vote, permission and rule use plain ActionRequest. An unknown id falls
        // through with i 0 as a navigation.
        if (id == R.id.ggt_buy_layout) {
            i = 3181;
            isNaviAction = true;
        } else if (id == R.id.ggt_sale_layout) {
            i = 3182;
            isNaviAction = true;
        } else if (id == R.id.ggt_withdrawals_layout) {
            i = 3184;
            isNaviAction = true;
        } else if (id == R.id.ggt_chicang_layout) {
            i = 3183;
            isNaviAction = true;
        } else if (id == R.id.query_layout) {
            i = 3185;
            isNaviAction = true;
        } else if (id == R.id.vote_layout) {
            isNaviAction = false;
            i = 3323;
        } else if (id == R.id.perm_active_layout) {
            // With the third-channel flag at 10000, the permission row opens a page from resources
            // and returns before the login check.
            if (MiddlewareProxy.getFunctionManager().getInt("ggt_jy_first_page_permission_open_third_channel", 0) == 10000) {
                OpenAccountManager.getInstance().openPage(getResources().getInteger(R.integer.ggt_permision_open_third_channel_pageid));
                return;
            }
            isNaviAction = false;
            i = 3333;
        } else if (id == R.id.rule_layout) {
            isNaviAction = false;
            i = 3319;
        } else {
            isNaviAction = true;
        }
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        // A logged-out user gets the login flow aimed at 3322 for every row. A null runtime
        // manager is treated as logged in and navigation proceeds.
        if (runtimeDataManager != null && !runtimeDataManager.isLogin()) {
            startLoginFlow(3322);
            return;
        }
        if (isNaviAction) {
            MiddlewareProxy.executorAction(new PageNaviAction(1, 3180, i));
        } else {
            MiddlewareProxy.executorAction(new ActionRequest(1, i));
        }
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

    /**
     * Relies on getTitleStruct having already created refreshImage.
     */
    @Override
    public void onForeground() {
        // INVISIBLE keeps the title-bar space.
        if (RefreshConfig.isRefreshVisible()) {
            this.refreshImage.setVisibility(View.VISIBLE);
        } else {
            this.refreshImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * bindViews must come first because applyTheme reads voteTitle, permActiveLayout, ruleLayout
     * and the trade-date views that it caches.
     */
    @Override
    public void onPageFinishInflate() {
        bindViews();
        applyTheme();
    }

    /**
     * Releases the instance id that getInstanceid registered with RequestManager.
     */
    @Override
    public void onRemove() {
        RequestManager.removeInstance(this);
    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public void lock() {
    }

    @Override
    public void parseRuntimeParam(ActionData data) {
    }

    /**
     * May be called off the UI thread, so it only wraps the message and posts it: what 1 for
     * results and what 0 for notices. Other UiMessage types are ignored.
     */
    @Override
    public void receive(UiMessage uiMessage) {
        if (uiMessage instanceof ResultMessage) {
            ResultMessage resultMessage = (ResultMessage) uiMessage;
            Message message = new Message();
            message.what = 1;
            message.obj = resultMessage;
            this.resultHandler.sendMessage(message);
            return;
        }
        if (uiMessage instanceof NoticeMessage) {
            NoticeMessage noticeMessage = (NoticeMessage) uiMessage;
            Message message2 = new Message();
            message2.what = 0;
            message2.obj = noticeMessage;
            this.resultHandler.sendMessage(message2);
        }
    }

    @Override
    public void request() {
        // Logged-out users and a null runtime manager send nothing, and the refresh icon keeps
        // spinning until its repeat count ends.
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null && runtimeDataManager.isLogin()) {
            MiddlewareProxy.request(3322, EDU_PAGE_ID, getInstanceid(), null);
        }
    }

    @Override
    public void unlock() {
    }
}
