/*
 * Base activity for the tabbed main screen. It inflates the frame layout, wires the tab bar, slide
 * page drawer, sliding space and an optional side drawer, and forwards tab taps to subclasses
 * through handleTabClick after reporting them. onCreate sets a window flag before setContentView,
 * binds views in initViews, registers for theme changes and then loads the tab codes used for
 * reporting. Visibility changes keep the slide page drawer's foreground and background callbacks
 * and the sliding space padding mode in step. The side drawer stays locked closed except while
 * open, so it can only be opened through openDrawer.
 */
package com.evtanix.plat.android;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.evtanix.android.component.SlidePageDrawer;
import com.evtanix.android.component.firstpage.qs.FirstPageKaiPing;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.AndroidSlidingSpace;
import com.evtanix.android.view.HackyDrawerLayout;
import com.evtanix.android.view.HexinBaseLayout;
import com.evtanix.android.view.TabWidget;
import com.evtanix.android.view.TitleBar;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import unnamed.EventReporter;
import unnamed.ForegroundAware;
import unnamed.PageLifecycle;
import unnamed.SharedPrefsUtil;
import unnamed.StatusBarThemeManager;

public abstract class TabActivity extends ParentActivity implements TabWidget.OnHXTabClickListener, ForegroundAware
{

    public TabWidget tabWidget;
    public ViewGroup pageContent;
    public SlidePageDrawer slidePageDrawer;
    public AndroidSlidingSpace slidingSpace;
    public HexinBaseLayout baseLayout;
    public View slidingContent;
    public HackyDrawerLayout drawerLayout; // 可滑动的view
    /**
     * Report codes indexed by the tab's sub index. They are loaded in onCreate after initViews, so
     * the field is null until then.
     */
    public String[] tabCodes;
    public FirstPageKaiPing firstPageKaiPing;
    public TitleBar titleBar = null;


    private void initViews()
    {
        // The status bar theme comes from shared preferences, falling back to the
        // defalut_theme_status integer resource when nothing is stored.
        int statusTheme = SharedPrefsUtil.getInt(this, "_sp_system_theme", "system_theme",
                getResources().getInteger(R.integer.defalut_theme_status));
        StatusBarThemeManager.getInstance().setTheme(statusTheme);
        titleBar = (TitleBar) findViewById(R.id.page_title_bar);
        tabWidget = (TabWidget) findViewById(R.id.tab_widget);
        tabWidget.setFocusable(true);
        tabWidget.setClickable(true);
        tabWidget.setHXTabClickListener(this);
        tabWidget.setBackgroundResource(ThemeManager.getDrawableRes(this, R.drawable.tabbar_bg_img));

        pageContent = (ViewGroup) findViewById(R.id.page_content);

        slidePageDrawer = (SlidePageDrawer) findViewById(R.id.sliding_drawer);
        // The slide page drawer starts hidden; onVisibilityChanged is what shows it and calls its
        // onForeground.
        slidePageDrawer.setVisibility(View.GONE);

        slidingContent = findViewById(R.id.sliding_content);
        slidingSpace = (AndroidSlidingSpace) findViewById(R.id.sliding_space);
        // 0 equals View.VISIBLE, so the sliding space starts in padding mode 2 even though the
        // slide page drawer is hidden.
        setSlidingPaddingMode(0);

        drawerLayout = (HackyDrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout != null)
        {
            // Locked closed so the user cannot swipe the drawer open; only openDrawer opens it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // Finds the first child that implements PageLifecycle. A value of -1 means none was
            // found, and then no listener is set and the drawer page gets no lifecycle calls.
            int drawerIndex = -1;
            for (int i = 0; i < drawerLayout.getChildCount(); i++)
            {
                View v = drawerLayout.getChildAt(i);
                if (v instanceof PageLifecycle)
                {
                    drawerIndex = i;
                    break;
                }
            }
            if (drawerIndex != -1)
            { // 找到 view
                final PageLifecycle pageLifecycle = ((PageLifecycle) drawerLayout.getChildAt(drawerIndex));
                drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener()
                {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset)
                    {
                    }

                    @Override
                    public void onDrawerOpened(View drawerView)
                    {
                        // The page is told it is in the foreground, then the drawer is unlocked so
                        // the user can swipe it shut.
                        pageLifecycle.onComponentContainerForeground();
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    }

                    @Override
                    public void onDrawerClosed(View drawerView)
                    {
                        // Closing sends the page to the background and re-locks the drawer,
                        // restoring the state set at startup.
                        pageLifecycle.onComponentContainerBackground();
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }

                    @Override
                    public void onDrawerStateChanged(int newState)
                    {
                    }
                });
            }

            // With system window fitting turned off, the first two drawer children are padded by
            // the status bar height directly. Both must be ViewGroups, or the casts throw.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            {
                // 兼容4.4 标题栏沉浸模式问题
                ViewGroup vg = (ViewGroup) drawerLayout.getChildAt(0);
                vg.setFitsSystemWindows(false);
                vg.setPadding(0, HexinUtils.getStatusBarHeight(this), 0, 0);
                vg.setClipToPadding(true);

                ViewGroup viewRight = (ViewGroup) drawerLayout.getChildAt(1);
                viewRight.setFitsSystemWindows(false);
                viewRight.setPadding(0, HexinUtils.getStatusBarHeight(this), 0, 0);

