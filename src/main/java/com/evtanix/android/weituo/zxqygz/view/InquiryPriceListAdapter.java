/*
 * Turns a list of inquiry-price beans into editable rows. Each row shows a stock with a checkbox,
 * price and quantity inputs with minus and plus buttons, range labels, a state badge and two tip
 * views. The adapter keeps no edit state of its own: every tap, check change and text edit goes to
 * the OnInquiryItemListener with the row's position, so a change shows only once the caller
 * updates the beans and rebinds. bind writes bean values back into the views with the text
 * watchers and checkbox listener detached, so restoring a row is never reported as a user edit.
 * The keyboard helper is read only when a holder is constructed, so it must be set before rows are
 * created.
 */
package com.evtanix.android.weituo.zxqygz.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.zxqygz.bean.InquiryPriceItemBean;
import com.evtanix.plat.android.R;

import java.util.List;

import unnamed.DecimalInputFilter;
import unnamed.HexinKeyboard;

public class InquiryPriceListAdapter extends RecyclerView.Adapter<InquiryPriceListAdapter.StockViewHolder> {

    /**
     * Held by reference, not copied; getItemCount treats null as empty, so onBindViewHolder only
     * runs with a non-null list.
     */
    public List<InquiryPriceItemBean> items;

    /**
     * Read when each event fires, so replacing it affects existing rows without a rebind; while it
     * is null every event is dropped.
     */
    public OnInquiryItemListener listener;
    /**
     * Read only in the StockViewHolder constructor, so a helper set after holders exist is never
     * attached to their inputs.
     */
    public HexinKeyboard inputHelper;

    /**
     * One array shared by every row's price field: DecimalInputFilter runs first, then the text is
     * capped at 8 characters.
     */
    public InputFilter[] priceFilters = new InputFilter[]{
            new DecimalInputFilter(),
            new InputFilter.LengthFilter(8)
    };
    /**
     * Quantity cap of 9 characters, shared by every row; unlike price, no decimal filter is
     * applied.
     */
    public InputFilter[] numberFilters = new InputFilter[]{
            new InputFilter.LengthFilter(9)
    };

    // 初始化设置数据
    public void setData(List<InquiryPriceItemBean> items) {
        // Swaps the list reference and redraws every row, since no per-item change information is
        // available.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnInquiryItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public StockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_one_key_inquiry_price_item, parent, false);
        return new StockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StockViewHolder holder, int position) {
        InquiryPriceItemBean item = items.get(position);
        holder.bind(item, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    // 设置定制键盘
    public void setInputHelper(HexinKeyboard inputHelper) {
        this.inputHelper = inputHelper;
    }

    /**
     * Inner class so it can read the adapter's listener, inputHelper and filter arrays; it acts as
     * its own checkbox and click listener and routes a click by comparing the clicked view with
     * its fields.
     */
    public class StockViewHolder extends RecyclerView.ViewHolder
            implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

        // 数据绑定相关
        public int position;
        /**
         * Set by bind; refresh rebinds from this item and the position field, and every listener
         * callback reports that position, which is the one from the last bind.
         */
        public InquiryPriceItemBean item;

        public View container;
        public CheckBox checkBox;
        public TextView stockNameText;
        public TextView stockCodeText;

        public ImageView detailArrow;
        public TextView detailLabel;

        public TextView priceLabel;
        public TextView priceRangeLabel;
        public View numberBackground;
        public ImageView priceSubButton;
        public ImageView priceAddButton;
        public EditText priceInput;

        public TextView numberLabel;
        public TextView numberRangeLabel;
        public View priceBackground;
        public ImageView numberSubButton;
        public ImageView numberAddButton;
        public EditText numberInput;

        public TextView stockStateText;

        public View priceTipView;
        public View numberTipView;

        public StockViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.viewContainer);
            checkBox = itemView.findViewById(R.id.cbCheckIcon);
            stockNameText = itemView.findViewById(R.id.tvStockName);
            stockCodeText = itemView.findViewById(R.id.tvStockCode);

            detailArrow = itemView.findViewById(R.id.ivDetailArrow);
            detailLabel = itemView.findViewById(R.id.tvDetailLabel);

            priceLabel = itemView.findViewById(R.id.tvPriceLabel);
            priceRangeLabel = itemView.findViewById(R.id.tvPriceRangeLabel);
            numberBackground = itemView.findViewById(R.id.vw_bg_number);
            priceSubButton = itemView.findViewById(R.id.ivPriceSub);
            priceAddButton = itemView.findViewById(R.id.ivPriceAdd);

            priceInput = itemView.findViewById(R.id.etPriceInput);
            numberLabel = itemView.findViewById(R.id.tvNumberLabel);
            numberRangeLabel = itemView.findViewById(R.id.tvNumberRangeLabel);
            priceBackground = itemView.findViewById(R.id.vw_bg_price);
            numberSubButton = itemView.findViewById(R.id.ivNumberSub);
            numberAddButton = itemView.findViewById(R.id.ivNumberAdd);
            numberInput = itemView.findViewById(R.id.etNumberInput);

            stockStateText = itemView.findViewById(R.id.tvStockState);

            priceTipView = itemView.findViewById(R.id.tv_price_tip);
            numberTipView = itemView.findViewById(R.id.tv_num_tip);

            // Both inputs are registered with the keyboard helper only when it was set before this
            // holder was built; each field gets its own InputFieldConfig.
            if (inputHelper != null) {
                HexinKeyboard.InputFieldConfig priceConfig = new HexinKeyboard.InputFieldConfig(priceInput, 2);
                inputHelper.addInputField(priceConfig);
                HexinKeyboard.InputFieldConfig numConfig = new HexinKeyboard.InputFieldConfig(numberInput, 3);
                inputHelper.addInputField(numConfig);
            }

            priceSubButton.setOnClickListener(this);
            priceAddButton.setOnClickListener(this);
            numberSubButton.setOnClickListener(this);
            numberAddButton.setOnClickListener(this);

            detailLabel.setOnClickListener(this);
            detailArrow.setOnClickListener(this);
            // A container tap is not reported as a click; it toggles the checkbox instead.
            container.setOnClickListener(this);

            // The watchers are field initialisers, which Java runs before this constructor body,
            // so they are already non-null here.
            numberInput.addTextChangedListener(numberWatcher);
            numberInput.setFilters(numberFilters);

            priceInput.addTextChangedListener(priceWatcher);
            priceInput.setFilters(priceFilters);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Fires for direct checkbox taps and for container taps routed through setChecked, but
            // not when bind restores the state, because the listener is detached then.
            if (listener != null) {
                listener.onCheckedChange(position, isChecked);
            }
        }

