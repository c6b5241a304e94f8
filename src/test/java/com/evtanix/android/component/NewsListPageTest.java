package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewsListPageTest extends TradePageTest
{
    @Test
    public void theNewsTabListsTheParsedNews() throws InterruptedException
    {
        hexin.getTabWidget().getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
        waitFor(() -> list.getAdapter() != null && list.getCount() == 2);
        Map<?, ?> first = (Map<?, ?>) list.getItemAtPosition(0);
        assertEquals("沪指震荡收涨 成交额小幅放大", first.get("title"));
        assertEquals("2026-12-16 15:05", first.get("ctime"));
    }
}
