/*
 * Keeps a stack of ControllerGroup levels behind a navigation button bar and shows, in the
 * container, the current controller of the top group. The constructor reads the bar's initial
 * selection and pushes a controller for it. Later selection changes arrive through
 * onSelectedIdChange and go into switchTo. switchTo reuses a controller already in the stack or
 * creates one through MiddlewareProxy, then addController places it by level and drops deeper
 * groups. A runtime parameter set here goes to the top controller and may also go to the next
 * switched controller. Lifecycle calls are passed on to the nav bar and the stacked controllers.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.WeiTuoButtonBar;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

public class PageNavigationController extends BasePageController implements SelectedChangeListener,
        ForegroundAware {
    public NaviButtonBar navBar;

    /**
     * Each group holds controllers of one level, and the last entry is the top whose current
     * controller is displayed.
     */
    public ArrayList<ControllerGroup> stack; // 栈
    /**
     * Pending parameter that switchTo hands to the controller it activates; it is cleared after
     * that first use unless the bar reports it is meant for all sub-titles.
     */
    public ActionData runtimeParam; // 运行时参数

    /**
     * initNavBar reads container and pushes the first controller, so it must run after the super
     * constructor.
     */
    public PageNavigationController(GroupNode item, ViewGroup root, int level) {
        super(item, root);
        initNavBar(level);
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onSelectedChange(int from, int to) {
    }


    /**
     * 切换视图。clear为false时先移除容器中最后一个视图，再添加栈顶controller的视图
     */
    private void swapTopView(boolean clear) {
        // With clear false, the container's last child is taken to be the previously shown top
        // view and is replaced; pushController passes true, so the new view is only appended.
        View top = getTopController().getView();
        if (top != null && container != null) {
            if (!clear) {
                container.removeViewAt(container.getChildCount() - 1);
            }
            container.addView(top, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 初始化navigation，选中指定层级的标签并压入对应的controller
     */
    private void initNavBar(int level) {
        stack = new ArrayList<ControllerGroup>(3);

        navBar = (NaviButtonBar) container.findViewById(R.id.navi_buttonbar);
        navBar.initSelectedIndex(level);
        navBar.setSelectedChangeListener(this);
        // The selected index is read back from the bar after initSelectedIndex, and its data id
        // decides which controller is pushed first.
        int selectedIndex = navBar.getSelectedIndex();
        int dataId = navBar.getDataId(selectedIndex);
        pushController(dataId);
    }

    /**
     * 获取栈顶元素
     */
    private BasePageController getTopController() {
        // Stays null for an empty stack; otherwise it is the current controller of the last group.
        BasePageController controller = null;
        if (stack != null && stack.size() > 0) {
            controller = stack.get(stack.size() - 1).getCurrent();
        }
        return controller;
    }

    /**
     * 切换controller 当id不在stack中时，新建controller
     */
    public void switchTo(int id) {
        // An existing controller is searched first, so going back to a sub-title reuses its
        // earlier instance.
        BasePageController wd = findController(id);
        if (wd == null) { // 新建
            wd = MiddlewareProxy.createController(id, -1);
        }
        if (wd == null) {
            return;
        }
        int size = stack.size();
        // Does nothing when the stack is empty or when the requested page is already current in
        // the top group.
        if (size <= 0 || stack.get(size - 1).getCurrent().getPageId() == id) {
            return;
        }
        int index = addController(wd);
        if (index == -1) {
            return;
        }
        size = stack.size();
        // After addController, the group holding wd is always the last one, because deeper groups
        // were removed or a new group was appended. setCurrentIndex is required here because a
        // freshly created group starts with currentIndex -1.
        ControllerGroup g = stack.get(size - 1);
        g.setCurrentIndex(index);
        if (runtimeParam != null) {
            // Page 2680 never receives the parameter. When the resource flag
            // pagenavi_pt_deal_dispatch_param is false, pages 2682 and 2604 are skipped as well.
            if (wd.getPageId() != 2680){
                if (HexinApplication.getInstance().getResources().getBoolean(R.bool.pagenavi_pt_deal_dispatch_param)){
                    wd.setRuntimeParam(runtimeParam);
                }else{
                    if (wd.getPageId() != 2682 && wd.getPageId() != 2604){
                        wd.setRuntimeParam(runtimeParam);
                    }
                }
            }
            if (!navBar.isParamForAll()) { // 参数只是赋值给第一次切换的子标题
                runtimeParam = null;
            }
        }

        // selectNaviButton switches this flag off around setButtonFocus, so a switch it triggers
        // only updates the stack and neither foregrounds the controller nor swaps the view.
        if (navBar.isUserAction()) { // 用户主动点击按钮
            wd.onForeground(); // 切换controller到前台
            swapTopView(false);
        }
    }

    /**
     * 从stack中查找指定子标题的page，返回controller
     */
    public BasePageController findController(int id) {
        BasePageController wd = null;
        // Searches from the top group downward, so when the same id sits in two levels, the upper
        // one wins.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ControllerGroup g = stack.get(i);
            int j = g.indexOfId(id);
            if (j != -1) {
                wd = g.getController(j);
                break;
            }
        }
        return wd;
    }

    /**
     * push controller 新建controller并作为新的一级压入堆栈
     */
    public void pushController(int id) {
        BasePageController wd = MiddlewareProxy.createController(id, -1);
        if (wd != null) {
            // The new group takes the controller's own level, and it becomes the top with current
            // index 0.
            ControllerGroup g = new ControllerGroup(wd.getLevel());
            g.addController(wd);
            g.setCurrentIndex(0);
            stack.add(g);
            swapTopView(true);
        }
    }

    /**
     * 选择指定的子标题
     * 
     * @param action
     *            子标题id
     */
    public void selectNaviButton(int action) {
        // -1 means no sub-title was requested. getSelectedIndex maps the id to a button position
        // and returns -1 for ids not on the bar.
        if (action != -1) {
            int i = navBar.getSelectedIndex(action);
            if (i > -1) {
                navBar.setIsUserAction(false);
                navBar.setButtonFocus(i);
                navBar.setIsUserAction(true);
            }
        }
    }


    @Override
    public void notifyThemeChanged() {
        refreshView();
    }

    @Override
    public void onForeground() {
        // Order: the bar is refreshed, the top controller comes to the foreground, then its view
        // replaces the container's last child.
        super.onForeground();
        refreshView();
        getTopController().onForeground();
        swapTopView(false);
    }

    @Override
    public void onSelectedIdChange(int id) {
        switchTo(id);
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (navBar instanceof PageComponent) {
            ((PageComponent) navBar).onBackground();
        }
        getTopController().onBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (navBar instanceof PageComponent) {
            ((PageComponent) navBar).onRemove();
        }
        ThemeManager.removeThemeChangeListener(this);
        navBar.setSelectedChangeListener(null);
        // Groups are released from the top down, and every controller in each group receives
        // onDestroy, not only the current one.
        for (int i = stack.size() - 1; i >= 0; i--) {
            releaseGroup(stack.get(i));
        }
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
        // Every controller of a group is resumed, not only its current one, but only for groups
        // whose current controller is non-null.
        for (ControllerGroup cg : stack) {
            if (null != cg.getCurrent()) {
                for (BasePageController bpc : cg.getControllers()) {
                    bpc.onResume();
                }
            }
        }
    }

    /**
     * 刷新当前显示的叶子页面
     */
    public void refreshCurrent() {
        RefreshablePage page = getTopLeaf();
        if (page != null) {
            // onForeground is used as the refresh action for the leaf page.
            page.onForeground();
        }
    }

    /**
     * Resolves the page actually shown: the top controller itself if it is a RefreshablePage, the
     * leaf of a nested navigation controller found recursively, or the page held by a
     * ContainerPage; otherwise null.
     */
    public RefreshablePage getTopLeaf() {

        BasePageController temp = getTopController();
        RefreshablePage target = null;
        if (temp instanceof RefreshablePage) {
            target = (RefreshablePage) temp;
        } else if (temp instanceof PageNavigationController) {
            target = ((PageNavigationController) temp).getTopLeaf();
        }
        else if (temp instanceof ContainerPage) {
            target = ((ContainerPage) temp).getPage();
        }
        return target;
    }

    /**
     * 刷新导航栏的主题和视图
     */
    public void refreshView() {
        if (navBar != null) {
            navBar.initThemeAndView();
        }
    }

    /**
     * 销毁一级中管理的所有controller
     */
    private void releaseGroup(ControllerGroup g) {
        for (BasePageController wd : g.getControllers()) {
            wd.onDestroy();
        }
    }

    /**
     * 将新的子标题加入到stack
     * 
     * @return 新controller在所在一级中的索引
     */
    private int addController(BasePageController wd) {
        // Walks from the top group down. Example with stack levels [1,2,3] and a new level-2
        // controller: group 3 is removed and destroyed, group 2's current is backgrounded, and wd
        // is found or appended there, so result is its index. With levels [1,2] and a new level-4
        // controller: group 2 is backgrounded and a new group is appended, so result is 0.
        int level = wd.getLevel();
        // 只有中途跳出循环时才新建一级
        boolean add = false;
        int id = -1;
        int result = -1;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ControllerGroup g = stack.get(i);
            int l = g.getLevel();
            if (l > level) {
                // Deeper groups are removed and destroyed outright instead of backgrounded. If
                // even the bottom group is deeper, the new controller becomes the only group.
                g = stack.remove(i);
                releaseGroup(g);
                if (i == 0) {
                    add = true;
                    break;
                }
                continue;
            }
            g.getCurrent().onBackground();
            if (l < level) {
                add = true;
                break;
            }
            if (l == level) {
                id = wd.getPageId();
                result = g.indexOfId(id);
                // A page id not yet in this level is appended, and its index is the last position.
                if (result == -1) {
                    g.addController(wd);
                    result = g.getCount() - 1;
                }
                break;
            }
        }
        if (add) {
            // The new group's current index is left unset here; switchTo sets it from the returned
            // 0.
            ControllerGroup g = new ControllerGroup(wd.getLevel());
            g.addController(wd);
            stack.add(g);
            result = 0;
        }
        return result;
    }

    public class ControllerGroup {
        public ArrayList<BasePageController> controllers;

        /**
         * Stays -1 until setCurrentIndex receives an index inside the list; out-of-range indexes
         * are ignored.
         */
        public int currentIndex = -1;

        public int level;

        public ControllerGroup(int l) {
            level = l;
            controllers = new ArrayList<BasePageController>(3);
        }

        public ArrayList<BasePageController> getControllers() {
            return controllers;
        }

        public int getCount() {
            return controllers.size();
        }

        public void setCurrentIndex(int index) {
            if (index >= 0 && index < controllers.size()) {
                currentIndex = index;
            }
        }

        public int getLevel() {
            return level;
        }

        public void addController(BasePageController wd) {
            controllers.add(wd);
        }

        /**
         * Returns the first position whose page id matches, or -1.
         */
        public int indexOfId(int id) {
            int index = -1;
            int count = controllers.size();
            for (int i = 0; i < count; i++) {
                BasePageController wd = controllers.get(i);
                int nowId = wd.getPageId();
                if (nowId == id) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        /**
         * Returns null for an out-of-range index.
         */
        public BasePageController getController(final int index) {
            BasePageController wd = null;
            if (index >= 0 && index < controllers.size()) {
                wd = controllers.get(index);
            }
            return wd;
        }

        public BasePageController getCurrent() {
            // Indexes directly, so currentIndex must already be valid.
            return controllers.get(currentIndex);
        }
    }

    @Override
    public void onNaviIdChanged(int naviId) {
    }

    @Override
    public void setRuntimeParam(ActionData param) {
        // The parameter is kept for the next switchTo, parsed by the bar, and given at once to the
        // top controller.
        runtimeParam = param;
        if (navBar instanceof PageComponent) {
            ((PageComponent) navBar).parseRuntimeParam(param);
        }
        getTopController().setRuntimeParam(param);
        // When the bar is a WeiTuoButtonBar, not marked param-for-all, and the resource flag
        // pagenavi_param_notforall_set_null is true, the stored parameter is dropped, so later
        // switches do not receive it.
        if (navBar instanceof WeiTuoButtonBar && !navBar.isParamForAll() && navBar instanceof WeiTuoButtonBar
                && ((WeiTuoButtonBar)navBar).getContext().getResources().getBoolean(R.bool.pagenavi_param_notforall_set_null)) {
            runtimeParam = null;
        }
    }
}
