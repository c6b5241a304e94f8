/*
 * Lays out the self-selected stock page: a stock tab, an optional sliding drawer holding an
 * overlay container and its title bar, an unread-message tip and an optional add-stock entry.
 * onFinishInflate binds these views, wires the tip listeners and registers for theme changes.
 * Coming to the foreground attaches the drawer callbacks, closes an open drawer after 200 ms,
 * updates the tip from the unread count, refreshes the list and takes focus. Going to the
 * background detaches those callbacks and unlinks the overlay title bar; removal releases the
 * overlay and drops references. Opening the drawer feeds the tab's current stock code to the
 * overlay, and closing it reverses that and refreshes the current page.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.SelfStockTab;
import com.evtanix.android.component.TitleBarTextView;
import com.evtanix.android.component.hangqing.selfcode.SelfCodeDpOverLayContainer;
import com.evtanix.android.component.hangqing.selfcode.SelfcodeDpOverLayTitleBar;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.MultiDirectionSlidingDrawer;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.ActionRequest;
import unnamed.DeviceUtil;
import unnamed.ForegroundAware;
import unnamed.PageLifecycle;
import unnamed.RefreshablePage;
import unnamed.SelfCodeMessageManager;
import unnamed.SelfCodeRefresher;
import unnamed.StatLogger;
import unnamed.StockInfo;
import unnamed.TitleStruct;
import unnamed.ViewFactory;

public class HangQingSelfCodeTableContainer extends RelativeLayout implements PageLifecycle,
        MultiDirectionSlidingDrawer.OnDrawerCloseListener, MultiDirectionSlidingDrawer.OnDrawerOpenListener,
        ForegroundAware {

    public SelfStockTab selfStockTab;
    public MultiDirectionSlidingDrawer slidingDrawer;

    public SelfCodeDpOverLayContainer dpOverLayContainer;

    public SelfcodeDpOverLayTitleBar dpOverLayTitleBar;

    public RelativeLayout msgTipLayout;
    public TextView msgText;
    public ImageView deleteImage;

    // 添加自选股
    public LinearLayout addStockLayout;
    public ImageView addStockIcon;
    public TextView addStockText;

    /**
     * Click-log ids for tapping the message tip and for dismissing it with the delete icon.
     */
    public static final String clickMsgId = "zixuangu.clickmsg";
    public static final String clickCancelId = "zixuangu.clickcancel";

    public HangQingSelfCodeTableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public HangQingSelfCodeTableContainer(Context context) {
        super(context);
    }

    /*
     * 初始化自选股更多项，主要包括初始化按钮事件
     */
    private void initAddStockView() {
        addStockLayout = (LinearLayout) findViewById(R.id.ll_add_stock);
        addStockIcon = (ImageView) findViewById(R.id.iv_add_stock);
        addStockText = (TextView) findViewById(R.id.tv_add_stock);
        // Only the layout is null-checked, so the icon and text are assumed to exist whenever the
        // row does.
        if (addStockLayout != null) {
            addStockText.setTextColor((ThemeManager
                    .getColor(getContext(), R.color.zixuan_tv_add_text_color)));// 设置文字颜色
            addStockIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.stockgroup_add_stock));// 设置图标
            // 设置点击事件
            addStockIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiddlewareProxy.executorAction(new ActionRequest(1, 2289));

                }
            });
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
        msgTipLayout = ((RelativeLayout) findViewById(R.id.msg_tip));
        msgText = ((TextView) findViewById(R.id.msg_text));
        deleteImage = ((ImageView) findViewById(R.id.delete_image));

        // Must follow the three lookups above, because the listeners are set on msgTipLayout and
        // deleteImage.
        initMsgClickListeners();

        selfStockTab = (SelfStockTab) findViewById(R.id.selfStockTab);
        // topView and slidingDrawer are the same view. Without a drawer, the overlay and title bar
        // stay null, and the drawer and theme handlers check for that null.
        ViewGroup topView = slidingDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.sliding_container);

        if (topView != null) {
            dpOverLayContainer = (SelfCodeDpOverLayContainer) topView
                    .findViewById(R.id.content);
            dpOverLayTitleBar = (SelfcodeDpOverLayTitleBar) slidingDrawer
                    .findViewById(R.id.title);
        }

        // Paired with removeThemeChangeListener in onComponentContainerRemove.
        ThemeManager.addThemeChangeListener(this);
        if (getContext().getResources().getBoolean(R.bool.is_show_add_stock)) { //设置是否显示自选股添加更多
            initAddStockView();
        }
    }

    public void initMsgClickListeners() {
        // Opening the messages hides the tip but, unlike the delete icon, does not call
        // clearUnread.
        msgTipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	StatLogger.logClick(clickMsgId);
                MiddlewareProxy.executorAction(new ActionRequest(1, 2722));
                msgTipLayout.setVisibility(View.GONE);
            }
        });

        deleteImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	StatLogger.logClick(clickCancelId);
                msgTipLayout.setVisibility(View.GONE);
                // Clears the unread state that onComponentContainerForeground reads to decide
                // whether to show the tip.
                SelfCodeMessageManager.getInstance().clearUnread();
            }
        });
    }

    public View getTitleBarLeftEditView() {
        // Inflated with no parent, so the title bar decides how to lay it out.
        TitleBarTextView textView = (TitleBarTextView) LayoutInflater.from(getContext()).inflate(
                R.layout.view_title_left, null);
        textView.setText(getResources().getString(R.string.titlebar_leftview_text));
        textView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Posting runs the action from the message queue after this click returns, not
                // inside the click handler.
                post(new Runnable() {

                    @Override
                    public void run() {
                        MiddlewareProxy.executorAction(new ActionRequest(1, 2228));
                    }

                });

            }
        });
        return textView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open drawer and consumes the key. Only when no drawer is open
            // does default handling run.
            return closeDrawerIfOpened() || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when a drawer exists, is open and a close animation was started.
     */
    public boolean closeDrawerIfOpened() {
        MultiDirectionSlidingDrawer drawer = slidingDrawer;
        if (drawer != null && drawer.isOpened()) {
            slidingDrawer.animateClose();
            return true;
        }
        return false;
    }

    @Override
    public void notifyThemeChanged() {
        setBackgroundColor(ThemeManager
                .getColor(getContext(), R.color.hq_global_bg));
        // Only the page background and the overlay are re-themed here. The tip and add-stock views
        // keep their colors until set again.
        if (dpOverLayContainer != null) {
            dpOverLayContainer.initTheme();
        }
    }

    public View getTitleBarRightView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_selfcode_title_right, null);
    }

    @Override
    public void onComponentContainerForeground() {
        if (slidingDrawer != null) {
            // Attached on each foreground pass and cleared in onComponentContainerBackground, so
            // drawer events reach this container only while it is in the foreground.
            slidingDrawer.setOnDrawerCloseListener(this);
            slidingDrawer.setOnDrawerOpenListener(this);
            // The 200 ms delay lets the page settle first, then closes a drawer left open from an
            // earlier visit.
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (slidingDrawer.isOpened()) {
                        slidingDrawer.animateClose();
                    }
                }
            }, 200);
        }

        // A count of 0 hides the tip; a count of 3 shows it with the text "你有3条新消息".
        int count = SelfCodeMessageManager.getInstance().getUnreadCount();
        if (count == 0) {
            msgTipLayout.setVisibility(View.GONE);
        }
        else {
            msgTipLayout.setVisibility(View.VISIBLE);
            msgText.setText("你有" + count + "条新消息");
        }
        SelfCodeRefresher.refresh();
        // Taking focus lets key events such as back reach onKeyDown on this view.
        this.setFocusableInTouchMode(true);
        this.setFocusable(true);
        this.requestFocus();
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setLeftView(getTitleBarLeftEditView());
        titleStruct.setRightView(getTitleBarRightView());
        // The radio view is added only on large screens; other screens get a title with no middle
        // view.
        if (DeviceUtil.isLargeScreen(getContext())) {
            titleStruct.setMiddleView(ViewFactory.createTitleRadioView(getContext(),
                    R.id.left_radio));
        }
        return titleStruct;
    }

    @Override
    public void onComponentContainerBackground() {
        if (slidingDrawer != null) {
            slidingDrawer.setOnDrawerCloseListener(null);
            slidingDrawer.setOnDrawerOpenListener(null);
        }
        if (selfStockTab != null) {
            // Unlinking the title bar stops the tab from updating the overlay while the page is in
            // the background.
            selfStockTab.setSelfcodeDpOverLayTitleBar(null);
        }

        if (dpOverLayContainer != null) {
            dpOverLayContainer.onBackground(true);
        }
    }

    @Override
    public void onComponentContainerRemove() {
        if (dpOverLayContainer != null) {
            dpOverLayContainer.onRemove();
        }

        // These references are dropped only after the overlay's onRemove, and the null checks
        // elsewhere then skip the drawer and overlay work.
        selfStockTab = null;
        slidingDrawer = null;
        dpOverLayContainer = null;
        dpOverLayTitleBar = null;

        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public boolean getBottomVisiable() {
        // Bottom bar shown, unlike the fund-flow container, which returns false.
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onDrawerOpened() {
        // Step order: link the tab and title bar, pass the tab's current stock code with a null
        // name, then call onForeground and onDrawerOpened, then refresh the title bar from the
        // tab's data holder.
        if (null != dpOverLayContainer) {
            dpOverLayContainer.setSelfStockTab(selfStockTab);
            // selfStockTab is not null-checked, so it must be present whenever the overlay is.
            selfStockTab.setSelfcodeDpOverLayTitleBar(dpOverLayTitleBar);
            String stockcode = selfStockTab.getCurrentStockCode();
            ActionData actionData = new ActionData(1, new StockInfo(
                    null, stockcode));
            dpOverLayContainer.parseRuntimeParam(actionData);
            dpOverLayContainer.onForeground();
            dpOverLayContainer.onDrawerOpened();
            dpOverLayTitleBar.updateUI(selfStockTab.getDataHolder());
        }
    }

    @Override
    public void onDrawerClosed() {
        // Undoes the links made in onDrawerOpened. The current page is refreshed even when there
        // is no overlay.
        if (null != dpOverLayContainer) {
            dpOverLayContainer.setSelfStockTab(null);
            selfStockTab.setSelfcodeDpOverLayTitleBar(null);
            dpOverLayContainer.onBackground(false);
            dpOverLayContainer.onDrawerClosed();
        }
        refreshCurrentPage();
    }

    /**
     * Does nothing unless the context is the host activity type and reports its functions ready.
     * Otherwise it calls prepareRefresh and then onForeground on the current page, if there is
     * one.
     */
    private void refreshCurrentPage() {
        Context context = getContext();
        if (context instanceof Hexin) {
            if (!((Hexin) context).isAppFunctionalReady()) {
                return;
            }
            RefreshablePage refreshablePage = MiddlewareProxy.getCurrentPage();
            if (refreshablePage != null) {
                refreshablePage.prepareRefresh();
                refreshablePage.onForeground();
            }
        }
    }

    public void setAddStockLayoutVisible(boolean isVisible) {
        // Null when the add-stock row is disabled by resource or missing from the layout.
        if (addStockLayout == null) {
            return;
        }
        addStockLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Icon and text color are re-applied from the theme on every call, even when the row is
        // being hidden.
        addStockIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.stockgroup_add_stock));// 设置图标
        addStockText.setTextColor(ThemeManager.getColor(getContext(),
                R.color.zixuan_tv_add_text_color));// 设置文字颜色
    }
}
