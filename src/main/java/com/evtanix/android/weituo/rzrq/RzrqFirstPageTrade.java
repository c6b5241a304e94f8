/*
 * Shows the first trade page for the Rzrq account type, and can place an account row (logo, qs
 * name, masked account, and either a dropdown arrow or an add-account entry) as a header of the
 * menu list. Feature flags read in onFinishInflate decide whether that row is used, which account
 * list mode a tap on it requests, and whether tapping a menu item while not logged in goes
 * straight to login or first shows a one-button dialog. onForeground, onAccountChanged and the
 * login listener keep the header in step with AppManager's account list. refreshAccountLayout
 * rebuilds the header, and refreshAccountText only updates its text and the arrow or add entry. A
 * Handler shows a one-time tip popup below the row after a delay and hides it again after a set
 * duration.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.android.weituo.component.dynamicwt.WeiTuoFirstPageTitleBar;
import com.evtanix.middleware.GlobalActionUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.AccountSession;
import unnamed.SharedPrefsUtil;
import unnamed.LoginRequestInfo;
import unnamed.RuntimeDataManager;
import unnamed.AppManager;
import unnamed.UiMessage;
import unnamed.AccountStateManager;
import unnamed.UserInfoReader;
import unnamed.PageIdProvider;
import unnamed.RequestManager;
import unnamed.Action;
import unnamed.EventCenter;
import unnamed.DialogFactory;
import unnamed.TitleStruct;
import unnamed.ConfigManager3;
import unnamed.ActionRequest;
import unnamed.CustomDialog;
import unnamed.ViewFactory;
import unnamed.RzrqAccount;

/**
 * Builds on RzrqFirstPage, which supplies menuListView and the default menu click handling. It
 * implements the title bar's back-on-top listener so the back action is routed to onBackAction
 * while the container is in the foreground.
 */
