/*
 * Shows beans as read-only stock rows under section titles. setItems builds a display list that
 * keeps the input order and inserts an inquiry or subscription title bean before the first bean of
 * each kind, while counting both kinds. View types come from beanType; title rows get their count
 * spliced into a string resource with the number colored. An ItemDecoration created from the same
 * display list adds spacing around every title that is not at the top.
 */
package com.evtanix.android.weituo.zxqygz.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.zxqygz.bean.InquiryPriceItemBean;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

public class ZxqygzNewStockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The title constants double as the beanType of the synthetic title beans, so getItemViewType
     * can return them directly.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_TITLE_INQUIRY = 100;
    public static final int TYPE_TITLE_SUBSCRIBE = 200;

    public Context context;
    public List<InquiryPriceItemBean> items;

    /**
     * Holds the synthetic title beans plus the original beans; binding, view types and item count
     * all read this list, not items.
     */
    public List<InquiryPriceItemBean> displayItems;
    public int inquiryCount;
    public int subscribeCount;

    public ZxqygzNewStockAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the two title constants pass through; every other beanType, 3362 included, maps to
        // TYPE_ITEM.
        InquiryPriceItemBean item = displayItems.get(position);
        switch (item.beanType) {
            case TYPE_TITLE_INQUIRY:
            case TYPE_TITLE_SUBSCRIBE:
                return item.beanType;
            default:
                return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE_SUBSCRIBE
                || viewType == TYPE_TITLE_INQUIRY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_zxqygz_new_stock_item_title, parent, false);
            return new TitleViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_zxqygz_new_stock_item, parent, false);
        return new StockItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StockItemViewHolder) {
            InquiryPriceItemBean item = displayItems.get(position);
            ((StockItemViewHolder) holder).bind(item, position);
        } else if (holder instanceof TitleViewHolder) {
            // The title text is chosen by re-reading the view type at this position.
            int viewType = getItemViewType(position);
            if (viewType == TYPE_TITLE_INQUIRY) {
                SpannableString spannableString = buildCountTitle(context.getResources().getString(R.string.zxqygz_new_stock_xunjia_title), inquiryCount + "");
                ((TitleViewHolder) holder).setTitle(spannableString);
            } else if (viewType == TYPE_TITLE_SUBSCRIBE) {
                SpannableString spannableString = buildCountTitle(context.getResources().getString(R.string.zxqygz_new_stock_shengou_title), subscribeCount + "");
                ((TitleViewHolder) holder).setTitle(spannableString);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null until the first setItems call, which shows as zero rows.
        return displayItems != null ? displayItems.size() : 0;
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.tvTitle);
        }

        public void setTitle(SpannableString title) {
            titleText.setText(title);
        }
    }

    public static class StockItemViewHolder extends RecyclerView.ViewHolder {

        public TextView stockNameText;
        public TextView stockCodeText;

        public StockItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.stockNameText = itemView.findViewById(R.id.tvStockName);
            this.stockCodeText = itemView.findViewById(R.id.tvStockCode);
        }

        public void bind(InquiryPriceItemBean item, int position) {
            stockNameText.setText(item.stockName);
            stockCodeText.setText(item.stockCode);
        }
    }

    private void buildDisplayItems() {
        // With no beans both counts reset to zero and the display list is emptied.
        if (items == null || items.size() == 0) {
            this.displayItems = new ArrayList<>();
            this.inquiryCount = 0;
            this.subscribeCount = 0;
            return;
        }

        int inquiryCount = 0;
        int subscribeCount = 0;
        // Beans with beanType 3362 count as subscription; every other value, the title constants
        // included, counts as inquiry. Order is kept and a title is added only before the first of
        // its kind, so mixed input is not grouped: [I1, S1, I2] becomes [inquiry title, I1,
        // subscribe title, S1, I2] with inquiryCount 2 and subscribeCount 1.
        List<InquiryPriceItemBean> displayItems = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            InquiryPriceItemBean item = items.get(i);
            if (item.beanType == 3362) {
                // 申购
                subscribeCount++;
                if (subscribeCount == 1) {
                    // 第一个
                    InquiryPriceItemBean mTitle = new InquiryPriceItemBean();
                    mTitle.beanType = TYPE_TITLE_SUBSCRIBE;
                    displayItems.add(mTitle);
                }
            } else {
                // 询价
                inquiryCount++;
                if (inquiryCount == 1) {
                    // 第一个
                    InquiryPriceItemBean mTitle = new InquiryPriceItemBean();
                    mTitle.beanType = TYPE_TITLE_INQUIRY;
                    displayItems.add(mTitle);
                }
            }
            displayItems.add(item);
        }

        // A new list object is assigned, so a decoration created earlier keeps reading the old
        // list.
        this.displayItems = displayItems;
        this.inquiryCount = inquiryCount;
        this.subscribeCount = subscribeCount;
    }


    public StockItemDecoration createDecoration() {
        // The decoration shares the current display list, so it should be created after setItems,
        // or given the new list, each time the items change.
        StockItemDecoration decoration = new StockItemDecoration();
        decoration.setItems(displayItems);
        return decoration;
    }

    public class StockItemDecoration extends RecyclerView.ItemDecoration {

        public List<InquiryPriceItemBean> items;

        public int itemOffset;

        public void setItems(List<InquiryPriceItemBean> items) {
            this.items = items;
        }

        public StockItemDecoration() {
            // Inner class so it can read the adapter's context; the dimension is truncated to
            // whole pixels.
            this.itemOffset = (int) context.getResources().getDimension(com.evtanix.lib.hxui.R.dimen.hxui_dp_10);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The child's adapter position indexes the shared display list, which must match the
            // adapter's data.
            int layoutPosition = parent.getChildAdapterPosition(view);

            InquiryPriceItemBean item = getItem(layoutPosition);
            int viewType = item.beanType;

            // A title not at position 0 gets equal top and bottom offsets; the first title gets
            // none so the list starts flush, and stock rows get the default zero offsets.
            if (viewType == TYPE_TITLE_SUBSCRIBE || viewType == TYPE_TITLE_INQUIRY) {
                // 标题栏, 在非首位的项目添加 offset
                if (layoutPosition != 0) {
                    outRect.top = itemOffset;
                    outRect.bottom = itemOffset;
                }
            } else {
                super.getItemOffsets(outRect, view, parent, state);
            }
        }

        private InquiryPriceItemBean getItem(int layoutPosition) {
            return items.get(layoutPosition);
        }

    }


    public void setItems(List<InquiryPriceItemBean> items) {
        // Stores the list by reference and rebuilds the display list and counts from it.
        this.items = items;

        buildDisplayItems();
    }


    private SpannableString buildCountTitle(String title, String countStr) {
        // 将标题中第一个 count 替换为数量，
        // 数量所在范围标记成特定颜色。其余不变
        String matchStr = "count";
        // Example: title "count new" with countStr "3" gives matchIndex 0, text "3 new" and a red
        // span over [0, 1). The text before the match is unchanged, so matchIndex is still valid
        // in the new string; a title without "count" is returned plain and the number is not
        // shown.
        int matchIndex = title.indexOf(matchStr);
        if (matchIndex == -1) {
            return new SpannableString(title);
        }

        // replaceFirst treats its first argument as a regular expression, which matches literally
        // here because "count" has no special characters.
        String indexTitle = title.replaceFirst(matchStr, countStr);

        SpannableString valuesSS = new SpannableString(indexTitle);
        int valueColor = ThemeManager.getColor(context, com.evtanix.lib.hxui.R.color.hxui_common_color_red);
        valuesSS.setSpan(new ForegroundColorSpan(valueColor), matchIndex, matchIndex + countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return valuesSS;
    }

}
