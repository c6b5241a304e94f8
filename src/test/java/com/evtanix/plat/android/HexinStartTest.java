/*
 * Starts Hexin through the consent helper and checks its frame: a title bar, a tab widget, a
 * visible page area and a hidden slide drawer.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.evtanix.android.view.TabWidget;
import com.evtanix.android.view.TitleBar;

@RunWith(RobolectricTestRunner.class)
public class HexinStartTest
{
    @Test
    public void hexinStartsAndShowsItsFrame()
    {
        Hexin hexin = Consent.startHexin();
        assertTrue(hexin.findViewById(R.id.page_title_bar) instanceof TitleBar);
        assertTrue(hexin.findViewById(R.id.tab_widget) instanceof TabWidget);
        assertEquals(View.VISIBLE, hexin.findViewById(R.id.page_content).getVisibility());
        // The slide drawer starts GONE, not merely INVISIBLE.
        assertEquals(View.GONE, hexin.getSlidePageDrawer().getVisibility());
    }
}
