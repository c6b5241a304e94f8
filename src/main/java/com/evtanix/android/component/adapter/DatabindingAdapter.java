/*
 * Shows a list of items in a RecyclerView, where each row is inflated from one data-binding layout
 * and that layout's variable receives the row's item. It is set up through chained setters
 * (listener, scrolling, layout manager), and then bind() hands the layout manager, the
 * nested-scroll flag and the adapter to the RecyclerView. setData swaps the list and redraws it.
 * Each holder gets a click handler when it is created, and that handler reads the holder's
 * position at tap time, so recycled rows report the item they show now.
 */
package com.evtanix.android.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter whose rows are one bound layout: each row's item goes into the layout's
 * variable (variableId), and a tap on a row tells the listener.
 */
public class DatabindingAdapter<T> extends RecyclerView.Adapter<DatabindingAdapter.ViewHolder<T>>
{
    public interface OnItemClickListener<T>
    {
        /**
         * The listener also gets the row's binding and holder, so it can read the item through
         * holder.getItem() or reach the row's views without a lookup.
         */
        void onItemClick(ViewDataBinding binding, ViewHolder<T> holder, int position);
    }

    public static class ViewHolder<T> extends RecyclerView.ViewHolder
    {
        public final ViewDataBinding binding;
        /**
         * Set on every bind, so it always holds the item last bound into this row and changes as
         * the holder is recycled.
         */
        public T item;

        public ViewHolder(ViewDataBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }

        public T getItem()
        {
            return item;
        }
    }

    private final int layoutId;
    private final int variableId;
    /**
     * Never null, because a null list passed to the constructor or setData becomes an empty one,
     * so getItemCount needs no null check.
     */
    private List<T> data;
    private OnItemClickListener<T> listener;
    /**
     * This is only applied to the RecyclerView by bind(), so it must be set before bind; a later
     * call has no effect until bind runs again.
     */
    private RecyclerView.LayoutManager layoutManager;
    private boolean scrollingEnabled = true;

    public DatabindingAdapter(int layoutId, int variableId, List<T> data)
    {
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public DatabindingAdapter<T> setOnItemClickListener(OnItemClickListener<T> listener)
    {
        this.listener = listener;
        return this;
    }

    /** Without scrolling the list shows all its rows (inside a scrolling page). */
    public DatabindingAdapter<T> setScrollingEnabled(boolean enabled)
    {
        this.scrollingEnabled = enabled;
        return this;
    }

    public DatabindingAdapter<T> setLayoutManager(RecyclerView.LayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
        return this;
    }

    public DatabindingAdapter<T> setData(List<T> data)
    {
        this.data = data == null ? new ArrayList<T>() : data;
        // Rebinds every row, because the whole list may differ from the old one.
        notifyDataSetChanged();
        return this;
    }

    public T getData(int position)
    {
        return data.get(position);
    }

    /** Shows the rows in the list. */
    public void bind(RecyclerView recyclerView)
    {
        // The layout manager and nested scrolling are set before setAdapter, so the first layout
        // pass already uses them.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(scrollingEnabled);
        recyclerView.setAdapter(this);
    }

    /** Binds every row again (after a theme change). */
    public void rebindViews()
    {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType)
    {
        Context context = parent.getContext();
        // attachToParent is false because the RecyclerView adds the row view itself.
        final ViewHolder<T> holder = new ViewHolder<>(DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The position is read at tap time rather than captured at creation, because the
                // holder is reused for other items; NO_POSITION, as while a removal is pending,
                // skips the callback.
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION)
                {
                    listener.onItemClick(holder.binding, holder, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder<T> holder, int position)
    {
        holder.item = data.get(position);
        holder.binding.setVariable(variableId, holder.item);
        // Applies the binding now instead of on the next frame, so the row is measured with this
        // item's content and a recycled row does not briefly show its old item.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }
}
