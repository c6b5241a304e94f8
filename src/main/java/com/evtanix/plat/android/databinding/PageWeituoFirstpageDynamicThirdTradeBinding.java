/*
 * Gives the trade home page typed access to its views: the constructor finds each one in the root
 * view by id and keeps it in a final field. The Impl subclass adds nothing to this.
 */
package com.evtanix.plat.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * The views of the dynamic trade home's layout (page_weituo_firstpage_dynamic_third_trade) that
 * the page reads; the layout has no variables.
 */
public abstract class PageWeituoFirstpageDynamicThirdTradeBinding extends ViewDataBinding
{
    /**
     * Set once in the constructor, so a view swapped into the layout later is not picked up.
     */
    public final PullToRefreshScrollView refreshScrollView;
    public final Button loginButton;
    public final Button logoutButton;
    public final LinearLayout loginEntryLayout;
    public final LinearLayout loggedInLayout;
    public final LinearLayout accountInfoLayout;
    public final RecyclerView gridEntryView;
    public final RecyclerView listEntryView;

    protected PageWeituoFirstpageDynamicThirdTradeBinding(DataBindingComponent bindingComponent, View root)
    {
        // Zero observed fields, since no variable is bound; the tile binding passes 1 for its data
        // bean.
        super(bindingComponent, root, 0);
        // findViewById yields null when the id is missing from the layout, so any of these fields
        // is null if the layout lacks that view.
        refreshScrollView = (PullToRefreshScrollView) root.findViewById(R.id.refresh_scroll_view);
        loginButton = (Button) root.findViewById(R.id.login_button);
        logoutButton = (Button) root.findViewById(R.id.logout_button);
        loginEntryLayout = (LinearLayout) root.findViewById(R.id.login_entry_layout);
        loggedInLayout = (LinearLayout) root.findViewById(R.id.logged_in_layout);
        accountInfoLayout = (LinearLayout) root.findViewById(R.id.account_info_layout);
        gridEntryView = (RecyclerView) root.findViewById(R.id.grid_entry_view);
        listEntryView = (RecyclerView) root.findViewById(R.id.list_entry_view);
    }
}
