package com.evtanix.android.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionData;
import unnamed.ActionPacket;
import unnamed.ActionRequest;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.PageNaviAction;

/**
 * A trade menu page. Its items are the layout's android:entries, each "name:frameId:pageId"; a
 * tap opens the page (under its frame when the frame id is not 0) with the item as parameter 5.
 * An entry "name:frameId:pageId:type:value" gives the page that parameter instead (value a number
 * or a text), for a page that reads no menu item.
 */
public class MenuListViewWeituo extends ListView implements PageComponent, PageLifecycle,
        AdapterView.OnItemClickListener
{
    /** A menu item: its name, the navigation frame (0 for none) and the page it opens. */
    public static class MenuData
    {
        public String name;
        public int frameId;
        public int pageId;

        /** -1: no icon, extra value, title array or permission id. */
        public int iconRes = -1;
        public int paramId = -1;
        public int titleRes = -1;
        public int authId = -1;
        public int subPageId = -1;

        /** The parameter the page gets instead of the item, or null. */
        public ActionData param;

        public MenuData(String name, int frameId, int pageId)
        {
            this.name = name;
            this.frameId = frameId;
            this.pageId = pageId;
        }

        public MenuData(String name, int frameId, int pageId, int iconRes)
        {
            this(name, frameId, pageId);
            this.iconRes = iconRes;
        }

        public MenuData(String name, int frameId, int pageId, int iconRes, int paramId)
        {
            this(name, frameId, pageId, iconRes);
            this.paramId = paramId;
        }

        public MenuData(String name, int frameId, int pageId, int iconRes, int titleRes, int authId)
        {
            this(name, frameId, pageId, iconRes);
            this.titleRes = titleRes;
            this.authId = authId;
        }
    }

    /** Gets a tapped item first; returning true means it handled the tap. */
    public interface IMenuOnItemClick
    {
        boolean onItemClick(MenuData item);
    }

    public IMenuOnItemClick menuOnItemClick;
    public boolean needShowIcon;

    public void setIMenuOnItemClick(IMenuOnItemClick listener)
    {
        menuOnItemClick = listener;
    }

    public void setIsNeedShowIcon(boolean needShowIcon)
    {
        this.needShowIcon = needShowIcon;
    }

    public void initTheme()
    {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    public List<MenuData> items = new ArrayList<>();

    public MenuListViewWeituo(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        ListAdapter entries = getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; entries != null && i < entries.getCount(); i++)
        {
            String[] parts = entries.getItem(i).toString().split(":");
            MenuData item = new MenuData(parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            if (parts.length > 4)
            {
                item.param = new ActionPacket(Integer.parseInt(parts[3]),
                        parts[4].matches("\\d+") ? (Object) Integer.valueOf(parts[4]) : parts[4]);
            }
            items.add(item);
            names.add(parts[0]);
        }
        menuAdapter = new ArrayAdapter<String>(context, R.layout.view_list_menu_item, names);
        setAdapter(menuAdapter);
        setOnItemClickListener(this);
    }

    private ListAdapter menuAdapter;

    /** Takes the menu off the list (so header views can change). */
    public void removeAdapter()
    {
        setAdapter(null);
    }

    /** Puts the menu back on the list, with the header views added since. */
    public void setAdapter()
    {
        setAdapter(menuAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        position -= getHeaderViewsCount();
        if (position < 0 || position >= items.size())
        {
            return;
        }
        MenuData item = items.get(position);
        if (menuOnItemClick != null && menuOnItemClick.onItemClick(item))
        {
            return;
        }
        ActionRequest request = null;
        if (item.frameId != 0 && item.pageId != 0)
        {
            request = new PageNaviAction(1, item.frameId, item.pageId);
        } else if (item.pageId != 0)
        {
            request = new ActionRequest(0, item.pageId);
        }
        if (request != null)
        {
            request.setParam(item.param != null ? item.param : new ActionPacket(5, item));
            MiddlewareProxy.executorAction(request);
        }
    }
}
