/*
 * A query menu ListView whose ChaXunAdapter draws ListMenu.ListItem entries into reused ListMenu
 * rows. The adapter is created and attached in onFinishInflate, so the adapter field stays null
 * until that has run. The public title and page id arrays are left for subclasses to fill.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evtanix.android.view.ListMenu;
import com.evtanix.plat.android.R;

import unnamed.PageComponent;
import unnamed.PageLifecycle;

/**
 * A trade query menu page: a list of query pages by name; the subclass fills the names and page
 * ids and opens the tapped one.
 */
public class WeituoChaXun extends ListView implements PageComponent, PageLifecycle
{
    public String[] chaxunPageTitle;
    public int[] chaxunPageId;
    public ChaXunAdapter adapter;

    public WeituoChaXun(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public WeituoChaXun(Context context)
    {
        super(context);
    }

    /** The menu's rows. */
    public class ChaXunAdapter extends BaseAdapter
    {
        /**
         * Starts as an empty array so getCount returns 0 before setItems is first called.
         */
        private ListMenu.ListItem[] items = new ListMenu.ListItem[0];

        public void setItems(ListMenu.ListItem[] items)
        {
            this.items = items;
            // Tells the list that the array has changed so it redraws its rows; the array is
            // stored as given, not copied.
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return items.length;
        }

        @Override
        public Object getItem(int position)
        {
            return items[position];
        }

        @Override
        public long getItemId(int position)
        {
            // The row id is the item's pageId, so a click listener receives the page id as its id
            // argument.
            return items[position].pageId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // convertView is reused only if it is a ListMenu; otherwise view_list_menu_item is
            // inflated, and its root must be a ListMenu for the cast to succeed.
            ListMenu row = convertView instanceof ListMenu ? (ListMenu) convertView
                    : (ListMenu) View.inflate(getContext(), R.layout.view_list_menu_item, null);
            row.setItem(items[position]);
            return row;
        }
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        adapter = new ChaXunAdapter();
        // The field and the list share the same adapter instance, so later setItems calls on
        // adapter update the rows shown.
        setAdapter(adapter);
    }
}
