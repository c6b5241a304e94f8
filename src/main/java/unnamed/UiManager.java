package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.evtanix.android.view.TitleBar;
import com.evtanix.plat.android.TabActivity;

/**
 * The pages of an activity: navigation requests, the back key and the shown page. The activity's
 * handler receives what=3 (switch to tab toTabIndex) and what=4 (the tab bar list).
 */
public abstract class UiManager
{
    public Activity activity;
    public Handler handler;
    public TabSwitchCallback callback;

    public interface TabSwitchCallback
    {
        void onTabSwitch();
    }

    public UiManager(Activity activity, Handler handler)
    {
        this.activity = activity;
        this.handler = handler;
    }

    public Activity getActivity()
    {
        return activity;
    }

    public Context getContext()
    {
        return activity;
    }

    public android.content.ContextWrapper getContextWrapper()
    {
        return activity;
    }

    public Handler getHandler()
    {
        return handler;
    }

    public BasePageController getCurrentController()
    {
        return getCurrentFrameInfo();
    }

    /** The activity's title bar. */
    /** The action data of the page now shown (the chosen sub-page of a navigation page): its type is the page id. */
    public ActionData getCurrentActionData()
    {
        BasePageController controller = getCurrentController();
        if (controller instanceof PageNavigationController && ((PageNavigationController) controller).getTopLeaf() != null)
        {
            controller = ((PageNavigationController) controller).getTopLeaf();
        }
        return controller == null ? null : new ActionData(controller.getPageId(), null);
    }

    public TitleBar getTitleBar()
    {
        return activity instanceof TabActivity ? ((TabActivity) activity).getTitleBar() : null;
    }

    /** The page shown (its page id is that of the page). */
    public RefreshablePage getPageInfo()
    {
        return getCurrentPage();
    }

    /** The page shown. */
    public RefreshablePage getCurrentPage()
    {
        return getCurrentFrame();
    }

    /**
     * Called when a tab switch is about to show another tab.
     */
    public void beforeTabChange()
    {
    }

    public abstract void onKeyCode(int keyCode);

    public abstract boolean isPageAvailable(int pageId);

    public abstract void onNavigate(ActionRequest request);

    public abstract void onBackPressed();

    public abstract void onEvent(int event, StockInfo stockInfo);

    public abstract void onEventEnd(int event, StockInfo stockInfo);

    public abstract void onRelease();

    public abstract void dispatchEvent(PageChangeListener listener);

    public abstract void pauseCurrentTab();

    public abstract void destroy();

    public abstract RefreshablePage getCurrentFrame();

    public abstract BasePageController getCurrentFrameInfo();

    public abstract void refreshTabs();

    public abstract void handleTabRequest(int tabId);

    public abstract void onTitleRequest(TitleRequest request);

    public Activity getCurrentActivity()
    {
        return activity;
    }

    /** Shows a message dialog on the activity. */
    public void showDialog(String title, String message, int type)
    {
        if (activity != null && !activity.isFinishing())
        {
            new android.app.AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    /** Shows a message as a toast (long when asked). */
    public void showMessage(String message, boolean longTime, boolean centered)
    {
        if (activity != null && message != null)
        {
            ToastUtil.makeText(activity, message, longTime ? 4000 : 2000, 0).show();
        }
    }
}
