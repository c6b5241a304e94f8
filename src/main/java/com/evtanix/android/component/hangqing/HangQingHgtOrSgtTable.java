package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * The SH/SZ-connect page's list (沪股通、深股通列表): the quotes of the A shares the connects open,
 * asked of the page's frame 6744 with the rankings' function 1282 in the table's sort (a header tap
 * sorts by its column).
 */
public class HangQingHgtOrSgtTable extends ColumnDragableTable
{
    public static final int FRAME_ID = 6744;

    public HangQingHgtOrSgtTable(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public BaseDataCollect getBaseDataCollect()
    {
        return new BaseDataCollect(FRAME_ID, 1282, FRAME_ID, 0, new int[] {55, 10, 34818, 34387, 4},
                getResources().getStringArray(R.array.hgt_sgt_table_names), HangQingMarketTable.SORT_PARAM_FORMAT);
    }

    public void initTheme()
    {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }
}
