/*
 * Keeps one tab's stack of page controllers, bottom at index 0 and visible page at the end, and
 * drives navigation and back handling on it. navigate searches the stack for the requested page,
 * either directly or as a child of a ContainerPage, and reuses it by moving it to the top, or
 * builds a controller and pushes it after popping controllers of equal or higher level. Back
 * handling pops the top, closes dialogs or falls back to an exit dialog or a tab switch. After a
 * stack change, refreshCurrentPage shows the top through the PageChangeListener, calls its onClose
 * and reports the top page id. setRuntimeStack or setModel must run first because they create
 * pageStack, and the static id tables are shared by every instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PageStackController implements PageEventListener, PageQueueListener {
    /**
     * Maps an upper page id to the lower page ids that count as related when backing out;
     * getRelatedPageId reads it. Each constructor call puts the same four entries again, so
     * building more controllers only overwrites them with equal arrays.
     */
    public static Map<Integer, Integer[]> relatedPageIds = new HashMap<>();
    /**
     * Pages on which backing out of a one-page stack in landscape shows a toast, used only when
     * the current controller has no landscape mapping.
     */
    public static int[] landscapeBackPageIds = {2238, 2239, 2240, 2241, 2248, 2249, 2215, 2217, 2224, 2226, 2356, 2780, 2369, 2996, 2556};
    /**
     * Checked by isSpecialPage; openPage sends a stock packet at once for these ids, and
     * tryHandleSpecialBack treats them specially when going back.
     */
    public static int[] specialPageIds = {2205, 2216, 2210, 2225, 2221};
    public DialogFragment dialog;
    /**
     * Set only by setPaused; while true, onDismiss and saveStackState do nothing.
     */
    public boolean paused = false;
    /**
     * Null until setRuntimeStack runs; most methods here read it without a null check.
     */
    public ArrayList<BasePageController> pageStack;
    public PageChangeListener pageChangeListener;
    /**
     * Consumed and cleared by handlePendingAction when onPageRequest receives a null request.
     */
    public Action pendingAction;
    public int pendingIndex;
    /**
     * Id of the bottom controller as set by setRuntimeStack or refreshStack; isRootPage compares
     * against it, and refreshStack with rootId 0 rebuilds to it.
     */
    public int rootPageId = 0;
    /**
     * Snapshot of page ids from bottom to top, taken by saveStackState.
     */
    public int[] savedPageIds;
    public TabBarInfo tabBarInfo;
    /**
     * Only appears in log messages in the code shown.
     */
    public int tabBarIndex;

    public PageModel model;

    public PageStackController(int tabBarIndex) {
        relatedPageIds.put(2704, new Integer[]{1564, 2713, 1566, 1565, 2707});
        relatedPageIds.put(2058, new Integer[]{2218});
        relatedPageIds.put(2729, new Integer[]{2721, 2722, 2723, 2723});
        relatedPageIds.put(2209, new Integer[]{2222, 2220, 2223});
        this.tabBarIndex = tabBarIndex;
    }

    /**
     * A null controller counts as level 0, so it never blocks popControllersAbove.
     */
    private int getPageLevel(BasePageController basePageController) {
        return basePageController != null ? basePageController.getLevel() : 0;
    }

    /**
     * Gives dialogs and containers a back-reference to this stack so they can call it, for example
     * onDismiss; other types and null are left unchanged.
     */
    private void attachController(BasePageController basePageController) {
        if (basePageController instanceof DialogPageController) {
            ((DialogPageController) basePageController).setStackController(this);
        } else if (basePageController instanceof ContainerPage) {
            ((ContainerPage) basePageController).setStackController(this);
        }
    }

    private void pauseController(BasePageController basePageController) {
        basePageController.onPause();
    }

    private void recycleController(BasePageController basePageController) {
        basePageController.onDestroy();
    }

    /**
     * Expects at least two controllers; backOneLevel calls it only with a larger stack. The top
     * and the one below are resolved to page ids: a container by its page info, a RefreshablePage
     * by its own id, anything else -1. Returns true only when the top is a special page, the one
     * below is 2247 or 2204 and the application holds pending stock info; then the back press is
     * replaced by a request for page 2221 carrying that stock, and the normal pop is skipped.
     */
    private boolean tryHandleSpecialBack() {
        int size = this.pageStack.size();
        BasePageController basePageController = this.pageStack.get(size - 1);
        BasePageController basePageController2 = this.pageStack.get(size - 2);
        int pageId = -1;
        int pageId2 = basePageController instanceof ContainerPage ? ((ContainerPage) basePageController).getPageInfo().getPageId() : basePageController instanceof RefreshablePage ? ((RefreshablePage) basePageController).getPageId() : -1;
        if (basePageController2 instanceof ContainerPage) {
            pageId = ((ContainerPage) basePageController2).getPageInfo().getPageId();
        } else if (basePageController2 instanceof RefreshablePage) {
            pageId = ((RefreshablePage) basePageController2).getPageId();
        }
        if (isSpecialPage(pageId2) && (pageId == 2247 || pageId == 2204)) {
            Action actionRequest = new ActionRequest(1, 2221);
            Context activity = MiddlewareProxy.getUiManager().activity;
            StockInfo stockInfo = ((HexinApplication) activity.getApplicationContext()).getPendingStockInfo();
            if (stockInfo != null) {
                ActionPacket actionPacket = new StockActionPacket(1, stockInfo);
                actionPacket.send();
                actionRequest.setData(actionPacket);
                MiddlewareProxy.executorAction(actionRequest);
                ((HexinApplication) activity.getApplicationContext()).setPendingStockInfo((StockInfo) null);
                return true;
            }
        }
        return false;
    }

    /**
     * Only action types 7501, 7510 and 7531 are navigated, and they are cast to ActionRequest; any
     * other pending action is dropped. The pending action is cleared in every case. If nothing was
     * navigated, the top page is refreshed with tab index -1; if navigate returns false, it is
     * refreshed with the request's own tab index instead.
     */
    private void handlePendingAction() {
        boolean z;
        if (this.pendingAction != null) {
            int type = this.pendingAction.getType();
            if (type == 7501 || type == 7510 || type == 7531) {
                ActionRequest actionRequest = (ActionRequest) this.pendingAction;
                if (!navigate(actionRequest)) {
                    refreshCurrentPage(true, actionRequest.getTabIndex());
                }
                z = true;
            } else {
                z = false;
            }
            this.pendingAction = null;
        } else {
            z = false;
        }
        if (!z) {
            refreshCurrentPage(true, -1);
        }
    }

    /**
     * Scans from the top down but stops at the first RefreshablePage, ContainerPage or
     * PageNavigationController, returning its page, the container's page info or the navigation's
     * top leaf; controllers of other kinds are skipped. Returns null if none is found.
     */
    private RefreshablePage findTopPage() {
        for (int size = this.pageStack.size() - 1; size >= 0; size--) {
            BasePageController basePageController = this.pageStack.get(size);
            if (basePageController instanceof RefreshablePage) {
                return (RefreshablePage) basePageController;
            } else if (basePageController instanceof ContainerPage) {
                return ((ContainerPage) basePageController).getPageInfo();
            } else {
                if (basePageController instanceof PageNavigationController) {
                    return ((PageNavigationController) basePageController).getTopLeaf();
                }
            }
        }
        return null;
    }

    /**
     * Unlike findTopPage, looks only at the top controller and returns null when it is of another
     * kind or the stack is empty. RefreshablePage is tested before ContainerPage.
     */
    private RefreshablePage findCurrentPage() {
        BasePageController currentPage = getTopController();
        if (currentPage instanceof RefreshablePage) {
            return (RefreshablePage) currentPage;
        } else if (currentPage instanceof ContainerPage) {
            return ((ContainerPage) currentPage).getPageInfo();
        } else {
            if (currentPage instanceof PageNavigationController) {
                return ((PageNavigationController) currentPage).getTopLeaf();
            }
            return null;
        }
    }
    /**
     * A tab change is allowed with no top controller or a view that is not TabChangeAware;
     * otherwise the view decides.
     */
    private boolean canChangeTab() {
        BasePageController currentPage = getTopController();
        if (currentPage == null) {
            return true;
        }
        View view = currentPage.getView();
        return view == null || !(view instanceof TabChangeAware) || ((TabChangeAware) view).isPageNeedToChageTab();
    }

    /**
     * Reports the page id found by findTopPage; with no such page nothing is reported.
     */
    private void notifyPageChanged() {
        BasePageController currentPage = findTopPage();
        if (currentPage != null) {
            MiddlewareProxy.showPageChanged(currentPage.getPageId());
        }
    }
    public void setPageChangeListener(PageChangeListener pageChangeListener2) {
        this.pageChangeListener = pageChangeListener2;
    }

    /**
     * Every call shows the top controller through the listener, even null on an empty stack, then
     * calls its onClose and reports the page change, so pageChangeListener must be set first.
     */
    public void refreshCurrentPage(boolean refreshUI, int tabIndex) {
        BasePageController basePageController = getTopController();
        notifyShow(basePageController, tabIndex);
        closeController(basePageController);
        notifyPageChanged();
    }

    public int getPageCount() {
        return this.pageStack.size();
    }

    public TabBarInfo getTabBarInfo() {
        return this.tabBarInfo;
    }

    /**
     * Returns -1 without tab info; findController uses this value as part of its cache key.
     */
    public int getTabBarId() {
        return this.tabBarInfo != null ? this.tabBarInfo.getId() : -1;
    }

    /**
     * Returns the id of the topmost RefreshablePage only, ignoring containers and dialogs; 0 when
     * the stack is null, empty or has none.
     */
    public int getLastPageId() {
        if (this.pageStack != null && this.pageStack.size() > 0) {
            for (int size = this.pageStack.size() - 1; size >= 0; size--) {
                BasePageController basePageController = this.pageStack.get(size);
                if (basePageController instanceof RefreshablePage) {
                    return basePageController.getPageId();
                }
            }
        }
        return 0;
    }

    public BasePageController getTopController() {
        if (this.pageStack == null || this.pageStack.size() <= 0) {
            return null;
        }
        return this.pageStack.get(this.pageStack.size() - 1);
    }

    /**
     * Ids run from bottom to top. pageStack must be non-null because getPageCount reads its size.
     */
    public int[] getPageIds() {
        int pageCount = getPageCount();
        int[] iArr = new int[pageCount];
        for (int i = 0; i < pageCount; i++) {
            iArr[i] = this.pageStack.get(i).getPageId();
        }
        return iArr;
}

    /**
     * Returns the stack list itself, so changes made by a caller change this stack.
     */
    public ArrayList<BasePageController> getPageStack() {
        return pageStack;
    }

    /**
     * True whenever the bottom controller has rootPageId, whatever is stacked above it; for
     * example ids [root, 20] still count as root.
     */
    public boolean isRootPage() {
        return this.pageStack != null && this.pageStack.size() > 0 && this.pageStack.get(0).getPageId() == this.rootPageId;
    }

    @SuppressLint({"NewApi"})
    public void dismissDialog() {
        if (this.dialog != null) {
            try {
                this.dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDismiss(int pageId) {
        if (!this.paused && this.pageStack.size() > 1) {
            BasePageController basePageController = this.pageStack.get(this.pageStack.size() - 1);
            if ((basePageController instanceof DialogPageController) && basePageController.getPageId() == pageId) {
                popTopController(-1, false);
            }
        }
    }

    /**
     * Pauses only the top controller before recording the ids, since the lower ones were paused
     * when covered.
     */
    public void saveStackState() {
        if (!this.paused) {
            BasePageController topController = getTopController();
            if (topController != null) {
                pauseController(topController);
            }
            this.savedPageIds = getPageIds();
        }
    }

    @Override
    public void pageQueueFocusPageChange(int i, int i2, int i3) {
        if (getTopController().getPageId() == i) {
            notifyPageChanged();
        }
    }

    /**
     * Two passes run top-down: every controller is paused before any is destroyed. The list itself
     * is not cleared here.
     */
    public void pauseAllControllers() {
        for (int size = this.pageStack.size() - 1; size >= 0; size--) {
            this.pageStack.get(size).onPause();
        }
        for (int size2 = this.pageStack.size() - 1; size2 >= 0; size2--) {
            this.pageStack.get(size2).onDestroy();
        }
    }

    /**
     * Does nothing unless the UI manager, its context and the runtime data manager all exist. A
     * size of 0 logs an error and shows an init failure toast; any other size shows a confirm
     * dialog that exits the app on OK.
     */
    private void showExitDialog(int i) {
        if (!(MiddlewareProxy.getUiManager() == null || MiddlewareProxy.getUiManager().getContext() == null || MiddlewareProxy.getmRuntimeDataManager() == null)) {
            if (i == 0) {
                try {
                    Logger4.error("PageStackController", "PageStackController  back error stackSize == 0");
                    ToastUtil.makeText(MiddlewareProxy.getUiManager().getContext(), MiddlewareProxy.getUiManager().getContext().getResources().getString(R.string.init_fail), 2000, 0).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                final Context context = MiddlewareProxy.getUiManager().getContext();
                String string = context.getResources().getString(R.string.button_ok);
                String string2 = context.getResources().getString(R.string.button_cancel);
                // The cancel label is passed before the OK label, and the buttons are then looked
                // up by their ids.
                final CustomDialog create = DialogFactory.create(context, "提示", (CharSequence) context.getResources().getString(R.string.dialog_exit_info), string2, string);
                if (create == null) {
                    return;
                }
                ((Button) create.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommunicationService service = CommunicationService.getInstance();
                        if (service != null) {
                            service.notifyExit(4);
                        }
                        if (create != null) {
                            create.dismiss();
                        }
                        MiddlewareProxy.executorAction(new ExitAction(1));
                    }
                });
                ((Button) create.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (create != null) {
                            create.dismiss();
                        }
                    }
                });
                // On Android, showing a dialog for an activity that has finished fails, so the
                // dialog is shown only while the activity is alive.
                if (!HexinUtils.isHexinActivityFinished()) {
                    create.show();
                }
            }
        }
    }

    /**
     * Accepts only models of type 1019; others are ignored. The root controller is created with
     * flag -1 and replaces the whole stack through setRuntimeStack; if creation fails, only a
     * message is printed and the old stack stays. Tab info is set only when both the tab name and
     * the load title are non-null.
     */
    public void setModel(ModelBase modelBase) {
        if (modelBase != null && modelBase.getType() == 1019) {
            this.model = (PageModel) modelBase;
            BasePageController createController = MiddlewareProxy.createController(this.model.getControllerId(), -1);
            attachController(createController);
            if (createController != null) {
                setRuntimeStack(createController);
            } else {
                System.out.println("CEQNavigationController setModel occor an error !!");
            }
            String loadTitle = this.model.getLoadTitle();
            if (this.model.getTabName() != null && loadTitle != null) {
                setTabBarInfo(this.model.getTabName(), loadTitle, modelBase.getTabIndex());
            }
        }
    }

    /**
     * Removes and closes the top only when it is a dialog, with no pause, destroy or refresh; for
     * page 2201 it only sets the restore flag and leaves the stack as it is.
     */
    public void popCustomController() {
        BasePageController topController = getTopController();
        if (topController instanceof DialogPageController) {
            ((DialogPageController) this.pageStack.remove(this.pageStack.size() - 1)).close();
        } else if ((topController instanceof RefreshablePage) && topController.getPageId() == 2201) {
            HangQingSelfcodeTableLandscape.setNeedRestore(true);
        }
    }

    public BasePageModel getModel() {
        return this.model;
    }

    /**
     * Returns false for a null controller or stack. The top is paused before popControllersAbove
     * can remove it, so it is paused whether it stays or goes. The new controller is appended and
     * shown with the request's tab index.
     */
    private boolean pushController(BasePageController basePageController, ActionRequest actionRequest) {
        if (basePageController == null || this.pageStack == null) {
            return false;
        }
        if (this.pageStack.size() > 0) {
            pauseController(this.pageStack.get(this.pageStack.size() - 1));
        }
        popControllersAbove(basePageController, actionRequest);
        this.pageStack.add(basePageController);
        Logger4.debug("sendlog", "pushUIController mIndexOfTabBar=" + this.tabBarIndex + ", newController " + basePageController.getPageId());
        refreshCurrentPage(true, actionRequest.getTabIndex());
        return true;
    }

    /**
     * Same result as findCurrentPage, except that ContainerPage is tested before RefreshablePage,
     * which matters for a controller that is both.
     */
    public RefreshablePage getTopLvPage() {
        BasePageController topController = getTopController();
        if (topController instanceof ContainerPage) {
            return ((ContainerPage) topController).getPageInfo();
        }
        if (topController instanceof RefreshablePage) {
            return (RefreshablePage) topController;
        }
        if (topController instanceof PageNavigationController) {
            return ((PageNavigationController) topController).getTopLeaf();
        }
        return null;
    }

    private boolean isSpecialPage(int i) {
        for (int specialPageId : specialPageIds) {
            if (i == specialPageId) {
                return true;
            }
        }
        return false;
    }

    public void resetTabBar(AbstractController abstractController) {
        abstractController.initOnce();
    }

    /**
     * Null is ignored.
     */
    public void closeController(BasePageController basePageController) {
        if (basePageController != null) {
            basePageController.onClose();
        }
    }

    /**
     * Unless the request asks for a new page, the cache is searched by tab bar id and page id; a
     * cached controller is cast to ContainerPage and moved to the child holding the page.
     * Otherwise a controller is created with the request flag and given the request data. May
     * return null, which navigate then skips.
     */
    private BasePageController createControllerFor(ActionRequest actionRequest) {
        BasePageController basePageController;
        int pageId = actionRequest.getPageId();
        if (actionRequest.isNewPage()) {
            basePageController = null;
        } else {
            basePageController = findController(pageId);
        }
        if (basePageController != null) {
            basePageController.prepareReuse();
            ContainerPage containerPage = (ContainerPage) basePageController;
            containerPage.navigateTo(containerPage.findIndex(pageId), actionRequest);
        } else {
            basePageController = MiddlewareProxy.createController(pageId, actionRequest.getFlag());
            ActionData data = actionRequest.getData();
            if (!(basePageController == null || data == null)) {
                basePageController.setRuntimeParam(data);
            }
        }
        if (basePageController != null) {
            attachController(basePageController);
        }
        return basePageController;
    }

    /**
     * Dialogs are shown without a tab index; pageChangeListener must be set or this throws.
     */
    public void notifyShow(BasePageController basePageController, int i) {
        if (basePageController instanceof DialogPageController) {
            this.pageChangeListener.onPageShow(basePageController);
        } else {
            this.pageChangeListener.onPageShow(basePageController, i);
        }
    }

    private boolean isLandscapeBackPage(int pageId) {
        for (int landscapeBackPageId : landscapeBackPageIds) {
            if (pageId == landscapeBackPageId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The previous list is dropped without any lifecycle calls on its controllers; null is ignored
     * and leaves the stack as it was.
     */
    public void setRuntimeStack(BasePageController basePageController) {
        if (basePageController != null) {
            this.rootPageId = basePageController.getPageId();
            this.pageStack = new ArrayList<>();
            this.pageStack.add(basePageController);
        }
    }

    /**
     * Walks from the top down and stops at the first controller whose level is lower than the new
     * one, closing dialogs on the way. Each passed controller is removed and destroyed unless the
     * request is a finish, which stops the walk after the first one and removes nothing. Example:
     * levels [1,2,2] with a new level-2 controller leave [1].
     */
    private void popControllersAbove(BasePageController basePageController, ActionRequest actionRequest) {
        int pageLevel = getPageLevel(basePageController);
        for (int size = this.pageStack.size() - 1; size >= 0; size--) {
            BasePageController basePageController2 = this.pageStack.get(size);
            if (getPageLevel(basePageController2) < pageLevel) {
                return;
            }
            if (basePageController2 instanceof DialogPageController) {
                ((DialogPageController) basePageController2).close();
            }
            if (!actionRequest.isFinish()) {
                BasePageController remove = this.pageStack.remove(size);
                recycleController(remove);
            } else {
                return;
            }
        }
    }

    /**
     * Returns the id of the controller just below the top: a container's page info id wins, a
     * RefreshablePage gives its own id, and anything else, or fewer than two controllers, gives
     * -1.
     */
    public int getSecondPageId() {
        int size;
        BasePageController basePageController;
        int pageId = -1;
        if (this.pageStack != null && (size = this.pageStack.size()) >= 2) {
            basePageController = this.pageStack.get(size - 2);
            if (basePageController instanceof RefreshablePage) {
                pageId = ((RefreshablePage) basePageController).getPageId();
            }
            if (basePageController instanceof ContainerPage) {
                return ((ContainerPage) basePageController).getPageInfo().getPageId();
            }
        }
        return pageId;
    }

    /**
     * An empty stack does nothing; one controller leads to the orientation or toast handling; more
     * go back one level with no tab manager.
     */
    public void onBackLandscape() {
        int size = this.pageStack.size();
        Logger4.info("sendlog", "backOnLandscape stackSize=" + size);
        if (size == 1) {
            backToPortraitOrRefresh(size);
        } else if (size > 1) {
            backOneLevel((TabUIManager) null, size);
        }
    }

    /**
     * i is the stack size, so the controller read is the top. Acts only inside LandscapeActivity:
     * if the UI manager's current controller maps to a landscape page, or is page 2828, the
     * orientation is switched with value 2; otherwise, if the top is a landscape-back page, a
     * toast is shown.
     */
    private void backToPortraitOrRefresh(int i) {
        if (this.pageStack == null || i >= 1) {
            BasePageController basePageController = this.pageStack.get(i - 1);
            UiManager uiManager = MiddlewareProxy.getUiManager();
            if (uiManager != null) {
                Activity activity = uiManager.activity;
                if (activity instanceof LandscapeActivity) {
                    LandscapeActivity landscapeActivity = (LandscapeActivity) activity;
                    BasePageController currentController = uiManager.getCurrentController();
                    if (currentController != null) {
                        if (ScreenOrientationManager.mapPage(currentController.getPageId(), ScreenOrientationManager.MODE_LANDSCAPE) != 0 || currentController.getPageId() == 2828) {
                            landscapeActivity.switchOrientation(2);
                        } else if (basePageController != null && isLandscapeBackPage(basePageController.getPageId())) {
                            ToastUtil.makeText(landscapeActivity, landscapeActivity.getResources().getString(R.string.notice_back_to_portrait), 2000, 1).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Never removes the last controller. The removed one is paused and destroyed before the new
     * top is refreshed with the given tab index.
     */
    private void popTopController(int tabIndex, boolean refresh) {
        if (this.pageStack.size() > 1) {
            BasePageController removed = this.pageStack.remove(this.pageStack.size() - 1);
            Logger4.info("sendlog", "popUIController mIndexOfTabBar=" + this.tabBarIndex + ", when back or Dialog dismiss " + removed.getPageId());
            pauseController(removed);
            recycleController(removed);
            refreshCurrentPage(refresh, tabIndex);
        }
    }

    // Removes the pages above the target from the stack and brings the target back to the top.
    private boolean bringControllerToTop(BasePageController target, int tabIndex, boolean forceRefresh) {
        // The target is found by identity, searching from the top; false if it is absent. Only the
        // top is paused. Dialogs above it are always closed and removed, and other controllers
        // only when their level is at least the target's. The target is then moved to the end.
        // Example: [A(1), T(2), B(1), D(dialog)] with target T becomes [A, B, T], with a refresh
        // because B is not a dialog.
        if (target != null && this.pageStack != null) {
            Logger4.info("sendlog", "popUIController mIndexOfTabBar=" + this.tabBarIndex + ", remove lower level page than page " + target.getPageId());
            int topIndex = this.pageStack.size() - 1;
            int targetIndex = topIndex;
            while (targetIndex >= 0 && this.pageStack.get(targetIndex) != target) {
                targetIndex--;
            }
            if (targetIndex >= 0) {
                int level = target.getLevel();
                boolean onlyDialogsAbove = true;
                for (int index = topIndex; index > targetIndex; index--) {
                    BasePageController controller = this.pageStack.get(index);
                    if (index == topIndex) {
                        pauseController(controller);
                    }
                    if (controller instanceof DialogPageController) {
                        ((DialogPageController) controller).close();
                        // Removing by object while walking downward leaves the indexes still to be
                        // visited unchanged.
                        this.pageStack.remove(controller);
                        recycleController(controller);
                    } else {
                        if (controller.getLevel() >= level) {
                            this.pageStack.remove(controller);
                            recycleController(controller);
                        }
                        onlyDialogsAbove = false;
                    }
                }
                this.pageStack.remove(target);
                this.pageStack.add(target);
                // A refresh is skipped only when every removed controller above the target was a
                // dialog and no refresh was forced.
                refreshCurrentPage(forceRefresh || !onlyDialogsAbove, tabIndex);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Stock code, name and market come from the current page, or are null without one. The
     * requested page is opened when there is no current page, or when its id differs from the
     * current one and is neither 2309 nor 2334.
     */
    private void updateTabTitle(TitleRequest titleRequest) {
        if (titleRequest != null) {
            RefreshablePage currentPage = findCurrentPage();
            String stockCode;
            String stockName;
            String marketId;
            if (currentPage != null) {
                stockCode = currentPage.getStockCode();
                stockName = currentPage.getStockName();
                marketId = currentPage.getMarketId();
            } else {
                stockCode = null;
                stockName = null;
                marketId = null;
            }
            if (currentPage == null || isNonBackPage(titleRequest.getPageId(), currentPage.getPageId())) {
                openPage(titleRequest.getPageId(), stockCode, stockName, marketId, null);
            }
        }
    }

    /**
     * rootId 0 tells refreshStack to keep rootPageId as the bottom.
     */
    public void resetToRoot(boolean refresh) {
        refreshStack(refresh, 0);
    }

    /**
     * Replaces any earlier tab info and always returns true.
     */
    public boolean setTabBarInfo(String tabName, String loadTitle, int tabIndex) {
        this.tabBarInfo = new TabBarInfo(tabName, loadTitle, tabIndex);
        return true;
    }

    /**
     * Returns false only for a null stack or when bringControllerToTop fails; a newly built
     * controller is pushed without checking the result, and a failed creation still returns true.
     * The search runs from the bottom, and the first match wins: a container holding the page as a
     * child, or a RefreshablePage, dialog or navigation controller with that id.
     */
    public boolean navigate(ActionRequest actionRequest) {
        if (this.pageStack == null) {
            return false;
        }
        int pageId = actionRequest.getPageId();
        MiddlewareProxy.special_fenshiTabIndexClear(pageId);
        int size = this.pageStack.size();
        int foundIndex = -1;
        int childIndex = -1;
        for (int index = 0; index < size; index++) {
            BasePageController controller = this.pageStack.get(index);
            if (controller instanceof ContainerPage) {
                int findIndex = ((ContainerPage) controller).findIndex(pageId);
                if (findIndex >= 0) {
                    foundIndex = index;
                    childIndex = findIndex;
                    break;
                }
                continue;
            }
            if ((controller instanceof RefreshablePage || controller instanceof DialogPageController || controller instanceof PageNavigationController) && controller.getPageId() == pageId) {
                foundIndex = index;
                break;
            }
        }
        boolean result = true;
        // A forced create skips reuse, even when the page is already on the stack.
        if (foundIndex != -1 && !actionRequest.isForceCreate()) {
            BasePageController controller = this.pageStack.get(foundIndex);
            // Compares page ids, not identity, so a container found through a child is compared by
            // its own id.
            boolean isTop = getTopController().getPageId() == controller.getPageId();
            if (childIndex != -1) {
                controller.prepareReuse();
                ((ContainerPage) controller).navigateTo(childIndex, actionRequest);
            } else {
                if (controller instanceof PageNavigationController) {
                    ((PageNavigationController) controller).selectNaviButton(actionRequest.getFlag());
                }
                ActionData data = actionRequest.getData();
                if (data != null) {
                    controller.setRuntimeParam(data);
                }
            }
            if (!isTop) {
                result = bringControllerToTop(controller, actionRequest.getTabIndex(), true);
            } else {
                refreshCurrentPage(true, actionRequest.getTabIndex());
            }
        } else {
            BasePageController controller = createControllerFor(actionRequest);
            if (controller != null) {
                pushController(controller, actionRequest);
            }
        }
        return result;
    }

    /**
     * The cache key is the tab bar id, -1 when no tab info exists, together with the page id.
     */
    private BasePageController findController(int pageId) {
        return PageControllerCache.getInstance().getController(getTabBarId(), pageId);
    }

    /**
     * Allowed only with at most one controller, outside tab bar 6629, when z is false, and when
     * the top view allows a tab change.
     */
    public boolean canSwitchTab(boolean z) {
        return this.pageStack.size() <= 1 && getTabBarId() != 6629 && !z && canChangeTab();
    }

    /**
     * At size 1 a registered back interceptor takes the press first when interception is enabled.
     * Next the top view, if it is a KeyDownHandler, may consume key 4. Then more than one
     * controller goes back one level; otherwise tab bar 6629 shows the exit dialog, and with
     * isGobackToFirstPage the stats are flushed and tab 0 is selected.
     */
    public void onBackPortrait(TabUIManager tabUIManager, boolean isGobackToFirstPage) {
        int size = this.pageStack.size();
        if (size == 1 && HexinApplication.getInstance().isInterceptBackEnabled() && BackInterceptor.getInstance() != null) {
            BackInterceptor.getInstance().handleBack();
            return;
        }
        Logger4.info("sendlog", "backOnPortrait stackSize=" + size + ",isGobackToFirstPage=" + isGobackToFirstPage);
        if (size >= 1) {
            View view = this.pageStack.get(size - 1).getView();
            if (view != null && view instanceof KeyDownHandler && ((KeyDownHandler) view).onKeyDown(4)) {
                return;
            }
        }
        Logger4.info("sendlog", "backOnPortrait stackSize=" + size + ",isGobackToFirstPage=" + isGobackToFirstPage);
        if (size > 1) {
            backOneLevel(tabUIManager, size);
        } else if (getTabBarId() == 6629) {
            showExitDialog(size);
        } else if (isGobackToFirstPage) {
            StatLogger.flush();
            tabUIManager.sendTabChangeMessage(0, true);
        }
    }

    /**
     * i is the stack size and must be at least 2. If the top page's node id equals the provider's
     * page id and the session user has isMoni set, only pending requests are cleared and the stack
     * stays. A dialog top is only closed here, not removed. When the page below has node id 5999,
     * the top is removed, paused and destroyed without a refresh, and a UiAction follows.
     * Otherwise the top is popped with tab index 3 or -1 from getRelatedPageId.
     */
    private void backOneLevel(TabUIManager tabUIManager, int i) {
        if (!tryHandleSpecialBack()) {
            BasePageController basePageController = this.pageStack.get(i - 1);
            if (basePageController.getPageNode().getPageId() == PageIdProvider.getPageId()) {
                AccountSession session = AppManager.getInstance().getSession();
                if (session != null && session.getUser() != null && session.getUser().isMoni) {
                    RequestManager.getInstance().clearRequests();
                    return;
                }
            }
            if (basePageController instanceof DialogPageController) {
                ((DialogPageController) basePageController).close();
            } else {
                BasePageController basePageController2 = this.pageStack.get(i - 2);
                if (basePageController2.getPageNode().getPageId() == 5999) {
                    this.pageStack.remove(basePageController);
                    pauseController(basePageController);
                    recycleController(basePageController);
                    MiddlewareProxy.executorAction(new UiAction(1));
                    // tabUIManager is null on the landscape path, so the tab state is then left as
                    // it is.
                    if (tabUIManager != null) {
                        tabUIManager.resetTabState();
                    }
                } else {
                    StatLogger.flush();
                    MiddlewareProxy.special_fenshiTabIndexClear(basePageController2.getPageId());
                    popTopController(getRelatedPageId(basePageController, basePageController2), true);
                }
            }
        }
    }

    public void setPendingAction(Action action) {
        this.pendingAction = action;
    }

    /**
     * A null request means the earlier setPendingAction value is now due.
     */
    public void onPageRequest(TitleRequest titleRequest) {
        if (titleRequest != null) {
            updateTabTitle(titleRequest);
        } else {
            handlePendingAction();
        }
    }

    /**
     * Nothing in this class clears the flag again.
     */
    public void setPaused() {
        this.paused = true;
    }

    /**
     * rootId is -3 to keep the bottom page, 0 to keep rootPageId, or a new root id. Everything
     * above index 0 is destroyed without a pause. Example: ids [10,20,30] with rootId = 40 leave
     * one new controller for 40.
     */
    public void refreshStack(boolean refresh, int rootId) {
        // changed becomes true only when controllers above the bottom are removed or the bottom is
        // replaced, and only then is a refresh run.
        boolean changed = false;
        if (this.pageStack.size() > 0) {
            int size = this.pageStack.size();
            if (size > 1) {
                int size2 = size - 1;
                // Removes from the top down to index 1; these controllers get onDestroy but no
                // onPause.
                while (size2 > 0) {
                    BasePageController remove = this.pageStack.remove(size2);
                    recycleController(remove);
                    size2--;
                    changed = true;
                }
            }
            if (rootId != -3) {
                BasePageController basePageController2 = this.pageStack.get(0);
                this.rootPageId = rootId == 0 ? this.rootPageId : rootId;
                // The bottom is rebuilt only when its id differs from the chosen root; the new one
                // is created with flag -1.
                if (basePageController2.getPageId() != this.rootPageId) {
                    recycleController(this.pageStack.remove(0));
                    BasePageController basePageController = MiddlewareProxy.createController(this.rootPageId, -1);
                    attachController(basePageController);
                    this.pageStack.add(basePageController);
                    if (basePageController instanceof ContainerPage) {
                        ((ContainerPage) basePageController).setStackController(this);
                    }
                    changed = true;
                }
            }
        }
        if (refresh && changed) {
            refreshCurrentPage(true, -1);
        }
    }

    /**
     * A built stock packet replaces actionData. Special pages send the packet at once.
     */
    public void openPage(int pageId, String stockCode, String stockName, String marketId, ActionData actionData) {
        // With a container on top, the child is selected before navigation. For other pages, a
        // packet is built only when a code or name is present and the container holds the page.
        // With a RefreshablePage of the same id on top, a packet is built when either code or name
        // is null or empty; for example, a null code with a name present still builds one. Other
        // top kinds build no packet.
        ActionPacket actionPacket = null;
        BasePageController currentPage = getTopController();
        if (currentPage instanceof ContainerPage) {
            ContainerPage containerPage = (ContainerPage) currentPage;
            int findIndex = containerPage.findIndex(pageId);
            containerPage.selectChild(pageId);
            if (isSpecialPage(pageId)) {
                if (stockCode != null || stockName != null) {
                    actionPacket = new StockActionPacket(1, new StockInfo(stockName, stockCode, marketId));
                    actionPacket.send();
                }
            } else if (findIndex != -1 && (stockCode != null || stockName != null)) {
                actionPacket = new StockActionPacket(1, new StockInfo(stockName, stockCode, marketId));
            }
        } else if (currentPage instanceof RefreshablePage) {
            if (currentPage.getPageId() == pageId) {
                if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(stockName)) {
                    actionPacket = new StockActionPacket(1, new StockInfo(stockName, stockCode, marketId));
                }
            } else if (isSpecialPage(pageId) && (stockCode != null || stockName != null)) {
                actionPacket = new StockActionPacket(1, new StockInfo(stockName, stockCode, marketId));
                actionPacket.send();
            }
        }
        // Request type 23; if navigate returns false, the top page is refreshed with the request's
        // tab index.
        ActionRequest actionRequest = new ActionRequest(23, pageId);
        if (actionPacket == null) {
            actionRequest.setData(actionData);
        } else {
            actionRequest.setData(actionPacket);
        }
        if (!navigate(actionRequest)) {
            refreshCurrentPage(true, actionRequest.getTabIndex());
        }
    }

    // Returns 3 when the lower page is registered as related to the upper page, otherwise -1.
    private int getRelatedPageId(BasePageController basePageController, BasePageController basePageController2) {
        // Each controller resolves to a page id by RefreshablePage id, then container page info;
        // any other kind gives -1 and never matches. Example: upper 2058 over lower 2218 gives 3.
        int pageId2 = -1;
        if (basePageController != null && basePageController2 != null) {
            int pageId = basePageController instanceof RefreshablePage ? basePageController.getPageId() : basePageController instanceof ContainerPage ? ((ContainerPage) basePageController).getPageInfo().getPageId() : -1;
            int lowerPageId = basePageController2 instanceof RefreshablePage ? basePageController2.getPageId() : basePageController2 instanceof ContainerPage ? ((ContainerPage) basePageController2).getPageInfo().getPageId() : -1;
            Integer[] numArr = relatedPageIds.get(pageId);
            if (numArr != null) {
                for (Integer relatedPageId : numArr) {
                    if (lowerPageId == relatedPageId.intValue()) {
                        return 3;
                    }
                }
                return pageId2;
            }
        }
        return pageId2;
    }

    /**
     * Example: (2309, 50) and (50, 50) both give false, while (60, 50) gives true.
     */
    private boolean isNonBackPage(int i, int i2) {
        return (i == 2309 || i == 2334 || i == i2) ? false : true;
    }

    /**
     * Every key event is reported as not handled.
     */
    public boolean handleKeyEvent(int i, int i2) {
        return false;
    }

}
