package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.app.QsConfigManager;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DispatchOption;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.TitleStruct;
import unnamed.UiMessage;

/**
 * A trade menu page: lists the broker's configured menus (config 1005) under currentPageId,
 * each "title:frameid:goToFrameid", and hands a tapped item to onItemClick(MenuData). An item
 * kept in pendingMenuStruct (e.g. until a login is done) is tapped when the page shows again.
 */
public class ListParentPage extends LinearLayout implements PageComponent, PageLifecycle, DispatchOption,
        AdapterView.OnItemClickListener
{
    public int currentPageId = -1;
    public MenuListViewWeituo.MenuData pendingMenuStruct;
    public ListView menuListView;
    public List<MenuListViewWeituo.MenuData> menus = new ArrayList<>();

    public ListParentPage(Context context)
    {
        super(context);
    }

    public ListParentPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        menuListView = new ListView(getContext());
        menuListView.setOnItemClickListener(this);
        addView(menuListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Reads the menus under currentPageId; an item opens its goToFrameid, else its own frame id. */
    public void loadMenus()
    {
        menus.clear();
        List<String> names = new ArrayList<>();
        for (String entry : QsConfigManager.getInstance().getMenuDescriptions(currentPageId))
        {
            String[] parts = entry.split(":");
            int frameId = Integer.parseInt(parts[1]);
            int goTo = Integer.parseInt(parts[2]);
            menus.add(new MenuListViewWeituo.MenuData(parts[0], 0, goTo > 0 ? goTo : frameId));
            names.add(parts[0]);
        }
        menuListView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.view_list_menu_item, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        onItemClick(menus.get(position));
    }

    /** Handles a tapped item; true when it was handled. */
    public boolean onItemClick(MenuListViewWeituo.MenuData menuStruct)
    {
        return false;
    }

    /** An item the page handles in its own way (none here). */
    public boolean handleSpecialItem(int pageId, MenuListViewWeituo.MenuData menuStruct)
    {
        return false;
    }

    /** The title of the configured menu under currentPageId, with an optional right view. */
    public TitleStruct buildTitleStruct(View rightView, boolean hideBack)
    {
        TitleStruct titleStruct = new TitleStruct();
        String title = QsConfigManager.getInstance().getTitleByFrameId(currentPageId);
        if (title != null && title.length() > 0)
        {
            titleStruct.setTitle(title);
        }
        titleStruct.setRightView(rightView);
        return titleStruct;
    }

    /** A configuration change (config id); the base page has nothing to redo. */
    public void update(int configId)
    {
    }

    @Override
    public void onForeground()
    {
        loadMenus();
        if (pendingMenuStruct != null)
        {
            MenuListViewWeituo.MenuData pending = pendingMenuStruct;
            pendingMenuStruct = null;
            onItemClick(pending);
        }
    }

    @Override
    public void request()
    {
    }

    @Override
    public void receive(UiMessage message)
    {
    }

    @Override
    public TitleStruct getTitleStruct()
    {
        return buildTitleStruct(null, false);
    }

    /** Whether a trade account is logged in. */
    public boolean isWeituoLogin()
    {
        unnamed.RuntimeDataManager runtime = com.evtanix.middleware.MiddlewareProxy.getmRuntimeDataManager();
        return runtime != null && runtime.isLogin();
    }

    /** A tap on a page that needs the trade login: without it, opens the login page; true when it did. */
    public boolean gotoLoginIfNeeded(int pageId, int clickId)
    {
        if (isWeituoLogin())
        {
            return false;
        }
        com.evtanix.middleware.MiddlewareProxy.executorAction(
                new unnamed.ActionRequest(0, unnamed.PageIdProvider.getLoginPageId()));
        return true;
    }
}
