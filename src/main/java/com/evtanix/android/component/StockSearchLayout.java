/*
 * Reads frameId and pageId from the StockSearch styleable at construction, taking indices 0 and 1
 * with -1 as the default. After inflation it passes the pair to the child StockSearch, then
 * applies the themed global background.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

public class StockSearchLayout extends LinearLayout {
    public int frameId = -1;
    public int pageId = -1;

    public StockSearch stockSearch;

    public StockSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.readStyleAttrs(context, attrs);
    }

    private void readStyleAttrs(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StockSearch);
            this.frameId = array.getInt(0, -1);
            this.pageId = array.getInt(1, -1);
            array.recycle();
        }
    }

    @Override
    public void onFinishInflate() {
        // Children finish inflating before their parent, so the child's initViews has already
        // created the adapter that setFrameIdAndPageId needs.
        this.stockSearch = ((StockSearch) this.findViewById(R.id.stocksearch));
        if (this.stockSearch != null) {
            this.stockSearch.setFrameIdAndPageId(this.frameId, this.pageId);
        }

        super.onFinishInflate();
        this.setBackgroundColor(ThemeManager.getColor(this.getContext(), R.color.global_bg));
    }
}
