/*
 * Fills a settings list from SystemConfigItems, where each item's viewType picks the layout (3 a
 * group gap, 2 the switch layout, any other the title-and-value layout), and getItemViewType
 * passes that viewType to RecyclerView. Group gaps bind nothing. A row whose layout has the switch
 * view reports toggles to the OnItemChangedListener, and any other row reports taps to the
 * OnItemClickListener; both callbacks pass the item and the holder's current adapter position.
 * getPositionByType finds the first non-gap row for an itemType.
 */
package com.evtanix.android.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.android.R;

import java.util.List;

import unnamed.SystemConfigItem;

/**
 * The settings rows: view type 3 is a group gap, 2 a row with a switch, any other a row with a
 * title and a value that reacts to a tap.
 */
public class SystemConfigRecyclerViewAdapter extends RecyclerView.Adapter<SystemConfigRecyclerViewAdapter.Holder>
{
    public interface OnItemChangedListener
    {
        /**
         * checked is the switch's new state, and position is the holder's adapter position at the
         * moment of the toggle.
         */
        void onChangedListener(SystemConfigItem item, int position, boolean checked);
    }

    public interface OnItemClickListener
    {
        void onItemClick(SystemConfigItem item, int position);
    }

    static class Holder extends RecyclerView.ViewHolder
    {
        final TextView title;
        final TextView value;
        /**
         * Null when the inflated layout has no view with the switch id; onBindViewHolder relies on
         * this to tell switch rows from value rows.
         */
        final CompoundButton switcher;

        Holder(View view)
        {
            super(view);
            title = view.findViewById(R.id.system_config_title);
            value = view.findViewById(R.id.system_config_value);
            switcher = view.findViewById(R.id.system_config_switch);
        }
    }

    /**
     * Used as given: a null list is not replaced, and setData does not notify, so the view shows a
     * new list only after the caller notifies the adapter.
     */
    private List<SystemConfigItem> data;
    private final Context context;
    private OnItemChangedListener changedListener;
    private OnItemClickListener clickListener;

    public SystemConfigRecyclerViewAdapter(List<SystemConfigItem> data, Context context)
    {
        this.data = data;
        this.context = context;
    }

    public void setData(List<SystemConfigItem> data)
    {
        this.data = data;
    }

    public void setOnItemChangedListener(OnItemChangedListener listener)
    {
        changedListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        clickListener = listener;
    }

    public SystemConfigItem getItem(int position)
    {
        return data.get(position);
    }

    /** The position of the first row of this item type, or -1. */
    public int getPositionByType(int itemType)
    {
        for (int i = 0; i < data.size(); i++)
        {
            // Group gaps are skipped, so an itemType shared with a gap still finds the real row;
            // for example [gap type 5, switch type 5] gives 1.
            if (data.get(i).viewType != 3 && data.get(i).itemType == itemType)
            {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return data.get(position).viewType;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Any viewType other than 3 or 2 falls back to the plain item layout.
        int layout = viewType == 3 ? R.layout.system_config_group : viewType == 2 ? R.layout.system_config_switch_item
                : R.layout.system_config_item;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position)
    {
        final SystemConfigItem item = data.get(position);
        if (item.viewType == 3)
        {
            // A gap row shows no item data, so title and value are not touched.
            return;
        }
        holder.title.setText(item.title);
        if (holder.switcher != null)
        {
            // The old listener is cleared first, because a recycled holder's listener belongs to
            // another item and setChecked would fire it, reporting a change the user never made.
            holder.switcher.setOnCheckedChangeListener(null);
            holder.switcher.setChecked(item.checked);
            holder.switcher.setOnCheckedChangeListener((button, checked) -> {
                if (changedListener != null)
                {
                    // The position is read at toggle time, since the bound position may have
                    // shifted since this bind.
                    changedListener.onChangedListener(item, holder.getAdapterPosition(), checked);
                }
            });
            // A switch row neither sets the value text nor takes a row tap.
            return;
        }
        holder.value.setText(item.value);
        // The click handler is replaced on every bind, so a recycled row reports the item it shows
        // now.
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null)
            {
                clickListener.onItemClick(item, holder.getAdapterPosition());
            }
        });
    }
}
