/*
 * Static helpers that open trade pages, checking the login state in RuntimeDataManager first.
 * Every path ends in execute, which passes a built action to MiddlewareProxy.executorAction.
 * buildRequest overloads assemble actions with ActionFactory.Builder: an ActionRequest for a page,
 * or a PageNaviAction when a frame id is given, optionally with an ActionPacket of value type and
 * value and a flag. Guarded openers show a toast and redirect a logged-out user; direct openers
 * skip the check.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

public class TradeLoginGuard {
    public TradeLoginGuard() {
    }

    /**
     * Opens with type 1, value type 5 and flag false, through openPage and then openRequest.
     */
    public static final void openPage(int pageId, Object value) {
        openPage(pageId, value, false);
    }

    public static final void openRequest(int type, int pageId, int valueType, Object value, boolean flag) {
        ActionRequest request = new ActionRequest(type, pageId);
        dispatch(request, valueType, value, flag);
    }

    /**
     * Logged out with runtime data present, it shows the toast and targets page 2602; otherwise it
     * targets the home page. Both carry value type 5 and 3075. The action runs unless the account
     * is special, so null runtime data still opens the home page.
     */
    public static final void openTradeAccount() {
        Action action = null;
        byte valueType = 5;
        int packetValue = 3075;
        RuntimeDataManager runtimeData = getRuntimeData();
        if (runtimeData != null && !runtimeData.isLogin()) {
            showLoginFirstToast();
            action = buildRequest(0, 2602, valueType, packetValue);
        } else {
            int pageId = TradePageConfig.getHomePageId();
            action = buildRequest(0, pageId, valueType, packetValue);
        }

        if (runtimeData == null || !runtimeData.isSpecialAccount()) {
            execute(action);
        }

    }

    public static final void openDefaultPage() {
        int pageId = TradePageConfig.getFirstPageId();
        openPage(pageId, (Object)null);
    }

    public static final void openOtherPage() {
        int pageId = TradePageConfig.getSecondPageId();
        openPage(pageId, (Object)null);
    }

    /**
     * Page 2602 with type 1 is the fallback. A special account replaces it with page 2647 carrying
     * "xyyyb". A logged-in user gets page 2911 in Gmg mode, otherwise the home page. A logged-out
     * user, or null runtime data, keeps the fallback after the toast. Special is checked before
     * login.
     */
    public static final void openTradeHome() {
        RuntimeDataManager runtimeData = getRuntimeData();
        Action action = buildRequest(1, 2602);
        if (runtimeData != null && runtimeData.isSpecialAccount()) {
            action = buildRequest(0, 2647, 0, "xyyyb");
        } else if (runtimeData == null || !runtimeData.isLogin()) {
            showLoginFirstToast();
        } else {
            int pageId = MiddlewareProxy.isGmgMode() ? 2911 : TradePageConfig.getHomePageId();
            action = buildRequest(0, pageId);
        }

        execute(action);
    }

    public static final void openDefaultTab() {
        openTabPage(4);
    }

    /**
     * True only when the config exists and login_junp_tempstack, read with default 0, equals
     * exactly 10000.
     */
    public static final boolean isTempStackEnabled() {
        FunctionConfig functionManager = MiddlewareProxy.getFunctionManager();
        return functionManager != null && 10000 == functionManager.getInt("login_junp_tempstack", 0);
    }

    /**
     * Also shows the login toast when the result is false.
     */
    public static final boolean isTradeLoggedIn() {
        RuntimeDataManager runtimeData = getRuntimeData();
        return checkLoginState(runtimeData);
    }

    public static final void showLoginFirstToast() {
        Toast2 toast = ToastUtil.makeText(HexinApplication.getInstance(), HexinApplication.getInstance().getResources().getString(R.string.login_first), 4000, 0);
        toast.show();
    }

    public static final void openPage(int pageId, Object value, boolean flag) {
        openRequest(1, pageId, 5, value, flag);
    }

    public static final void dispatch(ActionRequest request, int valueType, Object value, boolean flag) {
        execute(buildRequest(request, valueType, value, flag));
    }

    public static final boolean isPageInConfig(int pageId) {
        return ((TabUIManager) MiddlewareProxy.getUiManager()).isPageInConfig(pageId);
    }

    /**
     * Does nothing when runtime data is null. Checks run in order: a special account goes to page
     * 2647 with "xyyyb", a special page goes to 2647, and both drop packet. When logged in, the
     * home page is opened with packet as its param. When logged out, page 2602 is built with value
     * type 60 and packetValue, then packet is set as its param.
     */
    public static final void openPageWithPacket(int packetValue, ActionPacket packet) {
        RuntimeDataManager runtimeData = getRuntimeData();
        if (runtimeData != null) {
            Action action;
            if (runtimeData.isSpecialAccount()) {
                Action specialAction = buildRequest(0, 2647, 0, "xyyyb");
                action = specialAction;
            } else if (runtimeData.needSpecialPage()) {
                Action specialPageAction = buildRequest(0, 2647);
                action = specialPageAction;
            } else if (runtimeData.isLogin()) {
                int pageId = TradePageConfig.getHomePageId();
                Action homeAction = buildRequest(0, pageId);
                action = homeAction;
                homeAction.setParam(packet);
            } else {
                Action loginAction = buildRequest(0, 2602, 60, packetValue);
                action = loginAction;
                loginAction.setParam(packet);
            }

            execute(action);
        }
    }

    public static final void openPageWithLogin(int type, int pageId, int valueType, Object value) {
        openPageWithLogin(type, pageId, valueType, value, false);
    }

    public static final void openRequest(int type, int pageId, int frameId, int valueType, Object value, boolean flag) {
        Action action = buildRequest(type, pageId, frameId, valueType, value, flag);
        execute(action);
    }

    public static final void openNaviPage(int type, int pageId, int frameId) {
        execute(buildRequest(type, pageId, frameId));
    }

    public static final void openNaviPage(int pageId, int frameId) {
        execute(buildRequest(1, pageId, frameId));
    }

    /**
     * When logged out, the target page and its value are wrapped in a type 1 ActionRequest, which
     * becomes the value, with type 53, of a request for PageIdProvider's page. The caller's type
     * and flag are not carried. Otherwise the page opens directly unless the account is special,
     * in which case nothing happens.
     */
    public static final void openPageWithLogin(int type, int pageId, int valueType, Object value, boolean flag) {
        RuntimeDataManager runtimeData = getRuntimeData();
        if (runtimeData != null && !runtimeData.isLogin()) {
            showLoginFirstToast();
            Action pendingAction = new ActionRequest(1, pageId);
            ActionData actionData = new ActionData(valueType, value);
            pendingAction.setParam(actionData);

            int loginPageId = PageIdProvider.getLoginPageId();
            openRequest(1, loginPageId, 53, pendingAction, false);
        } else if (runtimeData == null || !runtimeData.isSpecialAccount()) {
            openRequest(type, pageId, valueType, value, flag);
        }

    }

    /**
     * Passes pageId both as the target and as its value, with type 0 and value type 5.
     */
    public static final void openTab(int pageId) {
        openPageWithLogin(0, pageId, 5, pageId);
    }

    public static final void sendControlAction() {
        ActionFactory.Builder builder = new ActionFactory.Builder();
        builder.setAction(new ControlAction(1, 0, false));
        builder.execute();
    }

    public static final void openWithPacket(ActionPacket packet) {
        openPageWithPacket(4, packet);
    }

    public static final ActionRequest buildRequest(ActionRequest request, int valueType, Object value, boolean flag) {
        ActionFactory.Builder builder = new ActionFactory.Builder();
        builder.setAction(request);
        ActionPacket packet = new ActionPacket(valueType, value);
        builder.setParam(packet);
        builder.setFlag(flag);
        return (ActionRequest)builder.build();
    }

    /**
     * Same order of checks as openPageWithPacket, but without a packet param; the logged-out case
     * sends packetValue with value type 60 to page 2602.
     */
    public static final void openTabPage(int packetValue) {
        RuntimeDataManager runtimeData = getRuntimeData();
        if (runtimeData != null) {
            int pageId = 2602;
            Action action = null;
            if (runtimeData.isSpecialAccount()) {
                Action specialAction = buildRequest(0, 2647, 0, "xyyyb");
                action = specialAction;
            } else if (runtimeData.needSpecialPage()) {
                Action specialPageAction = buildRequest(0, 2647);
                action = specialPageAction;
            } else if (runtimeData.isLogin()) {
                pageId = TradePageConfig.getHomePageId();
                Action homeAction = buildRequest(0, pageId);
                action = homeAction;
            } else {
                Action loginAction = buildRequest(0, pageId, 60, packetValue);
                action = loginAction;
            }

            execute(action);
        }
    }

    public static final ActionRequest buildRequest(int type, int pageId, int valueType, Object value, boolean flag) {
        ActionRequest request = new ActionRequest(type, pageId);
        return buildRequest(request, valueType, value, flag);
    }

    public static final ActionRequest buildRequest(int type, int pageId, int valueType, Object value) {
        return buildRequest(type, pageId, valueType, value, false);
    }

    /**
     * Bare request: no packet or flag is set on the builder.
     */
    public static final ActionRequest buildRequest(int type, int pageId) {
        ActionFactory.Builder builder = new ActionFactory.Builder();
        ActionRequest request = new ActionRequest(type, pageId);
        builder.setAction(request);
        return (ActionRequest)builder.build();
    }

    public static final ActionRequest buildRequest(int pageId) {
        return buildRequest(0, pageId);
    }

    /**
     * Overloads that take frameId build a PageNaviAction; the five-argument form adds a packet and
     * the six-argument form also adds a flag.
     */
    public static final ActionRequest buildRequest(int type, int pageId, int frameId) {
        ActionFactory.Builder builder = new ActionFactory.Builder();
        PageNaviAction naviAction = new PageNaviAction(type, pageId, frameId);
        builder.setAction(naviAction);
        return (ActionRequest)builder.build();
    }

    public static final ActionRequest buildRequest(int type, int pageId, int frameId, int valueType, Object value) {
        ActionFactory.Builder builder = new ActionFactory.Builder();
        PageNaviAction naviAction = new PageNaviAction(type, pageId, frameId);
        builder.setAction(naviAction);
        ActionPacket packet = new ActionPacket(valueType, value);
        builder.setParam(packet);
        return (ActionRequest)builder.build();
    }

    public static final ActionRequest buildRequest(int type, int pageId, int frameId, int valueType, Object value, boolean flag) {
        ActionFactory.Builder builder = new ActionFactory.Builder();
        PageNaviAction naviAction = new PageNaviAction(type, pageId, frameId);
        builder.setAction(naviAction);
        ActionPacket packet = new ActionPacket(valueType, value);
        builder.setParam(packet);
        builder.setFlag(flag);
        return (ActionRequest)builder.build();
    }

    public static void execute(Action action) {
        MiddlewareProxy.executorAction(action);
    }

    public static final RuntimeDataManager getRuntimeData() {
        return MiddlewareProxy.getmRuntimeDataManager();
    }

    /**
     * Null runtime data counts as logged out; the toast shows whenever the result is false, so
     * callers need not show it themselves.
     */
    public static final boolean checkLoginState(RuntimeDataManager runtimeData) {
        boolean loggedIn = false;
        if (runtimeData != null && runtimeData.isLogin()) {
            loggedIn = true;
        } else {
            loggedIn = false;
        }

        if (!loggedIn) {
            showLoginFirstToast();
        }

        return loggedIn;
    }
}
