// Stand-in for the BaseRecyclerViewAdapterHelper library's adapter (not served by Maven Central):
// a RecyclerView adapter over a data list, rows inflated from one layout and bound by convert,
// with a header block (one LinearLayout at position 0), item clicks and clicks on child views.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K>
{
    private static final int HEADER_VIEW = 0x111;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private LinearLayout mHeaderLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data)
    {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data)
    {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId)
    {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    @SuppressWarnings("unchecked")
    public K createBaseViewHolder(View view)
    {
        // Always builds a plain BaseViewHolder and casts it to K, whereas the library creates the
        // adapter's declared holder subclass by reflection.
        return (K) new BaseViewHolder(view);
    }

    public int getHeaderLayoutCount()
    {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount()
    {
        // Counts only the header block and the data rows; the library also counts footer,
        // empty-view and load-more rows.
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return position < getHeaderLayoutCount() ? HEADER_VIEW : 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType)
    {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW)
        {
            if (mHeaderLayout.getParent() != null)
            {
                ((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
            }
            return createBaseViewHolder(mHeaderLayout);
        }
        final K holder = createBaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
        holder.adapter = this;
        if (mOnItemClickListener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position)
    {
        if (holder.getItemViewType() != HEADER_VIEW)
        {
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    public T getItem(int position)
    {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getData()
    {
        return mData;
    }

    public void setNewData(List<T> data)
    {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void remove(int position)
    {
        mData.remove(position);
        // Redraws the whole list here, whereas the library notifies only the removed row and the
        // rows after it.
        notifyDataSetChanged();
    }

    /** Adds the view to the header block at index (the end when out of range); returns its index. */
    public int addHeaderView(View header, int index)
    {
        if (mHeaderLayout == null)
        {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (index < 0 || index > mHeaderLayout.getChildCount())
        {
            index = mHeaderLayout.getChildCount();
        }
        mHeaderLayout.addView(header, index);
        // Redraws every row on each added header, whereas the library notifies an insertion only
        // when the header block gets its first child.
        notifyDataSetChanged();
        return index;
    }

    public void removeHeaderView(View header)
    {
        if (mHeaderLayout != null)
        {
            mHeaderLayout.removeView(header);
            notifyDataSetChanged();
        }
    }

    public void removeAllHeaderView()
    {
        if (mHeaderLayout != null)
        {
            mHeaderLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener)
    {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener()
    {
        return mOnItemChildClickListener;
    }

    public interface OnItemClickListener
    {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener
    {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