public class RzrqFirstPageTrade extends RzrqFirstPage
        implements TitleBar.OnBackActionOnTopListener {

    public RelativeLayout accountLayout;// 账号内容布局

    public ImageView qsLogoImage; // 券商logo

    public TextView qsNameText; // 券商名字

    public TextView accountText; // 账号

    public RelativeLayout imgClickZone; // 下拉箭头可点击的区域

    public ImageView arrowImage; // 下拉箭头

    /**
     * Set in onFinishInflate from a function flag. When false, refreshAccountLayout hides the
     * account row and refreshAccountText leaves the arrow and add-account zones untouched.
     */
    public boolean supportMultiAccount; // 是否支持多账户登录

    /**
     * Chooses the mode argument passed to requestMultiAccount in onMultiAccountClick: 4 when true,
     * 1 when false.
     */
    public boolean multiAccountOnlyShowLogined; // 是否支持多账户下拉列表中，只显示已登录的账户

    public RelativeLayout multiAccountClickZone; // 添加账户入口区域

    public TextView moreAccountText; // 更多账户文本

    public View dividerLine;//分割线

    public LayoutInflater layoutInflater; // 布局导入器

    /**
     * A new popup is built each time the tip is shown. It is set back to null only when
     * dismissAccountTip actually closes a showing popup.
     */
    public PopupWindow accountTipPopup; // 账户提示窗口

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * view, so the show and dismiss messages run on that thread.
     */
    public PopupHandler popupHandler = new PopupHandler(); // 用于定时显示隐藏更多账户提示

    /**
     * Milliseconds the tip stays up before the dismiss message is sent.
     */
    public int popupShowDuration = 3000; // 提示窗口显示的时间

    /**
     * Milliseconds between showMoreAccountTipIfNeeded and the tip appearing.
     */
    public int popupDelay = 1000; // 提示窗口显示的延时时间

    public static final int LOGIN_MODE_DEFAULT = 1;

    // 显示更多账户窗口
    public static final int SHOW_POP_UP_NOTICE = 7;

    // 隐藏更多账户窗口
    public static final int DISMISS_POP_UP_NOTICE = 8;

    /**
     * Set together with pendingMenuItem when a menu tap must wait for login in direct-jump mode.
     * resetPendingMenu puts both back to 0 and null.
     */
    public int pendingMenuId = 0;
    public MenuListViewWeituo.MenuData pendingMenuItem = null;
    public boolean directJumpToLogin; // 是否直接打开到登录页
    public boolean loginRequired; // 是否需要登录
    /**
     * False means the next onForeground that finds accounts does a full refreshAccountLayout
     * instead of only refreshAccountText. onFinishInflate and onAccountChanged reset it.
     */
    public boolean foregroundHandled; // 标记账户布局是否已经加载过

    // 弹出提示，用于点击更多账户的提示
    public class PopupHandler extends Handler {

        public PopupHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // SHOW_POP_UP_NOTICE both shows the tip and schedules its own dismissal, so a tip
            // hides after popupShowDuration even if it is never tapped.
            switch (msg.what) {
            case SHOW_POP_UP_NOTICE:
                // 显示提示窗口
                showAccountTipPopup();
                // 设定popupShowDuration毫秒以后自动消失
                popupHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = DISMISS_POP_UP_NOTICE;
                        popupHandler.sendMessage(msg);
                    }
                }, popupShowDuration);
                break;
            case DISMISS_POP_UP_NOTICE:
                // 隐藏提示窗口
                dismissAccountTip();
                break;
            }
        }

    }

    // 显示提示窗口
    public void showAccountTipPopup() {
        // Returns early while a tip is already showing, so repeated SHOW messages never stack
        // popups.
        if (accountTipPopup != null && accountTipPopup.isShowing()) {
            return;
        }
        try {
            layoutInflater = (LayoutInflater) getContext()
                    .getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout popupLayout = (RelativeLayout) layoutInflater
                    .inflate(R.layout.view_more_account_tip, null);
            final ImageView tipImage = popupLayout
                    .findViewById(R.id.tipword_iv);
            tipImage
                    .setBackgroundResource(ThemeManager.getDrawableRes(
                            getContext(), R.drawable.more_add_account_tip));
            accountTipPopup = new PopupWindow(popupLayout,
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // On API 24 and above the popup is placed by screen coordinates just below
            // accountLayout. On API 25 and above its height is also cut to the screen space left
            // under the row: for example, with a screen height of 1920, a row top of 300 and a row
            // height of 120, the popup is 1500 tall and shown at y 420. Below API 24 it falls back
            // to showAsDropDown under the row.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] location = new int[2];
                accountLayout.getLocationOnScreen(location);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    int screenHeight = ((WindowManager) accountTipPopup.getContentView().getContext()
                            .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
                    accountTipPopup.setHeight(screenHeight - location[1] - accountLayout.getHeight());
                }
                accountTipPopup.showAtLocation(accountLayout,
                        Gravity.NO_GRAVITY, 0,
                        location[1] + accountLayout.getHeight());
            } else {
                accountTipPopup.showAsDropDown(accountLayout,
                        0, 0);
            }
            accountTipPopup.setOutsideTouchable(false);
            accountTipPopup.update();
            // The content view fills the popup, so a tap anywhere on the tip dismisses it.
            accountTipPopup.getContentView().setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (accountTipPopup != null) {
                                dismissAccountTip();
                            }
                        }
                    });
        } catch (Exception e) {

        }

    }

    /**
     * Passed to requestMultiAccount. Only the success callback acts; the failure and data
     * callbacks are empty.
     */
    public AccountStateManager.StateListener loginResultListener = new AccountStateManager.StateListener() {

        @Override
        public void onLoginSuccess(String str1, String str2,
                LoginRequestInfo requestInfo) {
            // View.post moves the work onto this view's UI thread before touching the runtime data
            // and views.
            post(new Runnable() {

                @Override
                public void run() {
                    RuntimeDataManager dataManager = ConfigManager3.getInstance().getRuntimeDataManager();
                    // Any successful login marks the open-account flag, which requestAccountLogin
                    // later checks before requesting trade status.
                    if (!dataManager.isOpenAccountSuccess()) {
                        dataManager.setOpenAccountSuccess(true);
                    }
                    // When the logged-in account is an RzrqAccount and the current page type is 4,
                    // the code clears the show-login-page flag, runs action (1, 2602) and returns
                    // without refreshing the text. In every other case only the account text is
                    // refreshed.
                    if (AppManager.getInstance().getLoginAccount() instanceof RzrqAccount) {
                        EventCenter eventCenter = EventCenter.getInstance();
                        if (eventCenter != null
                                && eventCenter
                                        .getCurrentPageType() == 4) {
                            dataManager.setShowLoginPage(false);
                            MiddlewareProxy
                                    .executorAction(
                                            new ActionRequest(
                                                    1,
                                                    2602));
                            return;
                        }
                    }
                    refreshAccountText();
                }
            });
        }

        @Override
        public void onLoginFailed(String str1, String str2,
                LoginRequestInfo requestInfo) {
        }

        @Override
        public void handleReceiveData(UiMessage message,
                LoginRequestInfo requestInfo) {

        }
    };

    public RzrqFirstPageTrade(Context context) {
        super(context);
    }

    public RzrqFirstPageTrade(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The header is removed and the adapter dropped before it is re-added, so repeated calls never
     * leave accountLayout in the list twice. The adapter is set again at the end in every branch,
     * so the header changes take effect.
     */
    public void refreshAccountLayout() {
        // 显示多账户功能,因此显示登录账号行,因此需要加入header，否则正常显示无账户状态，不需加入。
        if (supportMultiAccount) {
            // 如果存在至少一个账户（登录或者未登录）显示多账户条目
            if (AppManager.getInstance().getAccountList()
                    .size() > 0) {
                menuListView.removeHeaderView(accountLayout);
                menuListView.removeAdapter();
                accountLayout.setVisibility(View.VISIBLE);
                // A null parent means the row has never been attached anywhere, so it can go
                // straight in as a header.
                if (accountLayout.getParent() == null) { // 没加入过header
                    menuListView.addHeaderView(accountLayout);
                } else {
                    // While the row still sits in its inflated LinearLayout, it is detached first.
                    // It is then given list-row params with the configured title bar height in
                    // place of its old LinearLayout params, and only then added as a header.
                    if (accountLayout.getParent() instanceof LinearLayout) {
                        // 父布局为LinearLayout时，先移除并设置列表布局参数，再作为header加入
                        ((LinearLayout) accountLayout.getParent()).removeView(accountLayout);
                        int h = getResources().getDimensionPixelSize(R.dimen.weituo_firstpage_qs_titlebar_height);
                        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                                LayoutParams.MATCH_PARENT, h);
                        accountLayout.setLayoutParams(layoutParams);
                        menuListView.addHeaderView(accountLayout);
                    } else {//其他父布局使用addheader
                        menuListView.addHeaderView(accountLayout);
                    }
                }
                refreshAccountText();
            } else { // 账户不存在
                // With no accounts at all, the row is hidden and kept out of the list.
                accountLayout.setVisibility(View.GONE);
                menuListView.removeHeaderView(accountLayout);
            }

            // Two or more accounts show the dropdown arrow zone. One account, or none, shows the
            // add-account entry instead. For example, with exactly one account the row is visible
            // with the add entry; with zero the row is gone, but the add entry's visibility is
            // still set.
            if (AppManager.getInstance().getAccountList()
                    .size() > 1) { // 多账户显示下拉列表
                imgClickZone.setVisibility(View.VISIBLE);
                multiAccountClickZone.setVisibility(View.GONE);
            } else { // 单账户显示添加账户
                imgClickZone.setVisibility(View.GONE);
                multiAccountClickZone.setVisibility(View.VISIBLE);
            }
            // 点击账号图标，发起多账户请求
            accountLayout.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onMultiAccountClick();
                        }
                    });
        } else { // 不显示多账户功能
            accountLayout.setVisibility(View.GONE);
        }
        // adapter已经生成了，但是view未加入，需更新一下
        menuListView.setAdapter();
    }

    /**
     * Returns true whenever the current account is not the active one, so the base class never
     * handles taps for a non-active account. Before asking for login, the tapped item is recorded
     * through GlobalActionUtil and the yyb index is saved.
     */
    @Override
    public boolean onItemClick(MenuListViewWeituo.MenuData item) {
        // 第一优先级，判断是否为当前账户
        if (!isCurrentAccount()) {
            GlobalActionUtil.getInstance().recordMenuItem(item);
            saveCurrentYybIndex();
            // 直接跳转登录页，通用情况使用
            if (directJumpToLogin) {
                // 无效页面ID时只记录菜单ID
                if (item.frameId == -1) {
                    pendingMenuId = item.pageId;
                } else {
                    pendingMenuItem = item;
                }
                loginRequired = false;
                requestAccountLogin();
            } else {
                // 默认情况弹窗提示，点击确定进入登录页
                final CustomDialog noticeDialog = DialogFactory.createOneButtonDialog(
                        getContext(), "系统信息", "请先登录信用交易账号！", "确定");
                View okBtn = noticeDialog.findViewById(R.id.ok_btn);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestAccountLogin();
                        noticeDialog.dismiss();
                    }
                });
                noticeDialog.show();
            }
        } else {
            // 第二优先级，登出账户菜单
            if (item.pageId == 65001) {
                showLogoutDialog();
                return true;
            }
            return super.onItemClick(item);
        }
        return true;
    }

    /**
     * Returns true only when the current account string equals the active account's. A null
     * current account returns false without any request. A mismatch starts a login request with
     * LOGIN_MODE_DEFAULT and still returns false.
     */
    public boolean checkLoginAccount() {
        AccountSession currentAccount = AppManager.getInstance().getCurrentAccount();
        if (currentAccount == null) {
            return false;
        }
        AccountSession activeAccount = AppManager.getInstance().getActiveAccount();
        // 若为当前活动账号，则直接返回true
        if (currentAccount.getAccount().equals(activeAccount.getAccount())) {
            return true;
        } else {
            // 发起登录请求
            RequestManager.getInstance().requestLogin(true, LOGIN_MODE_DEFAULT, true);
        }
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    /**
     * With zero accounts, it always rebuilds (which hides the row) and clears foregroundHandled.
     * When accounts then appear, the next call rebuilds the header and sets the flag, and later
     * calls only refresh the text. For example: 0 accounts gives a rebuild and flag false; the
     * user adds one account, and the next call gives a rebuild and flag true; after that, only the
     * text is refreshed.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        // 不存在账号时，重置标记并刷新账户布局
        if (!(AppManager.getInstance().getAccountList()
                .size() > 0)) {
            if (foregroundHandled) {
                foregroundHandled = false;
            }
            refreshAccountLayout();
            return;
        }

        if (!foregroundHandled) { // 如果之前没有加载过
            refreshAccountLayout();
            foregroundHandled = true;
        } else {
            refreshAccountText();
        }

    }

    @Override
    public void onBackground() {
        super.onBackground();
    }

    /**
     * Binds the row views first, because applyThemeColors at the end uses all of them.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        accountLayout = (RelativeLayout) findViewById(R.id.account_layout);
        qsLogoImage = (ImageView) findViewById(R.id.qs_logo_image);
        qsNameText = (TextView) findViewById(R.id.qs_name_text);
        accountText = (TextView) findViewById(R.id.account_text);
        imgClickZone = (RelativeLayout) findViewById(R.id.img_click_zone);
        arrowImage = (ImageView) findViewById(R.id.arrow_image);
        multiAccountClickZone = (RelativeLayout) findViewById(
                R.id.multi_account_click_zone);
        moreAccountText = (TextView) findViewById(R.id.more_account_txt);
        dividerLine = findViewById(androidx.work.R.id.line1);
        dividerLine.setVisibility(GONE);
        // 若该功能不存在，则为0，不做直接跳转处理
        if (MiddlewareProxy.getFunctionManager().getValue(
                "weituo_first_direct_jump_to_login", 0) == 10000) {
            directJumpToLogin = true;
        } else {
            directJumpToLogin = false;
        }
        if (MiddlewareProxy.getFunctionManager().getValue(
                "weituo_first_support_multi_account",
                0) == 10000) {
            // 显示多账户功能,因此显示登录账号行
            supportMultiAccount = true;
        } else { // 不显示多账户功能
            supportMultiAccount = false;
        }

        if (MiddlewareProxy.getFunctionManager().getValue(
                "weituo_first_multi_account_only_show_logined",
                0) == 10000) {
            // 支持多账户下拉列表中，只显示已登录的账户
            multiAccountOnlyShowLogined = true;
        } else {
            multiAccountOnlyShowLogined = false;
        }
        foregroundHandled = false;// 标记需要重新加载账户布局
        applyThemeColors();
    }

    // 多账户点击事件
    public void onMultiAccountClick() {
        if (multiAccountOnlyShowLogined) {
            RequestManager.getInstance().requestMultiAccount(
                    loginResultListener, 4);
        } else {
            RequestManager.getInstance().requestMultiAccount(
                    loginResultListener, 1);
        }
    }

    // 格式化账号
    public static String formatWeituoAccountStr(String account) {
        String returnString = null;
        if (!TextUtils.isEmpty(account)) {
            int length = account.length();
            if (length > 4) {
                returnString = "**" + account
                        .substring(length - 4, length);
            } else {
                returnString = account;
            }
        } else {
            returnString = "--";
        }
        return returnString;
    }

    // 多账户状态下 刷新账号、券商信息
    public void refreshAccountText() {
        AccountSession currentAccountSession = AppManager.getInstance().getShowAccount();
        if (currentAccountSession == null) {
            return;
        }
        String account = currentAccountSession.getAccount();
        String accountHead = getResources()
                .getString(R.string.weituo_firstpage_account_text_colon); // 默认账号前缀

        // A non-empty account label replaces the default prefix string. For example, with no
        // label, account "12345678" and the full-display flag at 0, the text is the default prefix
        // followed by "**5678".
        if (currentAccountSession.getAccountLabel() != null
                && currentAccountSession.getAccountLabel().length() > 0) {
            accountHead = currentAccountSession.getAccountLabel();
        }
        String display = accountHead;
        // The full-display flag at 0 masks the account. Any other value shows it in full.
        if (MiddlewareProxy.getFunctionManager().getValue("weituo_zjzh_show_is_full", 0) == 0) {
            display += formatWeituoAccountStr(account);
        } else {
            display += account;
        }
        accountText.setText(display);
        // The qs name is read from the "qs" key of the user config content on every refresh.
        String qsName = new UserInfoReader(
                ConfigManager3.getInstance().getUserConfig().getContent())
                        .getValue("qs");
        qsNameText.setText(qsName);

        // 账户切换的时候，显示下拉列表或者添加账户
        if (supportMultiAccount) {
            if (AppManager.getInstance().getAccountList()
                    .size() > 1) { // 多账户显示下拉列表
                imgClickZone.setVisibility(View.VISIBLE);
                multiAccountClickZone.setVisibility(View.GONE);
            } else { // 单账户显示添加账户
                imgClickZone.setVisibility(View.GONE);
                multiAccountClickZone.setVisibility(View.VISIBLE);
            }
        }
    }

    // 保存当前的yybIndex
    public void saveCurrentYybIndex() {
        MiddlewareProxy
                .saveYybIndex(getContext(), MiddlewareProxy.getXYYybIndex(getContext()));
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Simple trade mode gives a settings button on the right and the app name followed by "委托交易"
     * in the middle, with the left side hidden. Otherwise a boolean resource chooses between an
     * inflated WeiTuoFirstPageTitleBar labelled 4 and EventCenter's title struct for 4.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = null;
        if (HexinApplication.getInstance().isSimpleTradeMode()) {
            titleStruct = new TitleStruct();
            titleStruct.setRightView(ViewFactory.createTitleButton(getContext(),
                    getResources().getString(R.string.weituo_login_head_menu_settings), 1,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            MiddlewareProxy.executorAction(new ActionRequest(1,
                                    2282, false));
                        }
                    }));
            String titleString = getResources().getString(com.evtanix.lintaar.R.string.app_name) + "委托交易";
            View titleView = ViewFactory.createTitleView(getContext(), titleString);
            if (HexinApplication.getInstance().isSimpleTradeMode()) {
                titleStruct.setLeftVisible(false);
            }
            titleStruct.setMiddleView(titleView);
        } else {
            if (HexinApplication.getInstance().getResources().getBoolean(
                    R.bool.use_new_style_wei_tuo_first_page_title_bar)) {
                WeiTuoFirstPageTitleBar bar = (WeiTuoFirstPageTitleBar) LayoutInflater.from(getContext()).inflate(R.layout.view_wt_firstpage_title_bar, null);
                titleStruct = new TitleStruct();
                titleStruct.setLeftVisible(false);
                titleStruct.setRightVisible(false);
                titleStruct.setMiddleVisible(true);
                titleStruct.setMiddleView(bar);
                bar.setLabel(4);
            } else {
                titleStruct = EventCenter.getInstance().getTitleStruct(4);
            }
        }
        return titleStruct;
    }

    // 获取账户状态
    public void requestTradeStatus() {
        MiddlewareProxy
                .request(2602,
                        20307, 10000, 1310720, "");
    }

    /**
     * The listener is registered here and removed in onComponentContainerBackground, so
     * onBackAction applies only while this container is in the foreground. Both steps skip when
     * the UI manager or title bar is null.
     */
    @Override
    public void onComponentContainerForeground() {
        super.onComponentContainerForeground();
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this);
        }
    }

    @Override
    public void onComponentContainerBackground() {
        super.onComponentContainerBackground();
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }

    }

    @Override
    public void notifyThemeChanged() {
        super.notifyThemeChanged();
        applyThemeColors();
    }

    /**
     * Called from onFinishInflate and notifyThemeChanged, so a theme switch re-colours the row,
     * reloads the logo and swaps the themed drawables.
     */
    public void applyThemeColors() {
        int titleTextColor = ThemeManager
                .getColor(
                        getContext(),
                        R.color.text_dark_color);
        int dividerColor = ThemeManager.getColor(getContext(),
                R.color.list_divide_color);
        int accountColor = ThemeManager.getColor(getContext(),
                R.color.weituo_firstpage_font_light_color);

        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        qsNameText.setTextColor(titleTextColor);
        accountText.setTextColor(accountColor);
        dividerLine.setBackgroundColor(dividerColor);
        accountLayout.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_bg_color));
        loadQsLogo();

        arrowImage.setImageResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_arrow_down));
        multiAccountClickZone
                .setBackgroundResource(
                        ThemeManager.getDrawableRes(getContext(), R.drawable.multi_accountbtn_bg));
        moreAccountText.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));

    }

    // 按配置的资源名加载券商logo
    public void loadQsLogo() {
        int logoId = getResources().getIdentifier(
                getResources().getString(R.string.wt_firstpage_qslogo), "drawable",
                getContext().getPackageName());
        Bitmap logoBitmap = ThemeManager.getTransformedBitmap(getContext(), logoId);
        qsLogoImage.setImageBitmap(logoBitmap);
    }

    // 判断当前账户是否是激活账户
    public boolean isCurrentAccount() {
        boolean flag = false;
        AccountSession currentAccountSession = AppManager.getInstance().getCurrentAccount();

        if (currentAccountSession == null) {
            return flag;
        }

        AccountSession activeAccountSession = AppManager.getInstance().getActiveAccount();
        if (currentAccountSession.getAccount().equals(activeAccountSession.getAccount())) {
            flag = true;
        }
        return flag;
    }

    /**
     * A preference counter makes the tip appear only once. The first call sees 0, schedules SHOW
     * after popupDelay (1000 ms by default) and stores 1, so later calls do nothing.
     */
    public void showMoreAccountTipIfNeeded() {
        int accountTip = SharedPrefsUtil.getInt(getContext(),
                "_sp_moreaccount_tip",
                "moreaccount_tip", 0);
        // 第一次显示提示
        if (accountTip < 1) {
            // 发送显示提示消息
            popupHandler.sendEmptyMessageDelayed(SHOW_POP_UP_NOTICE,
                    popupDelay);
            // 保存状态，下次不显示提示
            SharedPrefsUtil.putInt(getContext(), "_sp_moreaccount_tip",
                    "moreaccount_tip", accountTip + 1);
        }

    }

    // 隐藏更多账户提示窗口
    public void dismissAccountTip() {
        try {
            if (accountTipPopup != null && accountTipPopup.isShowing()) {
                accountTipPopup.dismiss();
                accountTipPopup = null;
            }
        } catch (Exception e) {

        }

    }

    /**
     * Hands the back press to EventCenter and returns true, so it is always reported as handled.
     */
    @Override
    public boolean onBackAction() {
        EventCenter.getInstance().handleBack();

        return true;
    }

    public void resetPendingMenu() {
        pendingMenuItem = null;
        pendingMenuId = 0;
    }

    /**
     * After updating the account state, rebuilds the header and clears foregroundHandled so the
     * next foreground rebuilds it again. It also scrolls the menu to the top and clears the trade
     * cache, so no data from the previous account is shown.
     */
    @Override
    public void onAccountChanged() {
        AppManager mc = AppManager.getInstance();
        if (null != mc) {
            mc.updateAccountState(PageIdProvider.getPageId(),
                    AppManager.ACCOUNT_STATE_RZRQ);
        }
        refreshAccountLayout();
        foregroundHandled = false;
        menuListView.setSelection(0);
        MiddlewareProxy.getmRuntimeDataManager().getTradeCache()
                .clear();
    }

    // 请求登录
    public void requestAccountLogin() {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        Action request = new ActionRequest(0, 4037);
        // 登录页
        request.setActionData(new ActionData(0, 3001));

        if (runtimeDataManager != null && runtimeDataManager.isOpenAccountSuccess()) {
            requestTradeStatus();//获取账户状态
            runtimeDataManager.setSupportModifyUserInfo(true);
        }
        MiddlewareProxy.executorAction(request);
    }
}
