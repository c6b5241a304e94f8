/*
 * Shows the account summary and function menu for the stock option trading page. The account
 * figures come from two kinds of message: a ResultMessage or a StuffTableStruct. Both are keyed by
 * DATA_IDS and written into seven value TextViews on the UI thread. Menu taps and pending runtime
 * actions go through an option login first: requestAccountQuery sends the credentials, and the
 * 3121 notice in receive marks the login. It then refreshes and replays whatever was deferred,
 * either pendingRuntimeParam or pendingClickId. The inner DetailDialogHandler is a second receiver
 * that turns a detail table into a text dialog after each ResultMessage refresh.
 */
package com.evtanix.android.weituo.ggqq;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.ListParentPage;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionData;
import unnamed.AccountSession;
import unnamed.Dispatcher;
import unnamed.EventCenter;
import unnamed.RuntimeDataManager;
import unnamed.BaseReceiver;
import unnamed.AppManager;
import unnamed.UiMessage;
import unnamed.ResultMessage;
import unnamed.UserInfoReader;
import unnamed.PageIdProvider;
import unnamed.SharedPrefsUtil;
import unnamed.DialogFactory;
import unnamed.NoticeMessage;
import unnamed.TitleStruct;
import unnamed.ConfigManager3;
import unnamed.ActionRequest;
import unnamed.ActionPacket;

/**
 * 个股期权首页
 */