                drawerLayout.setFitsSystemWindows(false);
            }

        }
    }

    private void setTranslucentWindowFlag()
    {
        // True for API 11 to 13 and for 16 and above; false below 11 and for 14 and 15.
        if (android.os.Build.VERSION.SDK_INT >= 16
                || ((android.os.Build.VERSION.SDK_INT >= 11) && (android.os.Build.VERSION.SDK_INT < 14)))
        {
            // The flags and the mask hold the same bit, so only that bit is set and every other
            // window flag is left as is.
            getWindow().setFlags(0x1000000, 0x1000000);
        }
    }

    public void addSubtab(String text, Drawable icon)
    {
        tabWidget.addSubtab(text, icon);
    }

    public void onVisibilityChanged(int visibility)
    {
        // Only a real change of state calls the drawer: showing an already visible drawer or
        // hiding a gone one does nothing, and INVISIBLE never touches it. The padding mode is
        // updated in every case.
        if (visibility == View.VISIBLE && slidePageDrawer.getVisibility() != View.VISIBLE)
        {
            slidePageDrawer.setVisibility(visibility);
            slidePageDrawer.onForeground();
        } else if (visibility == View.GONE && slidePageDrawer.getVisibility() != View.GONE)
        {
            slidePageDrawer.setVisibility(visibility);
            slidePageDrawer.onBackground();
        }
        setSlidingPaddingMode(visibility);
    }

    private void setSlidingPaddingMode(int visibility)
    {
        if (visibility == View.VISIBLE)
        {
            // VISIBLE maps to mode 2; anything else, GONE or INVISIBLE, maps to mode 1.
            slidingSpace.setPaddingMode(2);
        } else
        {
            slidingSpace.setPaddingMode(1);
        }
    }

    public void removeFirstPageKaiPing()
    {
        // The field is cleared even when nothing was removed, so a second call does nothing.
        if (firstPageKaiPing != null && baseLayout != null)
        {
            baseLayout.removeView(firstPageKaiPing);
        }
        firstPageKaiPing = null;
    }

    public void closeDrawer()
    {
        drawerLayout.closeDrawer(Gravity.START);
    }

    public DrawerLayout getDrawerLayout()
    {
        return drawerLayout;
    }

    public HexinBaseLayout getBaseLayout()
    {
        return baseLayout;
    }

    public SlidePageDrawer getSlidePageDrawer()
    {
        return slidePageDrawer;
    }

    public TabWidget getTabWidget()
    {
        return tabWidget;
    }

    public TitleBar getTitleBar()
    {
        return titleBar;
    }

    public void openDrawer()
    {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void removeSlidePage()
    {
        if (slidePageDrawer != null)
        {
            slidePageDrawer.onRemove();
        }
    }

    public void applyStatusPadding()
    {
        setStatusPadding(baseLayout);
    }

    /**
     * 主题变化 刷新页面 包括颜色 背景等
     */
    public void refreshBackground()
    {
        if (slidePageDrawer != null && slidePageDrawer.getVisibility() == View.VISIBLE)
        {
            slidePageDrawer.checkTitle();
        }
        if (slidingContent != null)
        {
            slidingContent.setBackgroundColor(ThemeManager.getColor(getBaseContext(), R.color.global_bg));
        }
    }

    @Override
    public void notifyThemeChanged()
    {
        // Called through the theme listener registered in onCreate; only the tab bar background is
        // refreshed here.
        tabWidget.setBackgroundResource(ThemeManager.getDrawableRes(this, R.drawable.tabbar_bg_img));

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTranslucentWindowFlag();
        setContentView(getLayoutInflater().inflate(R.layout.hexin_layout_frame, null));
        baseLayout = (HexinBaseLayout) findViewById(R.id.frame_layout);
        initViews();
        ThemeManager.addThemeChangeListener(this);
        // Loaded after initViews, so tabCodes is null during view setup; onHXTabClick checks for
        // that.
        tabCodes = getResources().getStringArray(R.array.cbas_tab_bcode);
        firstPageKaiPing = (FirstPageKaiPing) findViewById(R.id.kaiping);
    }

    public void selectTab(int tabIndex)
    {
        tabWidget.requestTabFocus(tabIndex);
        // Both the tab widget's focus and MiddlewareProxy's stored index are updated, which keeps
        // the two in agreement.
        MiddlewareProxy.setSelectTabIndex(tabIndex);

    }

    public boolean isSlideDrawerOpened()
    {
        return slidePageDrawer.checkSlideDrawerOpenedAndForground();
    }

    @Override
    public boolean onHXTabClick(int mainIndex, int subIndex)
    {
        // A sub index past the end of the code array skips only the report. For example, with five
        // codes, subIndex 5 is not reported, but handleTabClick still runs and its result is
        // returned.
        if (tabCodes != null && subIndex < tabCodes.length)
        {
            EventReporter.reportTabClick(this, tabCodes[subIndex]);
        }
        return handleTabClick(mainIndex, subIndex);
    }

    /**
     * Subclasses decide what a tab tap does; the returned value is passed back to TabWidget from
     * onHXTabClick.
     */
    public abstract boolean handleTabClick(int mainIndex, int subIndex);

}