        @Override
        public void onClick(View v) {
            if (v == priceSubButton) {
                if (listener != null) {
                    listener.onPriceSubClick(position);
                }
            } else if (v == priceAddButton) {
                if (listener != null) {
                    listener.onPriceAddClick(position);
                }
            } else if (v == numberSubButton) {
                if (listener != null) {
                    listener.onNumberSubClick(position);
                }
            } else if (v == numberAddButton) {
                if (listener != null) {
                    listener.onNumberAddClick(position);
                }
            } else if (v == detailLabel || v == detailArrow) {
                if (listener != null) {
                    listener.onDetailClick(position);
                }
            } else if (v == container) {
                // setChecked triggers onCheckedChanged, so a container tap reaches the listener as
                // onCheckedChange; a disabled container receives no clicks.
                checkBox.setChecked(!checkBox.isChecked());
            }
        }

        /**
         * Reports the full text after every edit, including an empty string when the field is
         * cleared; bind removes it while writing bean text.
         */
        public TextWatcher priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onPriceInputChanged(position, s.toString());
                }
            }
        };

        /**
         * Same as priceWatcher but for the quantity field and onNumberInputChanged.
         */
        public TextWatcher numberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onNumberInputChanged(position, s.toString());
                }
            }
        };

        public void bind(InquiryPriceItemBean item, int position) {
            this.item = item;
            this.position = position;
            // The listener is detached so that restoring the bean's checked state does not fire
            // onCheckedChange for a change the user never made.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isChecked);
            checkBox.setOnCheckedChangeListener(this);

            // Resources are resolved from the row's own context so themed strings, colors and
            // drawables match the view.
            Context mContext = stockStateText.getContext();

            stockNameText.setText(item.stockName);
            stockCodeText.setText(item.stockCode);

            // 价格范围
            priceRangeLabel.setText(mContext.getString(R.string.zxqygz_one_key_inquiry_price_range_label) + " " + item.priceMinStr + " - " + item.priceMaxStr);
            // 数量范围
            numberRangeLabel.setText(mContext.getString(R.string.zxqygz_one_key_inquiry_number_range_label) + " " + item.numberMinStr + " - " + item.numberMaxStr);

            // Text is written only when it differs from the bean, so rebinding while the user
            // types the same text leaves the cursor alone; otherwise the watcher is muted and the
            // cursor moves to the end. Example: field shows 12.3 and the bean holds 12.30, so the
            // text becomes 12.30 with the cursor at index 5.
            if (!TextUtils.equals(priceInput.getText().toString(), item.priceInputStr)) {
                priceInput.removeTextChangedListener(priceWatcher);
                priceInput.setText(item.priceInputStr);
                priceInput.setSelection(priceInput.getText().toString().length());
                priceInput.addTextChangedListener(priceWatcher);
            }
            // Same rule as the price field: write only on difference, with numberWatcher detached.
            if (!TextUtils.equals(numberInput.getText().toString(), item.numberInputStr)) {
                numberInput.removeTextChangedListener(numberWatcher);
                numberInput.setText(item.numberInputStr);
                numberInput.setSelection(numberInput.getText().toString().length());
                numberInput.addTextChangedListener(numberWatcher);
            }

            priceLabel.setText(item.priceLabel);
            numberLabel.setText(item.numberLabel);

            // stateType "1" shows the pass badge and "2" the not-pass badge; any other value, null
            // included, hides the badge with GONE so it takes no space.
            if ("1".equals(item.stateType)) {
                // 通过
                stockStateText.setVisibility(View.VISIBLE);
                stockStateText.setText(mContext.getResources().getString(R.string.zxqygz_one_key_inquiry_state_pass));
                // gz_one_key_pass
                stockStateText.setBackgroundResource(ThemeManager.getDrawableRes(mContext, R.drawable.shape_gz_one_key_pass));
            } else if ("2".equals(item.stateType)) {
                // 未通过
                stockStateText.setVisibility(View.VISIBLE);
                stockStateText.setText(mContext.getResources().getString(R.string.zxqygz_one_key_inquiry_state_pass_not));
                // gz_one_key_pass_not
                stockStateText.setBackgroundResource(ThemeManager.getDrawableRes(mContext, R.drawable.shape_gz_one_key_pass_not));
            } else {
                stockStateText.setVisibility(View.GONE);
            }

            // When isEnable is false the container stops toggling the checkbox, and the buttons,
            // inputs and backgrounds are disabled too.
            container.setEnabled(item.isEnable);

            priceSubButton.setEnabled(item.isEnable);
            priceAddButton.setEnabled(item.isEnable);
            numberSubButton.setEnabled(item.isEnable);
            numberAddButton.setEnabled(item.isEnable);

            priceInput.setEnabled(item.isEnable);
            numberInput.setEnabled(item.isEnable);

            numberBackground.setEnabled(item.isEnable);
            priceBackground.setEnabled(item.isEnable);

            // INVISIBLE, not GONE, keeps the checkbox's space, so the row layout does not shift
            // between enabled and disabled rows.
            if (item.isEnable) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.INVISIBLE);
            }

            int textColorNormal = ThemeManager.getColor(mContext, R.color.text_dark_color);
            int textColorDisable = ThemeManager.getColor(mContext, R.color.gray_A3A3A3);
            int textColorRed = ThemeManager.getColor(mContext,R.color.new_stock_red);

            // Enabled rows use the dark color for labels and inputs and red for the range labels;
            // disabled rows use the gray for all of them.
            priceLabel.setTextColor(item.isEnable ? textColorNormal : textColorDisable);
            priceRangeLabel.setTextColor(item.isEnable ? textColorRed : textColorDisable);

            numberLabel.setTextColor(item.isEnable ? textColorNormal : textColorDisable);
            numberRangeLabel.setTextColor(item.isEnable ? textColorRed : textColorDisable);

            priceInput.setTextColor(item.isEnable ? textColorNormal : textColorDisable);
            priceInput.setHintTextColor(item.isEnable ? textColorNormal : textColorDisable);

            numberInput.setTextColor(item.isEnable ? textColorNormal : textColorDisable);
            numberInput.setHintTextColor(item.isEnable ? textColorNormal : textColorDisable);

            // Tip views switch between VISIBLE and INVISIBLE so showing a hint never shifts the
            // layout.
            if (item.showPriceHint) {
                priceTipView.setVisibility(View.VISIBLE);
            } else {
                priceTipView.setVisibility(View.INVISIBLE);
            }
            if (item.showNumberHint) {
                numberTipView.setVisibility(View.VISIBLE);
            } else {
                numberTipView.setVisibility(View.INVISIBLE);
            }
        }

        public void refresh() {
            // Rebinds from the stored item and position; item is null until the first bind, so
            // this only works after bind.
            bind(item, position);
        }
    }

    /**
     * Each callback carries the position from the holder's last bind; the adapter changes no beans
     * itself, so the implementation must update them and rebind for results to show.
     */
    public interface OnInquiryItemListener {

        void onCheckedChange(int position, boolean isChecked);

        void onPriceSubClick(int position);

        /**
         * Receives the whole field text after every edit, possibly empty.
         */
        void onPriceInputChanged(int position, String priceInput);

        void onPriceAddClick(int position);

        void onNumberSubClick(int position);

        void onNumberInputChanged(int position, String number);

        void onNumberAddClick(int position);

        void onDetailClick(int position);
    }

}