public class StockOptionFristPage extends ListParentPage implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Case labels in updateFromTable's switch for DATA_IDS indexes 4, 5 and 6, which cover
     * available funds, estimated yield and occupied funds.
     */
    public static final int ITEM_KIND_4 = 4;
    public static final int ITEM_KIND_5 = 5;
    public static final int ITEM_KIND_6 = 6;
    /**
     * Placeholder shown in every value view when a field is null, empty, or (in table data)
     * exactly -1, and after resetValues.
     */
    public static final String EMPTY_VALUE = "--";
    public static final int ACTION_ID_3601 = 3601;
    /**
     * Shared by request() and onRefresh, so a pull-to-refresh and a programmatic refresh send the
     * same query.
     */
    public static final int REFRESH_REQUEST_ID = 22003;//刷新时请求id
    /**
     * Dispatcher instance id obtained in initViews; it is passed to every refresh and login
     * request so replies reach this page's receive.
     */
    public int requestId;

    /**
     * Case labels in updateFromTable's switch for DATA_IDS indexes 0 to 3.
     */
    public static final int TAB_INDEX_0 = 0;
    public static final int TAB_INDEX_1 = 1;
    public static final int TAB_INDEX_2 = 2;
    public static final int TAB_INDEX_3 = 3;

    /**
     * 顶部列表：总资产，可用保证金，市值，可用资金，预估收益率，浮动盈亏， 当前占用资金
     */
    public static final int[] DATA_IDS = new int[] { //
        3032, // 客户权益

            3035, // 浮动盈亏

            3885, // 可用保证金

            3034, // 证券市值

            3881, // 可用资金

            34320, // 预估收益率

            3725, // 当前占用资金

    };

    /**
     * Filled in DATA_IDS order: index 0 totalAssetValue, 1 floatLoseWinValue, 2 canUseBzjValue, 3
     * totalWorthValue, 4 canUseZjValue, 5 canGetValue, 6 currentOccupyBzjValue.
     */
    public TextView totalAssetValue, floatLoseWinValue, canUseBzjValue,
            totalWorthValue, canUseZjValue, canGetValue, currentOccupyBzjValue;

    public Button jyBtn, logoutBtn;

    public LinearLayout topLayout;

    /**
     * Menu rows whose view ids onClick maps to ActionRequest page ids; some are hidden or shown by
     * function flags in initViews.
     */
    public View xqAutoLayout, xqLayout, settingLayout, sdjsLayout, yzzzLayout, xgjymmLayout,
            qqqzmnLayout, xgzjmmLayout;

    public TextView weituoTv, chengjiaoTv;

    /**
     * Id of the last tapped view, or -1 for none; it survives a login round trip so the tap can be
     * replayed by onClick(null) after notice 3121 or update(0).
     */
    public int pendingClickId = -1;

    /**
     * 登录后，可能触发的运行时参数，判断是否需要执行 
     */
    public ActionData pendingRuntimeParam;

    public static final int defaultFlag = PageIdProvider.getLoginPageId();

    /**
     * Created in onPageFinishInflate and removed from Dispatcher in onRemove alongside this page.
     */
    public StockOptionFristPage.DetailDialogHandler detailHandler;
    
    /**
     * Its spinner is stopped in updateFromData, or at once in onRefresh when no request can be
     * sent.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    
    /**
     * Set false when onForeground starts a login query; the next non-3121 notice is then dropped
     * without a dialog, and the flag returns to true.
     */
    public boolean resumeOnForeground = true;
    
    /**
     * Account id read in the last requestAccountQuery call, possibly null; used with
     * reloginAccount when saving after a successful login.
     */
    public String accountId;
    
    /**
     * Account id with "88" appended, set only when a login request is actually sent.
     */
    public String reloginAccount;
    
    public StockOptionFristPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockOptionFristPage(Context context) {
        super(context);
    }

    @Override
    public void onForeground() {
        // Theme colours are reapplied on every foreground, which also resets value text colours
        // set by earlier data.
        applyTheme();
        // When isWeituoLogin() is false, every value is reset to "--" and no request is made.
        if (isWeituoLogin()) {
            // When already logged in, nothing is requested here; fresh data arrives only through
            // request() or onRefresh.
            if (!isLoggedIn()) {
                // 未登录时先请求登录
                requestAccountQuery();
                // Marks that the login came from this foreground path, so receive suppresses the
                // next non-login notice.
                resumeOnForeground = false;
            }
        } else {
            resetValues();
        }
    }
    
    /**
     * Clears all seven values to "--" and restores the neutral value colour, undoing red/green
     * colours from earlier data.
     */
    private void resetValues() {
        totalAssetValue.setText(EMPTY_VALUE);
        floatLoseWinValue.setText(EMPTY_VALUE);
        canUseBzjValue.setText(EMPTY_VALUE);
        totalWorthValue.setText(EMPTY_VALUE);
        canUseZjValue.setText(EMPTY_VALUE);
        canGetValue.setText(EMPTY_VALUE);
        currentOccupyBzjValue.setText(EMPTY_VALUE);
        int valueColor = ThemeManager.getColor(getContext(),R.color.ggqq_jiaoyi_top_txt_value_color);
        floatLoseWinValue.setTextColor(valueColor);
        canUseBzjValue.setTextColor(valueColor);
        totalAssetValue.setTextColor(valueColor);
        totalWorthValue.setTextColor(valueColor);
        canUseZjValue.setTextColor(valueColor);
        canGetValue.setTextColor(valueColor);
        currentOccupyBzjValue.setTextColor(valueColor);
    }
    /**
     * Builds a key/value login body of two controls, ids 34305 and 34306, and sends it as action
     * 3600 with request id 22000. The body holds the account and the fund password, each separated
     * by newlines.
     */
    private void requestAccountQuery() {
        AccountSession accountSession = AppManager.getInstance().getAccountSession();
        StringBuffer stringBuffer = new StringBuffer();
        // Assigned even when the account is missing, so accountId may become null while
        // reloginAccount keeps an older value.
        accountId = accountSession.getAccountId();
        String fundPwd = accountSession.getFundPassword();
        // With an empty or null account or fund password nothing is sent and no login notice will
        // follow, so a pending click stays queued.
        if (accountId != null && !"".equals(accountId) && fundPwd != null && !"".equals(fundPwd)) {
            StringBuffer accountStr = new StringBuffer(accountId);
            // For account "1234" the value sent and saved as reloginAccount is "123488".
            accountStr.append("88");
            reloginAccount = accountStr.toString();
            stringBuffer.append("ctrlcount=2\nctrlid_0=34305\nctrlvalue_0=");
            stringBuffer.append(accountStr.toString());
            stringBuffer.append("\nctrlid_1=34306\nctrlvalue_1=");
            stringBuffer.append(fundPwd);
            MiddlewareProxy.request(3600, 22000, requestId, stringBuffer.toString()); 
        }
    }
    /**
     * 是否登录过
     */
    private boolean isLoggedIn() {
        // A null runtime manager counts as not logged in, so callers fall back to requesting a
        // login.
        RuntimeDataManager mDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (mDataManager == null) {
            return false;
        }
        return mDataManager.isOptionLogin();
    }

    /**
     * 如果是跳转功能页，执行运行时参数动作
     */
    private void executeRuntimeAction() {
        // Runs the stored runtime parameter as action 3616. Check-login is off because this runs
        // only after the option login is known.
        ActionRequest request = new ActionRequest(0, 3616);
        request.setParam(pendingRuntimeParam);
        // pendingRuntimeParam is not cleared here; it stays until onBackground, so another 3121
        // notice in the same session runs it again.
        request.setCheckLogin(false);
        MiddlewareProxy.executorAction(request);
    }

    @Override
    public void onRemove() {
        // 取消所有请求的注册
        Dispatcher.removeInstance(this);
        // Both receivers are registered separately, so both must be removed or the handler keeps
        // getting detail replies.
        Dispatcher.removeInstance(detailHandler);
    }

    // 如果已登录 request,如果没有登录则不给处理
    @Override
    public void request() {
        // A refresh is sent only when isWeituoLogin() is true and the user is logged in. Otherwise the call is
        // ignored.
        if (isWeituoLogin() && isLoggedIn()) {
            // Reply arrives as a ResultMessage or StuffTableStruct in receive, which fills the top
            // values.
            MiddlewareProxy.request(ACTION_ID_3601, REFRESH_REQUEST_ID, requestId, "");
        } 
    }

    /**
     * Applies theme colours and drawables to the top summary, the tabs, the menu rows, the
     * dividers and the two buttons. Views are looked up each time, so every id used here must
     * exist in whichever top layout initViews installed.
     */
    private void applyTheme() {
        // 全局背景
        int bgColor = ThemeManager.getColor(getContext(), R.color.global_bg);
        setBackgroundColor(bgColor);

        int textColor1 = ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        int textColor2 = ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_light_color);
        int dividerColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        // 箭头
        int rightArrow = ThemeManager.getDrawableRes(getContext(),
                R.drawable.weituo_firstpage_icon_arrow_right);

        // 菜单按钮背景
        int menuItemBg = ThemeManager.getDrawableRes(getContext(),
                R.drawable.weituo_firstpage_menu_item_seletor);

        // Neutral colour for the seven value views; updateFromData and updateFromTable replace it
        // for some fields once data arrives.
        int valueColor = ThemeManager.getColor(getContext(),  R.color.ggqq_jiaoyi_top_txt_value_color);
        
        int topBg = ThemeManager.getColor(getContext(),  R.color.ggqq_jiaoyi_bg_color);
        
        topLayout.setBackgroundColor(topBg);
        
        ((TextView) topLayout.findViewById(R.id.totalasset)).setTextColor(textColor2);
        ((TextView) topLayout.findViewById(R.id.floatlosewin)).setTextColor(textColor2);
        ((TextView) topLayout.findViewById(R.id.canuse_bzj)).setTextColor(textColor2);
        ((TextView) topLayout.findViewById(R.id.totalworth)).setTextColor(textColor2);
        ((TextView) topLayout.findViewById(R.id.canuse_zj)).setTextColor(textColor2);
        ((TextView) topLayout.findViewById(R.id.canget)).setTextColor(textColor2);
        ((TextView) topLayout.findViewById(R.id.current_occupy_bzj)).setTextColor(textColor2);
        
        topLayout.findViewById(R.id.vline1).setBackgroundColor(dividerColor);
        topLayout.findViewById(R.id.vline2).setBackgroundColor(dividerColor);
        topLayout.findViewById(R.id.vline3).setBackgroundColor(dividerColor);
        
        int jyBg = ThemeManager.getDrawableRes(getContext(),  R.drawable.yellow_btn_bg);
        jyBtn.setBackgroundResource(jyBg);
        
        weituoTv.setTextColor(textColor1);
        chengjiaoTv.setTextColor(textColor1);
        
        weituoTv.setBackgroundResource(menuItemBg);
        chengjiaoTv.setBackgroundResource(menuItemBg);
        
        ((TextView) findViewById(R.id.xq_text)).setTextColor(textColor1);
        ((TextView) findViewById(R.id.xq_auto_text)).setTextColor(textColor1);
        ((TextView) findViewById(R.id.sdjs_text)).setTextColor(textColor1);
        ((TextView) findViewById(R.id.yzzz_text)).setTextColor(textColor1);
        ((TextView) findViewById(R.id.xgjymm_text)).setTextColor(textColor1);
        ((TextView) findViewById(R.id.xgzjmm_text)).setTextColor(textColor1);
        ((TextView) findViewById(R.id.qqqzmn_text)).setTextColor(textColor1);
        ((TextView) findViewById(R.id.setting_text)).setTextColor(textColor1);

        ((ImageView) findViewById(R.id.xq_image)).setBackgroundResource(rightArrow);
        ((ImageView) findViewById(R.id.xq_auto_image)).setBackgroundResource(rightArrow);
        ((ImageView) findViewById(R.id.sdjs_image)).setBackgroundResource(rightArrow);
        ((ImageView) findViewById(R.id.yzzz_image)).setBackgroundResource(rightArrow);
        ((ImageView) findViewById(R.id.xgjymm_image)).setBackgroundResource(rightArrow);
        ((ImageView) findViewById(R.id.xgzjmm_image)).setBackgroundResource(rightArrow);
        ((ImageView) findViewById(R.id.qqqzmn_image)).setBackgroundResource(rightArrow);
        ((ImageView) findViewById(R.id.setting_image)).setBackgroundResource(rightArrow);

        findViewById(R.id.vline2).setBackgroundColor(dividerColor);
        findViewById(R.id.vline3).setBackgroundColor(dividerColor);
        findViewById(R.id.vline4).setBackgroundColor(dividerColor);
        findViewById(R.id.vline5).setBackgroundColor(dividerColor);
        findViewById(R.id.vline55).setBackgroundColor(dividerColor);
        findViewById(R.id.vline6).setBackgroundColor(dividerColor);
        findViewById(R.id.vline7).setBackgroundColor(dividerColor);
        findViewById(R.id.vline8).setBackgroundColor(dividerColor);
        findViewById(R.id.vline88).setBackgroundColor(dividerColor);
        findViewById(R.id.vline10).setBackgroundColor(dividerColor);
        findViewById(R.id.vline11).setBackgroundColor(dividerColor);
        findViewById(R.id.vline12).setBackgroundColor(dividerColor);
        findViewById(R.id.line1).setBackgroundColor(dividerColor);
        findViewById(R.id.vline13).setBackgroundColor(dividerColor);
        findViewById(R.id.vline14).setBackgroundColor(dividerColor);
        int logoutBg = ThemeManager.getDrawableRes(getContext(),  R.drawable.red_btn_bg);
        logoutBtn.setBackgroundResource(logoutBg);
        
        // Resets value colours, so a red or green profit colour lasts only until the next
        // foreground.
        totalAssetValue.setTextColor(valueColor);
        canUseBzjValue.setTextColor(valueColor);
        totalWorthValue.setTextColor(valueColor);
        canUseZjValue.setTextColor(valueColor);
        canGetValue.setTextColor(valueColor);
        floatLoseWinValue.setTextColor(valueColor);
        currentOccupyBzjValue.setTextColor(valueColor);
        
        xqLayout.setBackgroundResource(menuItemBg);
        xqAutoLayout.setBackgroundResource(menuItemBg);
        sdjsLayout.setBackgroundResource(menuItemBg);
        yzzzLayout.setBackgroundResource(menuItemBg);
        xgjymmLayout.setBackgroundResource(menuItemBg);
        xgzjmmLayout.setBackgroundResource(menuItemBg);
        qqqzmnLayout.setBackgroundResource(menuItemBg);
        settingLayout.setBackgroundResource(menuItemBg);
    }

    /**
     * Binds all views and listeners, applies function flags, and registers this page with
     * Dispatcher. It must run before applyTheme, resetValues or any data update, because those use
     * the fields set here.
     */
    private void initViews() {
        // 上方相关资产
        topLayout = (LinearLayout) findViewById(R.id.stock_option_firstpage_top_layout);
        final UserInfoReader userInfoReader = new UserInfoReader(getContext());
        String qsid = userInfoReader.getValue("qsid");
        // For qsid "91" the top area is replaced by another layout. The value lookups below must
        // come after this so they find views in the new layout.
        if("91".equals(qsid)){
            topLayout.removeAllViews();
            View huaFuView = LayoutInflater
                     .from(getContext()).inflate(R.layout.page_weituo_stock_option_firstpage_top_huafu, null);
            topLayout.addView(huaFuView);
        }
        // Looked up inside topLayout, so both top layouts must provide these ids.
        totalAssetValue = (TextView) topLayout.findViewById(R.id.totalasset_value);
        floatLoseWinValue = (TextView) topLayout.findViewById(R.id.floatlosewin_value);
        canUseBzjValue = (TextView) topLayout.findViewById(R.id.canuse_bzj_value);
        totalWorthValue = (TextView) topLayout.findViewById(R.id.totalworth_value);
        canUseZjValue = (TextView) topLayout.findViewById(R.id.canuse_zj_value);
        canGetValue = (TextView) topLayout.findViewById(R.id.canget_value);
        currentOccupyBzjValue = (TextView) topLayout.findViewById(R.id.current_occupy_bzj_value);

        // 交易按钮
        jyBtn = (Button) findViewById(R.id.jy_btn);
        jyBtn.setOnClickListener(this);

        // tab
        weituoTv = (TextView) findViewById(R.id.weituo_tv);
        weituoTv.setOnClickListener(this);

        chengjiaoTv = (TextView) findViewById(R.id.chengjiao_tv);
        chengjiaoTv.setOnClickListener(this);

        // 其它相关的
        xqLayout = findViewById(R.id.xq_layout);
        xqLayout.setOnClickListener(this);
        
        xqAutoLayout = findViewById(R.id.xq_auto_layout);
        xqAutoLayout.setOnClickListener(this);
        xqAutoLayout.setVisibility(View.GONE);
        // Each function flag below counts as on only when it equals 10000; the default 0 leaves
        // the layout's setting.
        int result = MiddlewareProxy.getFunctionManager().getValue("ggqq_xq_auto_open_or_not", 0);
        if(result == 10000){
            xqAutoLayout.setVisibility(View.VISIBLE);
        }
        settingLayout = findViewById(R.id.setting_layout);
        settingLayout.setOnClickListener(this);
        
        sdjsLayout = findViewById(R.id.sdjs_layout);
        sdjsLayout.setOnClickListener(this);

        yzzzLayout = findViewById(R.id.yzzz_layout);
        yzzzLayout.setOnClickListener(this);

        xgjymmLayout = findViewById(R.id.xgjymm_layout);
        xgjymmLayout.setOnClickListener(this);
        
        xgzjmmLayout = findViewById(R.id.xgzjmm_layout);
        xgzjmmLayout.setOnClickListener(this);
        
        logoutBtn = (Button) findViewById(R.id.logout_btn);
        logoutBtn.setOnClickListener(this);
        
        
        qqqzmnLayout = findViewById(R.id.qqqzmn_layout);
        qqqzmnLayout.setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mySwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // When on, the trade password row and the logout button are hidden.
        int isAddPsdMenu = MiddlewareProxy.getFunctionManager().getValue(
                "is_mz_ggqq_login_mode", 0);
        if(isAddPsdMenu == 10000)
        {
            xgjymmLayout.setVisibility(View.GONE);
            logoutBtn.setVisibility(View.GONE);
        }
        // When on, the qqqzmn row and its two divider lines are made visible.
        int zxzb_qqqzmn_menu =MiddlewareProxy.getFunctionManager().getValue(
                "ggqq_qqqzmn_menu", 0);
        if(10000 == zxzb_qqqzmn_menu)
        {
            qqqzmnLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.vline13).setVisibility(View.VISIBLE);
            findViewById(R.id.vline14).setVisibility(View.VISIBLE);
        }
        // If Dispatcher.getInstanceId throws QueueFullException, requestId keeps its default 0. That 0 is
        // still passed to later requests.
        try {
            // Registers this page as a receiver; the id obtained is what later requests carry back
            // to receive.
            requestId = Dispatcher.getInstanceId(this);   
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinishInflate() {
        // Views must be bound before the handler exists, because the handler's replies show
        // dialogs built from this page's context.
        initViews();
        detailHandler = new DetailDialogHandler();
    }

    @Override
    public void parseRuntimeParam(ActionData param) {
        // A null parameter is ignored and leaves any earlier pending parameter in place.
        if (param == null) {
            return;
        }
        // Type 49 is used only when the runtime manager still holds a runtime action. Otherwise
        // the parameter is dropped.
        if (param.getType() == 49) {
            RuntimeDataManager mDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (mDataManager == null || mDataManager.getRuntimeAction() == null) {
                return;
            }
            // 登录后跳转运行时参数
            pendingRuntimeParam = param;
            // Clears the global runtime action so it is consumed once; this page now owns it
            // through pendingRuntimeParam.
            mDataManager.setRuntimeAction((ActionData) null);
            // If not yet logged in, the action waits for the 3121 notice in receive, unless
            // onBackground clears it first.
            if (isWeituoLogin() && isLoggedIn()) {
                executeRuntimeAction();
            }
        } else if (MiddlewareProxy.isWeituoLoginParam() && param.getType() == 5
                && param.getData() instanceof Integer) {
            // A type 5 Integer parameter while the login-param flag is set only clears that flag;
            // nothing else is stored.
            MiddlewareProxy.setIsWeituoLoginParam(false);
        }
    }

    @Override
    public void onClick(View v) {
        // With v null (a replay) id stays 0, and the real target comes from pendingClickId below.
        int id = 0;
        if (v != null) {
            id = v.getId();
            // Recorded before any login check, so a tap that triggers login can be replayed
            // afterwards.
            pendingClickId = id;
        }
        // Returns when gotoLoginIfNeeded handles the click itself; pendingClickId keeps the id for
        // later.
        if (gotoLoginIfNeeded(ACTION_ID_3601, id)) {
            return;
        }

        // Without the option login the tap is deferred: the login request is sent and the 3121
        // notice replays it through onClick(null).
        if (!isLoggedIn()) {
            // 未登录先处理登录
            requestAccountQuery();
            return;
        }
        // Takes the stored id and clears it to -1, so one tap is replayed at most once.
        if (pendingClickId != -1) {
            // 登录后继续处理 
            // 不取v的原因是v初始值不能确保是点击的值，比如登录后跳转的逻辑
            id = pendingClickId;
            pendingClickId = -1;
        }
        ActionRequest clickItem = null;
        // Each branch builds one navigation request; an id with no branch leaves clickItem null
        // and nothing runs.
        if (id == R.id.jy_btn) {
            // 下方交易按钮
            ActionRequest request = new ActionRequest(0, 3616);
            clickItem = request;
        } else if (id == R.id.weituo_tv) {
            // 委托页面
            ActionRequest request = new ActionRequest(0, 3602);
            // Both tabs open page 3602, and the ActionPacket picks the sub-page: 3603 for
            // weituoTv, 3604 for chengjiaoTv.
            request.setParam(new ActionPacket(5, Integer.valueOf(3603)));
            request.setExtraValue(3602);
            clickItem = request;
        } else if (id == R.id.chengjiao_tv) {
            // 成交页面
            ActionRequest request = new ActionRequest(0, 3602);
            request.setParam(new ActionPacket(5, Integer.valueOf(3604)));
            request.setExtraValue(3602);
            clickItem = request;
        } else if (id == R.id.xq_layout) {
            ActionRequest request = new ActionRequest(0, 3606);
            clickItem = request;
        } else if (id == R.id.xq_auto_layout) {
            ActionRequest request = new ActionRequest(0, 3619);
            clickItem = request;
        }else if (id == R.id.setting_layout) {
            // 设置
            ActionRequest request = new ActionRequest(0, 3618);
            clickItem = request;
        } else if (id == R.id.qqqzmn_layout) {
            // 期权全真模拟
            ActionRequest request = new ActionRequest(0, 3632);
            clickItem = request;
        } else if (id == R.id.sdjs_layout) {
            ActionRequest request = new ActionRequest(0, 3607);
            clickItem = request;
        }
        else if (id == R.id.yzzz_layout) {
            ActionRequest request = new ActionRequest(0, 3611);
            clickItem = request;
        }
        else if (id == R.id.xgjymm_layout) {
            // 修改交易密码
            ActionRequest request = new ActionRequest(0, 3615);
            ActionPacket actionPacket = new ActionPacket(5,Integer.valueOf(3615));
            request.setParam(actionPacket);
            clickItem = request;
        }
        else if (id == R.id.xgzjmm_layout) {
            // 修改资金密码
            ActionRequest request = new ActionRequest(0, 3631);
            ActionPacket actionPacket = new ActionPacket(5,Integer.valueOf(3631));
            request.setParam(actionPacket);
            clickItem = request;
        }
        else if (id == R.id.logout_btn) {
            // Logout clears only the option login flag. It navigates away only if the wider
            // session in dataManager.isLogin() is still active.
            final RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (dataManager != null) {
                dataManager.setOptionLogin(false);
                if (dataManager.isLogin()) {
                    ActionRequest request = new ActionRequest(0, PageIdProvider.getPageId());
                    clickItem = request;
                }
            }
        }
        if (clickItem != null) {
            // A replayed click has already passed the login step, so it skips the login check on
            // execution.
            if (v == null) {
                clickItem.setCheckLogin(false);
            }
            MiddlewareProxy.executorAction(clickItem);
        }
    }

    @Override
    public void receive(final UiMessage mp) {
        // Builds nothing here; updateFromData runs through post because receive may be called off
        // the UI thread.
        if (mp instanceof ResultMessage) {
            final ResultMessage result = (ResultMessage) mp;
            post(new Runnable() {
                @Override
                public void run() {
                    updateFromData(result);
                }
            });
        } else if (mp instanceof StuffTableStruct) {
            StuffTableStruct stuff = (StuffTableStruct) mp;
            // Copies every DATA_IDS column out of the table before posting, so the UI runnable
            // does not use the table object.
            final String[][] values = new String[DATA_IDS.length][];
            final int[][] colors = new int[DATA_IDS.length][];
            for (int index = 0; index < DATA_IDS.length; index++) {
                int id = DATA_IDS[index];
                values[index] = stuff.getData(id);
                colors[index] = stuff.getDataColor(id);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    updateFromTable(values, colors);
                }
            });
        } else if(mp instanceof NoticeMessage) {
            NoticeMessage noticeMessage = (NoticeMessage) mp;
            //登录成功
            if(noticeMessage.getId() == 3121){
                // Notice 3121 marks the option login. The flag is set before request(), because
                // request() checks isLoggedIn().
                final RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (dataManager != null) {
                    dataManager.setOptionLogin(true);
                }
                // Saves the relogin account only if requestAccountQuery built one in this or an
                // earlier call.
                if(!TextUtils.isEmpty(reloginAccount)){
                    SharedPrefsUtil.putString(getContext(), "_sp_save_stock_option_relogin_account", accountId, reloginAccount);
                }
                request();
                // A pending runtime action takes priority; a pending click is replayed only when
                // no runtime parameter is stored.
                if(pendingRuntimeParam != null){
                    executeRuntimeAction();
                }else{
                    if(pendingClickId != -1){
                        onClick(null);
                    }
                }
            }else{
                // Drops the first notice after a foreground-started login query without showing
                // it, then re-arms normal dialogs.
                if(!resumeOnForeground){
                    resumeOnForeground = true;
                    return;
                }
                // Other notices show as a dialog only if both caption and content are non-empty;
                // see showResultDialog.
                final String caption = noticeMessage.getCaption();
                final String notice = noticeMessage.getContent();
                post(new Runnable() {
                    @Override
                    public void run() {
                        showResultDialog(caption,notice);
                    }
                });
            }
        }
    }
    /**
     * Writes one value per DATA_IDS entry from a ResultMessage, trimming text and using "--" for
     * null or empty. It then stops the refresh spinner and may ask detailHandler for the detail
     * table.
     */
    private void updateFromData(ResultMessage result) {
        if (result == null) {
            return;
        }

        String cellColor = null;
        // Index 0 keeps its current colour; only floatLoseWinValue gets a sign-based colour in
        // this path.
        String cellData = result.getValue(DATA_IDS[0]);
        // 客户权益(总资产)
        if (cellData == null || cellData.equals("")) {
            totalAssetValue.setText(EMPTY_VALUE);
        } else {
            cellData = cellData.trim();
            totalAssetValue.setText(cellData);
        }

        cellData = result.getValue(DATA_IDS[1]);// 浮动盈亏
        // Colour comes from the sign of the value, before any trim; for empty data it is the
        // neutral dark colour.
        int textColor = getValueColor(cellData);
        if (cellData == null || cellData.equals("")) {
            floatLoseWinValue.setTextColor(HexinUtils.getTransformedColor(textColor, getContext()));
            floatLoseWinValue.setText(EMPTY_VALUE);
        } else {
            cellData = cellData.trim();
            floatLoseWinValue.setTextColor(HexinUtils.getTransformedColor(textColor, getContext()));
            floatLoseWinValue.setText(cellData);
        }

        // cellColor holds the text of DATA_IDS[2] here, not a colour.
        cellColor = result.getValue(DATA_IDS[2]);// 可用保证金
        if (cellColor == null || cellColor.equals("")) {
            canUseBzjValue.setText(EMPTY_VALUE);
        } else {
            cellColor = cellColor.trim();
            canUseBzjValue.setText(cellColor);
        }

        cellData = result.getValue(DATA_IDS[3]);// 证券市值
        if (cellData == null || cellData.equals("")) {
            totalWorthValue.setText(EMPTY_VALUE);
        } else {
            cellData = cellData.trim();
            totalWorthValue.setText(cellData);
        }

        // 可用资金
        cellData = result.getValue(DATA_IDS[4]);
        if (cellData != null && !"".equals(cellData)) {
            cellData = cellData.trim();
            canUseZjValue.setText(cellData);
        } else {
            canUseZjValue.setText(EMPTY_VALUE);
        }
            
        // Unlike the other fields, this value is not trimmed, and non-numeric text is shown
        // unchanged.
        cellData = result.getValue(DATA_IDS[5]);
        // 预估收益率
        if (cellData != null && !"".equals(cellData)) {
            // A numeric ratio is shown as a percentage: "0.25" becomes 25.0, passed as "25.0" to
            // formatStringWithDot with 2 digits, and then '%' is appended.
            StringBuffer sb = new StringBuffer();
            if(HexinUtils.isNumerical(cellData)){
                double doubleMoney = Double.parseDouble(cellData);
                sb.append(HexinUtils.formatStringWithDot(String.valueOf(doubleMoney * 100), 2, true));
                cellData = sb.toString()+'%';
            }              
            canGetValue.setText(cellData);
        } else {
            canGetValue.setText(EMPTY_VALUE);
        }
        
        cellData = result.getValue(DATA_IDS[6]);// 目前资金占用
        if (cellData == null || cellData.equals("")) {
            currentOccupyBzjValue.setText(EMPTY_VALUE);
        } else {
            cellData = cellData.trim();
            currentOccupyBzjValue.setText(cellData);
        }
        // Only this ResultMessage path stops the spinner; a StuffTableStruct reply leaves it
        // running.
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        // When this flag is 10000, every data refresh also requests the detail table, which then
        // opens a dialog.
        int result3 = MiddlewareProxy.getFunctionManager().getValue("ggqq_position_contract_risk", 0);
        if(result3 == 10000){
            detailHandler.requestDetail();
        }
    }

    /**
     * Returns red for a positive number, green for a negative one, and the dark text colour for
     * zero, null or non-numeric text: "12.5" gives red, "-3" green, "0" dark.
     */
    private int getValueColor(String value){
        int color =ThemeManager.getColor(getContext(), R.color.text_dark_color);
        double doubleMoney;
        if(value != null && HexinUtils.isNumerical(value)){
            doubleMoney = Double.valueOf(value);
            if(doubleMoney > 0){
                color = ThemeManager.getColor(getContext(), R.color.new_red);
            }else if(doubleMoney < 0){
                color = ThemeManager.getColor(getContext(), R.color.new_green);
            }

        }
        return color;
    }
    /**
     * Fills the value views from table columns, using each column's first row and first colour.
     * Indexes follow DATA_IDS through the switch cases.
     */
    private void updateFromTable(String[][] values, int[][] colors) {
        for (int i = 0; i < values.length; i++) {
            // Skips a field with no rows. Any null or empty colour array skips every field.
            if (values[i] == null || values[i].length <= 0 || colors == null
                    || colors.length <= 0) {
                continue;
            }
            // A colour of -1 means none, so black is used; the result then goes through
            // getTransformedColor.
            int color = Color.BLACK;
            color = colors[i][0] != -1 ? colors[i][0] : color;
            color = HexinUtils.getTransformedColor(color, getContext());

            // For a placeholder value only the text changes, so the view keeps whatever colour it
            // had.
            switch (i) {
            case TAB_INDEX_0:
                if (isUselessData(values[i][0])) {
                    totalAssetValue.setText(EMPTY_VALUE);
                } else {
                    totalAssetValue.setText(values[i][0]);
                    totalAssetValue.setTextColor(color);
                }
                break;
            case TAB_INDEX_1:
                if (isUselessData(values[i][0])) {
                    floatLoseWinValue.setText(EMPTY_VALUE);
                } else {
                    floatLoseWinValue.setText(values[i][0]);
                    floatLoseWinValue.setTextColor(color);
                }
                break;
            case TAB_INDEX_2:
                if (isUselessData(values[i][0])) {
                    canUseBzjValue.setText(EMPTY_VALUE);
                } else {
                    canUseBzjValue.setText(values[i][0]);
                    canUseBzjValue.setTextColor(color);
                }
                break;
            case TAB_INDEX_3:
                if (isUselessData(values[i][0])) {
                    totalWorthValue.setText(EMPTY_VALUE);
                } else {
                    totalWorthValue.setText(values[i][0]);
                    totalWorthValue.setTextColor(color);
                }
                break;
            case ITEM_KIND_4:
                if (isUselessData(values[i][0])) {
                    canUseZjValue.setText(EMPTY_VALUE);
                } else {
                    canUseZjValue.setText(values[i][0]);
                    canUseZjValue.setTextColor(color);
                }
                break;
            case ITEM_KIND_5:
                // 预估收益率
                String curValue = values[i][0];
                if (isUselessData(curValue)) {
                    canGetValue.setText(EMPTY_VALUE);
                } else {              
                    StringBuffer sb = new StringBuffer();
                    if(HexinUtils.isNumerical(curValue)){
                        double doubleMoney = Double.parseDouble(curValue);
                        sb.append(HexinUtils.formatStringWithDot(String.valueOf(doubleMoney * 100), 2, true));
                        curValue = sb.toString()+'%';
                    } 
                    canGetValue.setText(curValue);
                    canGetValue.setTextColor(color);
                }
                break;
            case ITEM_KIND_6:
                if (isUselessData(values[i][0])) {
                    currentOccupyBzjValue.setText(EMPTY_VALUE);
                } else {
                    currentOccupyBzjValue.setText(values[i][0]);
                    currentOccupyBzjValue.setTextColor(color);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * True only when the text parses as a double equal to -1, such as "-1" or "-1.0". Null, "-1.5"
     * and non-numeric text return false.
     */
    public boolean isUselessData(String value) {
        if (value != null) {
            try {
                double newData = Double.parseDouble(value);
                if (newData == -1) {
                    return true;
                }
            } catch (NumberFormatException e) {
            }
        }
        return false;
    }
    
    /**
     * Separate receiver for the detail table. It has its own instance id through getInstanceId, so
     * its replies do not reach the page's receive.
     */
    public class DetailDialogHandler extends BaseReceiver {
        public int[] headerIds;
        public String[] headerNames;
        /**
         * Request id for the detail query; it is sent with action 3601 like the refresh.
         */
        public int detailActionId = 22034;
        public DetailDialogHandler(){}
        @Override
        public void receive(final UiMessage mp) {
            if (mp instanceof StuffTableStruct) {
                StuffTableStruct stuff = (StuffTableStruct) mp;
                int rowCount = stuff.getRow();
                //具体每一个表头的id
                headerIds = stuff.getTableHeadId();
                //表头
                headerNames = stuff.getTableHead();
                // Headers are stored even when there are no rows, and in that case no dialog is
                // shown.
                if (rowCount <= 0) {
                    return;
                }
                StringBuffer content = new StringBuffer("");
                final String caption = stuff.getCaption();
                // Builds one "name:value" line per header for each row, with a blank line after
                // each row: 2 rows and headers A, B give "A:x\nB:y\n\n" twice.
                for (int i = 0; i < rowCount; i++) {
                    for(int j = 0; j<headerIds.length; j++){
                        content.append(headerNames[j]+":");
                        content.append(stuff.getData(headerIds[j])[i]);
                        content.append("\n");
                    }
                    content.append("\n");
                }
                final StringBuffer content1 = content;
                // Dialog creation is posted to the UI thread because receive may run elsewhere.
                post(new Runnable() {
                    @Override
                    public void run() {
                        showDetailDialog(caption,content1);
                    }
                });
            } else if(mp instanceof NoticeMessage) {
                // Notices to this handler always go to showResultDialog, with no login or
                // foreground checks.
                NoticeMessage noticeMessage = (NoticeMessage) mp;
                final String caption = noticeMessage.getCaption();
                final String notice = noticeMessage.getContent();
                post(new Runnable() {
                    @Override
                    public void run() {
                        showResultDialog(caption,notice);
                    }
                });
            }
        }
        
        /**
         * Reply goes to this handler's receive, not to the page.
         */
        public void requestDetail() {
            MiddlewareProxy.request(ACTION_ID_3601, detailActionId, getInstanceId(),
                    "");
        }
        /**
         * Shows the built text in a dialog with one OK button that only dismisses it.
         */
        private void showDetailDialog(String caption,StringBuffer content) {
            String ok = getResources().getString(R.string.button_ok);
            final Dialog dialog = DialogFactory.createDialog(getContext(), caption, content.toString(), ok);
            Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
    
    /**
     * Shows a one-button dialog only when both caption and data are non-empty; otherwise the
     * notice is silently ignored.
     */
    private void showResultDialog(String caption, String data) {
        if (data != null && !"".equals(data)) {
            if (caption != null && !"".equals(caption)) {
                String ok = getResources().getString(R.string.button_ok);
                final Dialog dialog = DialogFactory.createDialog(getContext(), caption == null ? "" : caption.toString(), data == null ? "" : data.toString(), ok);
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
    }
    @Override
    public TitleStruct getTitleStruct() {
        return buildTitleStruct(null, false);
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public void onBackground() {
        // Drops a deferred runtime action when the page leaves the screen, so a later login does
        // not run it.
        pendingRuntimeParam = null;
    }

    /**
     * Called once per listener registration; removing itself first stops repeat callbacks. Value 1
     * cancels the pending click, value 0 replays it through onClick(null), and other values do
     * nothing more.
     */
    @Override
    public void update(int configId) {
        EventCenter.getInstance().listeners.remove(this);

        if (configId == 1) {
            pendingClickId = -1;
        } else if (configId == 0) {
            onClick(null);
        }
    }
    @Override
    public void onRefresh() {
        // Mirrors request(): the query is sent only when both login checks pass, and
        // updateFromData then stops the spinner.
        if(isWeituoLogin() && isLoggedIn()){
            MiddlewareProxy.request(ACTION_ID_3601, REFRESH_REQUEST_ID, requestId, "");
        }else{
            // Without a login no reply will come, so the spinner is stopped here rather than left
            // running.
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    @Override
    public int OnNotifyProcess(String value) {
        return 0;
    }
}
