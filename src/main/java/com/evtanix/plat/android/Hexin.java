package com.evtanix.plat.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionPacket;
import unnamed.ActionRequest;
import unnamed.BasePageController;
import unnamed.ConfigManagerImpl;
import unnamed.CurveCtrl;
import unnamed.LandscapeNavigator;
import unnamed.RefreshablePage;
import unnamed.ScreenOrientationManager;
import unnamed.ScreenOrientationUtil;
import unnamed.StockInfo;
import unnamed.ConfigManager3;
import unnamed.PageChangeListener;
import unnamed.PageLifecycle;
import unnamed.PrivacyManager;
import unnamed.TabBarInfo;
import unnamed.TabUIManager;
import unnamed.TitleStruct;

/**
 * The main Activity: the tab host frame of TabActivity. Its TabUIManager builds the tabs from the
 * page configuration, keeps one page stack per tab, and has the shown page put into page_content.
 */
public class Hexin extends TabActivity implements TabUIManager.TabHost, PageChangeListener
{
    public static TabUIManager pageUiManager;
    /** Turns the screen as each page shown asks (told of every page shown); made once. */
    private static ScreenOrientationManager orientationManager;

    private final Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg)
        {
            if (msg.what == 4)
            {
                showTabs((List<TabBarInfo>) msg.obj);
            } else if (msg.what == 3)
            {
                switchTab(msg.getData().getInt("toTabIndex"), msg.getData().getBoolean("isGoBack"));
            } else if (msg.what == 11)
            {
                setRequestedOrientation(msg.getData().getInt("screenOrientation"));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ConfigManager3.getInstance().load(this);
        CurveCtrl.getInstance().init();
        if (orientationManager == null)
        {
            orientationManager = new ScreenOrientationManager();
        }
        orientationManager.reset();
        pageUiManager = new TabUIManager(this, handler);
        TabUIManager.setHost(this);
        pageUiManager.refreshTabs();
        pageUiManager.dispatchEvent(this);
        PrivacyManager.getInstance().askConsent(this);
        CommunicationService service = CommunicationService.getInstance();
        if (service != null)
        {
            service.getConnectionManager().setActivity(this);
        }
    }

    /** Whether the app is closing. */
    public boolean isExiting()
    {
        return isFinishing();
    }

    /** Whether the app is up: its tabs are made and it is not closing. */
    public boolean isAppFunctionalReady()
    {
        return pageUiManager != null && !isFinishing();
    }

    /** Whether no dialog or menu has the window's focus. */
    public boolean isIdleForDialog()
    {
        return hasWindowFocus();
    }

    @Override
    protected void onDestroy()
    {
        pageUiManager.destroy();
        unnamed.ConfigManager3.getInstance().notifyAppExit();
        super.onDestroy();
    }

    /** Puts a tab on the bar for each named tab, then shows the first tab's page. */
    private void showTabs(List<TabBarInfo> tabs)
    {
        if (tabs == null)
        {
            return;
        }
        for (TabBarInfo tab : tabs)
        {
            if (tab != null)
            {
                addSubtab(tab.getTabName(), null);
            }
        }
        selectTab(pageUiManager.getCurrentTabIndex());
        pageUiManager.refreshCurrentTab();
    }

    private void switchTab(int index, boolean isGoBack)
    {
        pageUiManager.selectTab(index, isGoBack);
        selectTab(index);
    }

    /** A tab tap opens that tab's page (its root when it is the tab shown). */
    @Override
    public boolean handleTabClick(int mainIndex, int subIndex)
    {
        pageUiManager.openPage(subIndex);
        pageUiManager.sendTabChangeMessage(subIndex, false);
        return true;
    }

    @Override
    public void onBackPressed()
    {
        pageUiManager.onBackPressed();
    }

    @Override
    public void onBackHandled(boolean handled)
    {
    }

    @Override
    public void onPageShow(BasePageController controller)
    {
        onPageShow(controller, -1);
    }

    /** Shows the page's View in page_content, sets the title bar (pages build their title views first), and tells it it is in front. */
    @Override
    public void onPageShow(BasePageController controller, int tabIndex)
    {
        if (controller == null)
        {
            return;
        }
        View view = controller.getView();
        if (view.getParent() != pageContent)
        {
            if (view.getParent() != null)
            {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            pageContent.removeAllViews();
            pageContent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showTitle();
        controller.onForeground();
        ((ConfigManagerImpl) ConfigManager3.getInstance()).getPageJumper().onPageJump(controller.getPageId());
    }

    /**
     * The title bar shows the shown page's TitleStruct (its configured title when it gives none);
     * the tab bar hides when the page says so.
     */
    public void showTitle()
    {
        BasePageController controller = pageUiManager.getCurrentFrameInfo();
        if (controller == null)
        {
            return;
        }
        View view = controller.getView();
        TitleStruct title = view instanceof PageLifecycle ? ((PageLifecycle) view).getTitleStruct() : null;
        titleBar.setTitleStruct(title, controller.getPageNode().getTitle(),
                pageUiManager.getCurrentTabItem().getPageCount() > 1);
        boolean bottom = !(view instanceof PageLifecycle) || ((PageLifecycle) view).getBottomVisiable();
        tabWidget.setVisibility(bottom ? View.VISIBLE : View.GONE);
    }

    /**
     * Turned to landscape on a page that has a landscape page (ScreenOrientationManager), that page
     * shows with the page's stock; turned back to portrait on it, the portrait page shows again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        RefreshablePage page = pageUiManager.getCurrentFrame();
        if (page == null)
        {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                && ScreenOrientationManager.mapPage(page.getPageId(), ScreenOrientationManager.MODE_PORTRAIT) != 0)
        {
            LandscapeNavigator.switchToLandscape(page.getPageId(), page.stockInfo);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                && ScreenOrientationUtil.isLandscapePage(page.getPageId()))
        {
            pageUiManager.onBackPressed();
        }
    }

    /** Shows the landscape page paired with the page shown (ScreenOrientationManager), with the stock. */
    public void gotoLandscape(StockInfo stockInfo)
    {
        gotoLandscape(stockInfo, null);
    }

    /** The same; a bundle's "landscapeFrameId" names the landscape page instead. */
    public void gotoLandscape(StockInfo stockInfo, Bundle bundle)
    {
        int pageId = bundle != null && bundle.getInt("landscapeFrameId") != 0 ? bundle.getInt("landscapeFrameId")
                : ScreenOrientationManager.mapPage(MiddlewareProxy.getCurrentPageId(), ScreenOrientationManager.MODE_PORTRAIT);
        if (pageId == 0)
        {
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ActionRequest action = new ActionRequest(1, pageId);
        action.setActionData(new ActionPacket(1, stockInfo));
        MiddlewareProxy.executorAction(action);
    }
}
