/*
 * Checks that tapping the back image on ThsVipNewsActivity finishes the activity when the page has
 * no history; hexin, used to build its Intent, comes from TradePageTest.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evtanix.android.weituo.TradePageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends TradePageTest
{
    @Test
    public void vipNewsBackWithoutHistoryFinishes()
    {
        // setup() takes the activity through create, start and resume, so its views exist for the
        // click.
        ThsVipNewsActivity vip = Robolectric.buildActivity(ThsVipNewsActivity.class,
                new Intent(hexin, ThsVipNewsActivity.class)).setup().get();
        vip.findViewById(R.id.backimg).performClick();
        assertTrue(vip.isFinishing());
    }
}
