package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One row of a menu list (the root of view_list_menu_item): the item's name.
 */
public class ListMenu extends TextView
{
    /**
     * A menu entry: its name, its icon (-1 for none), the page it opens, and whether it is
     * marked.
     */
    public static class ListItem
    {
        public String name;
        public int iconId;
        public int pageId;
        public boolean marked;

        public ListItem(String name, int iconId, int pageId, boolean marked)
        {
            this.name = name;
            this.iconId = iconId;
            this.pageId = pageId;
            this.marked = marked;
        }
    }

    public ListMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setItem(ListItem item)
    {
        setText(item.name);
        setCompoundDrawablesWithIntrinsicBounds(item.iconId > 0 ? item.iconId : 0, 0, 0, 0);
    }
}
