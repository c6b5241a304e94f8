/*
 * Holds one page stack per tab, built from a tab configuration, and sends navigation requests and
 * back presses to the right tab. onNavigate resolves a request to a tab index and records go-back
 * and pending-switch state. It then either navigates inside the selected tab, or queues the
 * request on the target tab and posts a tab-change message (what 3) to the handler. selectTab is
 * the only method that changes the selected index. handleGoBack uses goBackState and pendingSwitch
 * to choose between popping a page, returning to the main tab (index 5), returning to the
 * previously selected tab, or letting the tab handle the back itself.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.evtanix.android.component.AdView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

public class TabUIManager extends UiManager {
    /**
     * The main tab gets special treatment: leaving it for another non-zero tab starts a
     * pendingSwitch, and resets trim its stack down to its bottom page.
     */
    public static final int MAIN_TAB_INDEX = 5;

    /**
     * Resolves page ids to tab indices through getTabIndex(pageId, default). Assigned by loadTabs.
     */
    public TechStateList tabConfig;
    /**
     * Changed only by selectTab. Several checks treat -1 as "no tab selected".
     */
    public int selectedTabIndex = 0;
    /**
     * The tab that was selected before the last switch. A back press that switches tabs returns
     * here, and it is 0 after a first selection.
     */
    public int lastSelectedTabIndex = 0;
    public AdView adView;
    /**
     * Set when navigation leaves the main tab for another tab, so a later back press from the
     * remembered page can return to the main tab.
     */
    public PendingSwitch pendingSwitch = null;
    public boolean isGoBack = false;
    public GoBackState goBackState = new GoBackState();
    /**
     * Static; filled by setHost and used by onBackPressed, so setHost must run before an
     * intercepted back press.
     */
    public static TabHost host = null;

    /**
     * Copied from the last navigation request. When true, a back press that changes tab first pops
     * the current tab's top page, if more than one page remains.
     */
    public boolean keepTabStack = false;
    /**
     * Position in this list is the tab index used everywhere else, and entries are appended by
     * addTab in load order.
     */
    public List<PageStackController> tabs = new ArrayList(5);

    public TabUIManager(Activity activity, Handler handler) {
        super(activity, handler);
    }

    @Override
    public void onKeyCode(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Records back type 2, then takes the same path as onBackPressed without the
                // intercept check.
                StatisticsUtil.setBackType(2);
                handleGoBack();
                break;
        }
    }

    @Override
    public boolean isPageAvailable(int pageId) {
        // With -1 as the default, a page resolves as available only when the config maps it to
        // some tab.
        return tabConfig.getTabIndex(pageId, -1) != -1;
    }

    @Override
    public void onNavigate(ActionRequest request) {

        isGoBack = request.isGoBack();
        keepTabStack = request.isKeepTabStack();

        int previousId = request.getPageId();
        // Called before any tab switch, so the current page id still belongs to the tab the user
        // is leaving.
        recordGoBack(request, previousId, MiddlewareProxy.getCurrentPageId());
        int tabId = request.getTabId();
        // -1 means the request names no tab. When the main tab is selected and an earlier non-zero
        // tab exists, that tab is used instead. For example, selected 5 and last 2 gives tabId 2;
        // selected 3 gives tabId 3.
        int returnId = -1;
        if (tabId == returnId) {
            if (selectedTabIndex == MAIN_TAB_INDEX && lastSelectedTabIndex != 0) {
                tabId = lastSelectedTabIndex;
            } else {
                tabId = this.selectedTabIndex;
            }
        }

        // tabId serves as the default for an unmapped page. A result of -1 still falls back to the
        // selected tab.
        int tabIndex = tabConfig.getTabIndex(previousId, tabId);
        tabIndex = (tabIndex == returnId) ? selectedTabIndex : tabIndex;
        PageStackController targetTab = null;
        if (request != null) {
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (runtimeDataManager != null) {
                runtimeDataManager.recordTabRequest(request, tabIndex);
            }
        }
        // The target is used only when its index is in range and its tab has a model. Otherwise
        // neither branch below runs and the request is not acted on.
        if (tabIndex >= 0 && tabs != null && tabIndex < tabs.size()) {
            targetTab = tabs.get(tabIndex);
            if (targetTab != null) {
                BasePageModel pageModel = targetTab.getModel();
                if (pageModel == null) {
                    targetTab = null;
                }
            }
        }
        // Runs before any selection change, so it compares the target against the tab that is
        // still selected.
        updateGoBackState(tabIndex, this.selectedTabIndex, previousId);
        // On the same tab the request is carried out at once. For another tab it is queued with
        // setPendingAction and runs after the handler switches tabs.
        if (targetTab != null && tabIndex == selectedTabIndex) {
            targetTab.navigate(request);
        } else if (targetTab != null) {
            if (selectedTabIndex != -1) {
                PageStackController tab = tabs.get(selectedTabIndex);
                tab.popCustomController();
            }
            targetTab.setPendingAction(request);
            sendTabChangeMessage(tabIndex, false);
        }
    }

    /**
     * RefreshablePage and PageNavigationController match on their own page id, and ContainerPage
     * matches if any child has the id. The first check wins, so a controller that is both kinds
     * only compares its own id.
     */
    private boolean isTabMatch(BasePageController controller, int pageId) {
        if (controller == null) {
            return false;
        }
        if ((controller instanceof RefreshablePage) || (controller instanceof PageNavigationController)) {
            return controller.getPageId() == pageId;
        }
        if ((controller instanceof ContainerPage)) {
            ArrayList<BasePageController> children = ((ContainerPage) controller).getChildControllers();
            int i = 0;
            while (i < children.size()) {
                if (children.get(i).getPageId() == pageId) {
                    return true;
                }
                i += 1;
            }
        }
        return false;
    }

    /**
     * thirdID is the requested page and secondID the current one; a blank page on either side
     * skips recording. For a go-back request the target id is the group's main page id, the group
     * id when that is 0, or the request's page id when the node is not a group. pageId is left
     * unchanged when there is no node manager.
     */
    private void recordGoBack(ActionRequest request, int thirdID, int secondID) {
        if (request == null) {
            return;
        }
        if ((HexinUtils.isBlankPage(thirdID)) || (HexinUtils.isBlankPage(secondID))) {
            return;
        }
        boolean goBack = request.isGoBack();
        if (goBack) {
            goBackState.active = goBack;
            goBackState.flag = true;
            if (MiddlewareProxy.getNodeManager() != null) {
                Frame frame = MiddlewareProxy.getNodeManager().getNode(request.getPageId());
                if ((frame instanceof GroupNode)) {
                    GroupNode groupNode = (GroupNode) frame;
                    if (groupNode.getMainPageId() == 0) {
                        goBackState.pageId = groupNode.getId();
                    } else {
                        goBackState.pageId = groupNode.getMainPageId();
                    }
                } else {
                    goBackState.pageId = request.getPageId();
                }
            }
        }
    }

    /**
     * A target other than 0 or 5, reached from the main tab, starts a pendingSwitch unless the
     * current page is a login page. Later moves within that same tab keep the page with the lowest
     * group priority, and moving to another tab drops it and trims the main stack. Example: 5→2 on
     * page A with priority 3, then page B with priority 1, remembers B; then going to tab 3 clears
     * it. A target of 5 or 0 drops the switch, and 0 also trims the main stack.
     */
    private void updateGoBackState(int tabIndex, int selectedIndex, int pageId) {
        if ((tabIndex != MAIN_TAB_INDEX) && (tabIndex != 0)) {
            if (selectedIndex == MAIN_TAB_INDEX) {
                if (!PageIdProvider.isLoginPage(MiddlewareProxy.getCurrentPageId())) {
                    pendingSwitch = new PendingSwitch();
                    pendingSwitch.fromIndex = tabIndex;
                    pendingSwitch.pageId = pageId;
                    GroupNode groupNode = getPageNode(pageId);
                    if (groupNode != null) {
                        pendingSwitch.priority = groupNode.getPriority();
                    }
                }
            } else if (pendingSwitch != null) {
                if (pendingSwitch.fromIndex == tabIndex) {
                    GroupNode groupNode = getPageNode(pageId);
                    if ((groupNode != null) && (pendingSwitch.priority > groupNode.getPriority())) {
                        pendingSwitch.priority = groupNode.getPriority();
                        pendingSwitch.pageId = pageId;
                    }
                } else {
                    pendingSwitch = null;
                    clearMainTabStack();
                }
            }
        } else {
            pendingSwitch = null;
            if (tabIndex == 0) {
                clearMainTabStack();
            }
        }
    }

    private void clearMainTabStack() {
        // Needs at least six tabs, otherwise tabs.get throws IndexOutOfBoundsException. Pages are
        // popped from the top and released until only the bottom page remains.
        ArrayList<BasePageController> pageStack = this.tabs.get(MAIN_TAB_INDEX).getPageStack();
        while (pageStack.size() > 1) {
            BasePageController controller = pageStack.get(pageStack.size() - 1);
            pageStack.remove(controller);
            controller.release();
        }
    }

    /**
     * Returns null when there is no node manager or the node is not a GroupNode.
     * pendingSwitch.priority therefore stays 0 for pages without a group.
     */
    private GroupNode getPageNode(int pageId) {
        NodeManager nodeManager = ConfigManager3.getInstance().getNodeManager();
        if (nodeManager != null) {
            Frame frame = nodeManager.getNode(pageId);
            if ((frame instanceof GroupNode)) {
                return (GroupNode) frame;
            }
        }
        return null;
    }

    private PageStackController getCurrentTab() {
        return isValidTabIndex(selectedTabIndex) ? tabs.get(selectedTabIndex) : null;
    }

    private boolean isValidTabIndex(int index) {
        return (tabs != null) && (index >= 0) && (index < tabs.size());
    }

    /**
     * With no selected tab, the handler switches to tab 0 and go-back state is reset. When the tab
     * cannot switch and its top is not the go-back target, a page matching pendingSwitch is popped
     * (even the last one) and the handler returns to the main tab; any other page is handled by
     * onBackPortrait. In every other case the handler switches back to lastSelectedTabIndex.
     */
    private void handleGoBack() {
        PageStackController tab = getCurrentTabItem();
        if (tab != null) {
            // isGoBackTab consumes goBackState when it matches. Because of short-circuit
            // evaluation it only runs when canSwitchTab returns false, so swapping the operands
            // changes when that state is used up.
            if (!tab.canSwitchTab(lastSelectedTabIndex == 0) && !isGoBackTab(tab)) {
                BasePageController controller = tab.getTopController();
                if (pendingSwitch != null && (isTabMatch(controller, pendingSwitch.pageId))) {

                    pendingSwitch = null;

                    ArrayList<BasePageController> pageStack = tab.getPageStack();
                    if ((pageStack != null) && (pageStack.size() > 0)) {
                        BasePageController page = pageStack.remove(pageStack.size() - 1);
                        // onRemove is called before release so the page is notified while it is
                        // still usable.
                        page.onRemove();
                        page.release();
                    }
                    StatisticsUtil.onGoBack();
                    sendTabChangeMessage(MAIN_TAB_INDEX, false);
                } else {
                    tab.onBackPortrait(this, lastSelectedTabIndex == 0);
                }
            } else {
                LogUtil.d("sendlog", "goback changeTab mLastSelectedTabIndex=" + lastSelectedTabIndex);
                if (keepTabStack) {
                    ArrayList<BasePageController> pageStack = tab.getPageStack();
                    if ((pageStack != null) && (pageStack.size() > 1)) {
                        BasePageController page = pageStack.remove(pageStack.size() - 1);
                        page.onRemove();
                        page.release();
                    }
                }
                StatisticsUtil.onGoBack();
                sendTabChangeMessage(lastSelectedTabIndex, true);
            }
        } else {
            StatisticsUtil.onGoBack();
            sendTabChangeMessage(0, true);
            resetGoBackState();
        }
        isGoBack = false;
    }

    /**
     * Compares the tab's last page id, or the top controller's own id for container and navigation
     * controllers, against the recorded target. A match clears the state, so it holds once per
     * recorded go-back.
     */
    private boolean isGoBackTab(PageStackController tab) {
        if (tab != null && goBackState != null) {
            BasePageController controller = tab.getTopController();
            int pageId = tab.getLastPageId();
            if ((controller instanceof ContainerPage) || (controller instanceof PageNavigationController)) {
                pageId = controller.getPageId();
            }
            if (pageId == goBackState.pageId && goBackState.active) {
                goBackState.pageId = 0;
                goBackState.active = false;
                return true;
            }
        }
        return false;
    }

    /**
     * flag lets selectTab skip one reset right after a go-back was recorded. active and pageId are
     * read and cleared by isGoBackTab.
     */
    public class GoBackState {
        public boolean flag = false;
        public boolean active = false;
        public int pageId = 0;

    }

    /**
     * fromIndex is the tab entered from the main tab, and pageId is the page with the lowest group
     * priority seen there.
     */
    public class PendingSwitch {
        public int fromIndex;
        public int pageId;
        public int priority;

    }

    public interface TabHost {
        void onBackHandled(boolean handled);
    }

    /**
     * The action depends on the session type, and other types do nothing. A trade session that is
     * not logged in and has status other than 5 is sent to the login page unless it is on page
     * 4010. On page 4037 a successful reLoginAccount is tried first. A runtime session only
     * re-logs in when its account is logged out and the page is 4037.
     */
    private void checkLoginState(int tabIndex) {
        AccountSession session = AppManager.getInstance().getCurrentSession();
        if (session == null) {
            if (2602 != MiddlewareProxy.getCurrentPageId()) {
                notifyTabChanged(tabIndex, 2602);
            }
        } else if ((session instanceof TradeAccountSession)) {
            if ((session.getStatus() != 5) && (!AppManager.getInstance().isLoggedIn())) {
                if (MiddlewareProxy.getCurrentPageId() != 4010) {
                    if (MiddlewareProxy.getCurrentPageId() == 4037) {
                        if (MiddlewareProxy.reLoginAccount(tabIndex, PageIdProvider.getLoginPageId())) {
                            return;
                        }
                    }

                    notifyTabChanged(tabIndex, PageIdProvider.getLoginPageId());
                }
            }
        } else if ((session instanceof RuntimeAccountSession)) {
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if ((runtimeDataManager == null) || (runtimeDataManager.isAccountLoggedIn())) {
                return;
            }
            if (MiddlewareProxy.getCurrentPageId() != 4037) {
                return;
            }
            MiddlewareProxy.reLoginAccount(tabIndex, PageIdProvider.getLoginPageId());
        } else if ((session instanceof LoginPageSession)) {
            notifyTabChanged(tabIndex, 2911);
        } else if ((session instanceof ActionSession)) {
            if (MiddlewareProxy.getCurrentPageId() == 3705) {
                return;
            }
            MiddlewareProxy.executorAction(new PageNaviAction(1, 3701, 3705));
        }
    }

    public static void setHost(Activity activity) {
        // The cast throws ClassCastException if the activity does not implement TabHost.
        host = (TabHost) activity;
    }

    @Override
    public void onBackPressed() {
        // The interception is one-shot: the flag is cleared after the host is told the back was
        // handled.
        if (BackKeyState.interceptBack) {
            host.onBackHandled(true);
            BackKeyState.interceptBack = false;
        } else {
            handleGoBack();
        }

    }


    private void loadTabs(TechStateList techStateList) {
        // tabConfig is replaced even when no tabs are built, so page lookups use the new config
        // while the tab list may still hold the old tabs.
        tabConfig = techStateList;
        NodeResolver resolver = ConfigManager3.getInstance().getNodeResolver();
        // Only a config of type 3002 builds tabs, and only children of type 1019 become tabs. Tabs
        // replace any earlier tabs in the list and take the child position as their index, which
        // can differ from their list position when children are skipped.
        if (resolver != null && tabConfig != null && tabConfig.getType() == 3002) {
            tabs.clear();
            int count = tabConfig.getChildCount();
            for (int i = 0; i < count; i++) {
                ItemDetail item = resolver.getChildItem(tabConfig, i);
                if (item != null && item.getType() == 1019) {
                    // The cast assumes every item of type 1019 is a BasePageModel.
                    BasePageModel pageModel = (BasePageModel) item;
                    PageStackController tab = new PageStackController(i);
                    tab.setModel(pageModel);
                    addTab(tab);
                }
            }


        }
    }

    @Override
    public void onEvent(int event, StockInfo stockInfo) {

    }

    @Override
    public void onEventEnd(int event, StockInfo stockInfo) {

    }

    public void loadPageWithParams(int pageId, String stockCode, String marketName, String stockName, ActionData actionData) {
        // Requires a valid selected tab; getCurrentTabItem returns null otherwise and this call
        // throws.
        getCurrentTabItem().openPage(pageId, stockCode, marketName, stockName,actionData);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void dispatchEvent(PageChangeListener listener) {
        // Every non-null tab gets the same listener, whether or not it is selected.
        if (tabs != null && tabs.size() > 0) {
            int size = tabs.size();
            for (int i = 0; i < size; i++) {
                PageStackController tab = tabs.get(i);
                if (tab != null) {
                    tab.setPageChangeListener(listener);
                }
            }
        }

    }

    public void display() {
        LogUtil.d("sendlog", "TabUIManager display");
        Message message = new Message();
        // The handler receives null rather than an empty list when there are no tabs.
        message.obj = buildTabInfos();
        message.what = 4;
        handler.sendMessage(message);
    }


    public void recycleAllTabs() {
        if (tabs != null && tabs.size() > 0) {
            int size = tabs.size();
            for (int i = 0; i < size; i++) {
                PageStackController tab = tabs.get(i);
                // Assumes no null entries in the list, unlike dispatchEvent, which checks for
                // them.
                tab.pauseAllControllers();

            }
        }
    }

    @Override
    public void pauseCurrentTab() {
        PageStackController tab = getCurrentTab();
        if (tab != null) {
            tab.saveStackState();
        }
    }

    @Override
    public void destroy() {
        if (tabs != null) {
            // The selected tab is paused first, then every other tab, and the ad view is destroyed
            // last.
            if (isValidTabIndex(selectedTabIndex)) {
                tabs.get(selectedTabIndex).setPaused();
            }
            int size = tabs.size();
            for (int i = 0; i < size; i++) {
                if (i == selectedTabIndex) {
                    continue;
                }
                PageStackController tab = tabs.get(i);
                tab.setPaused();

            }
        }
        if (adView != null) {
            adView.destroyAd();
        }

    }

    @Override
    public RefreshablePage getCurrentFrame() {
        PageStackController tab = getCurrentTabItem();
        if (tab != null) {
            RefreshablePage page = tab.getTopLvPage();
            return page;
        }
        return null;
    }

    @Override
    public BasePageController getCurrentFrameInfo() {
        PageStackController tab = getCurrentTabItem();
        if (tab != null) {
            return tab.getTopController();
        }
        return null;
    }

    /**
     * New tabs are loaded only when the root node's item is a TechStateList, but display always
     * runs and reposts the current tab infos even if nothing changed.
     */
    @Override
    public void refreshTabs() {
        DataCenter dataCenter = ConfigManager3.getInstance();
        NodeResolver resolver = dataCenter.getNodeResolver();
        NodeManager nodeManager = dataCenter.getNodeManager();
        if (resolver != null && nodeManager != null) {
            Frame root = nodeManager.getRootNode();
            if (root != null) {
                AbstractPacket packet = resolver.getItem(root.getId());
                if (packet instanceof TechStateList) {
                    loadTabs((TechStateList) packet);
                }
            }
        }
        display();
    }

    public List<TabBarInfo> buildTabInfos() {
        if (tabs == null || tabs.size() == 0) {
            return null;
        }
        int size = tabs.size();
        List<TabBarInfo> tabInfos = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            PageStackController tab = tabs.get(i);
            // One entry per tab in list order, so message positions match tab indices.
            TabBarInfo tabInfo = tab.getTabBarInfo();
            tabInfos.add(tabInfo);
        }
        return tabInfos;
    }


    @Override
    public void handleTabRequest(int tabId) {
        if (tabs == null) {
            return;
        }
        int tabIndex = findTabIndexById(tabId);
        if ((tabId == 6629) && (tabIndex != -1)) {
            openTabAt(tabIndex);
        } else if ((tabId == 6628) && (tabIndex != -1)) {
            openTabAt(tabIndex);
        }
    }

    private void openTabAt(int index) {
        if (tabs.get(index) != null) {
            openPage(index);
        }
    }

    @Override
    public void onTitleRequest(TitleRequest request) {
        PageStackController tab = getCurrentTab();
        if (tab != null) {
            tab.onPageRequest(request);
        }
    }

    public void openPage(int tabIndex) {
        // The tab with bar id 6628 gets its root page from the custom page when enabled, otherwise
        // from checkLoginState, or the login page when there is no runtime data manager. Every
        // other tab notifies the callback and refreshes with root -3.
        if (tabIndex == findTabIndexById(6628)) {
        	RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if(ConfigManager2.isCustomPageEnabled()){
                notifyTabChanged(tabIndex, ConfigManager2.getCustomPageId());
            }else{
                if (runtimeDataManager != null) {
                    checkLoginState(tabIndex);
                } else {
                    notifyTabChanged(tabIndex, PageIdProvider.getLoginPageId());
                }
            }
        } else {
            if (this.callback != null) {
                this.callback.onTabSwitch();
            }
            notifyTabChanged(tabIndex, -3);
        }
    }

    /**
     * Returns the first tab whose bar id matches, or -1.
     */
    public int findTabIndexById(int tabId) {
        if ((tabs != null) && (tabs.size() > 0)) {
            int size = tabs.size();
            for (int k = 0; k < size; k++) {
                if (tabs.get(k).getTabBarId() == tabId) {
                    return k;
                }
            }
        }
        return -1;
    }

    public boolean isCurrentTabId(int pageId) {
        if (this.tabConfig == null) {
            return false;
        }
        // The selected index is passed as the default, so a page that resolves to that default
        // also counts as the current tab.
        return this.tabConfig.getTabIndex(pageId, this.selectedTabIndex) == this.selectedTabIndex;
    }

    public void notifyTabChanged(int tabIndex, int rootId) {
        if (tabs != null) {
            // tabs.get throws for an index out of range. refreshStack is told whether the tab is
            // the selected one.
            PageStackController tab = tabs.get(tabIndex);
            if (tab != null) {
                tab.refreshStack(this.selectedTabIndex == tabIndex, rootId);
            }
        }
    }

    public boolean isPageInConfig(int pageId) {
        // Requires loadTabs to have set tabConfig first.
        return tabConfig.containsPage(pageId);
    }

    public boolean addTab(PageStackController tab) {
        if ((tab == null) || (tabs == null)) {
            return false;
        }
        tabs.add(tab);
        return true;
    }

    public PageStackController getCurrentTabItem() {
        if ((tabs != null) && (selectedTabIndex >= 0) && (selectedTabIndex < tabs.size())) {
            return tabs.get(selectedTabIndex);
        }
        return null;
    }

    public int getCurrentTabIndex() {
        return selectedTabIndex;
    }

    /**
     * Returns the tab's last page id, not its tab bar id, and -1 for an index out of range or a
     * null tab.
     */
    public int getTabIdAt(int index) {
        if (tabs == null) {
            return -1;
        }
        int pageId = -1;
        if ((index >= 0) && (index < tabs.size())) {
            PageStackController tab = tabs.get(index);
            pageId = -1;
            if (tab != null) {
                pageId = tab.getLastPageId();
            }
        }
        return pageId;
    }

    public void stopCurrentTab() {
        PageStackController tab = getCurrentTab();
        if (tab != null) {
            tab.dismissDialog();
        }
    }

    public void resetGoBackState() {
        // flag is left untouched; only selectTab clears it.
        goBackState.active = false;
        goBackState.pageId = 0;
    }

    public void resetTabState() {
        pendingSwitch = null;
        clearMainTabStack();

    }

    /**
     * A non-main target either uses up a flag set by recordGoBack once, keeping the target for
     * isGoBackTab, or resets the go-back state. Going to the main tab keeps it. Only a real change
     * pops and saves the old tab, updates lastSelectedTabIndex (0 on a first selection) and asks
     * the new tab to refresh its title.
     */
    public void selectTab(int index, boolean first) {
        if (index != MAIN_TAB_INDEX) {
            if (goBackState.flag) {
                goBackState.flag = false;
            } else {
                resetGoBackState();
            }
        }

        if (selectedTabIndex != index) {
            if (selectedTabIndex != -1) {
                PageStackController preTab = tabs.get(selectedTabIndex);
                preTab.popCustomController();
                preTab.saveStackState();
            }
            beforeTabChange();
            // returning to the previous tab clears the remembered one
            lastSelectedTabIndex = !first ? selectedTabIndex : 0;
            selectedTabIndex = index;
            tabs.get(selectedTabIndex).onPageRequest((TitleRequest) null);
        }
    }

    public void sendTabChangeMessage(int index, boolean isGoBack) {
        // Nothing is posted when the index is already selected. The handler gets what 3 with keys
        // toTabIndex and isGoBack.
        if (index != selectedTabIndex) {
            Message message = new Message();
            message.what = 3;
            Bundle bundleNeedRefresh = new Bundle();
            bundleNeedRefresh.putInt("toTabIndex", index);
            bundleNeedRefresh.putBoolean("isGoBack", isGoBack);
            message.setData(bundleNeedRefresh);
            handler.sendMessage(message);
        }
    }

    public void refreshCurrentTab() {
        // Has no bounds check, so it requires a valid selected tab.
        tabs.get(selectedTabIndex).onPageRequest((TitleRequest) null);
    }

}
