package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import unnamed.ActionRequest;
import unnamed.DialogFactory;
import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.EventCenter;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.RuntimeDataManager;
import unnamed.UiMessage;

/**
 * The credit (margin) trade home: the credit account's figures (2647/21101, one row; each column
 * shown as its caption and value) above the menu of credit pages (menu_list), whose taps go
 * through onItemClick; the logout item asks to confirm and leaves the credit account.
 */
public class RzrqFirstPage extends LinearLayout implements PageComponent, PageLifecycle, DispatchOption,
        MenuListViewWeituo.IMenuOnItemClick
{
    public static final int FRAME_ID = 2647;
    public static final int ASSETS_PAGE_ID = 21101;

    public MenuListViewWeituo menuListView;
    public LinearLayout figuresLayout;

    public RzrqFirstPage(Context context)
    {
        super(context);
    }

    public RzrqFirstPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        menuListView = (MenuListViewWeituo) findViewById(R.id.menu_list);
        menuListView.setIMenuOnItemClick(this);
        figuresLayout = (LinearLayout) findViewById(R.id.rzrq_figures);
    }

    @Override
    public void onForeground()
    {
        EventCenter.getInstance().currentPageType = 4;
        request();
    }

    @Override
    public void onBackground()
    {
    }

    @Override
    public void onRemove()
    {
        Dispatcher.removeInstance(this);
    }

    @Override
    public void request()
    {
        MiddlewareProxy.request(FRAME_ID, ASSETS_PAGE_ID, Dispatcher.getInstanceId(this), "");
    }

    @Override
    public void receive(UiMessage message)
    {
        if (!(message instanceof StuffTableStruct) || ((StuffTableStruct) message).getRow() == 0)
        {
            return;
        }
        final StuffTableStruct table = (StuffTableStruct) message;
        post(new Runnable()
        {
            @Override
            public void run()
            {
                figuresLayout.removeAllViews();
                for (int c = 0; c < table.getTableHeadId().length; c++)
                {
                    TextView figure = new TextView(getContext());
                    figure.setText(table.getTableHead()[c] + "  " + table.getData(table.getTableHeadId()[c])[0]);
                    figuresLayout.addView(figure);
                }
            }
        });
    }

    /** A menu tap; true when handled here, else the menu opens the item's page. */
    @Override
    public boolean onItemClick(MenuListViewWeituo.MenuData item)
    {
        return false;
    }

    /** Asks to leave the credit account; OK logs it out and goes back to the trade menu. */
    public void showLogoutDialog()
    {
        final Dialog dialog = DialogFactory.createDialog(getContext(), "退出信用账户", (CharSequence) "确定退出信用交易账号?",
                getResources().getString(R.string.button_cancel), getResources().getString(R.string.button_ok));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (runtimeDataManager != null)
            {
                runtimeDataManager.setRzrqLoginSuccess(false);
            }
            dialog.dismiss();
            MiddlewareProxy.executorAction(new ActionRequest(0, 2037));
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public void notifyThemeChanged()
    {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    /** Another account came in front: its figures are asked for. */
    public void onAccountChanged()
    {
        request();
    }
}
