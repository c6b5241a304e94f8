package com.evtanix.android.component.huaxin;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.android.weituo.gznhg.GuoZhaiNiHuiGouFirstPage;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WeituoHostHuaxinTest extends TradePageTest
{
    @Test
    public void tappingAnItemOfAnOpenedGroupOpensItsPage() throws Exception
    {
        WeituoHostHuaxin menu = (WeituoHostHuaxin) open(2037);
        menu.expandGroup(0);
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 480, 800);
        menu.performItemClick(menu.getChildAt(1), 1, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0) instanceof GuoZhaiNiHuiGouFirstPage);
    }
}
