package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PrivacyManager;

@RunWith(RobolectricTestRunner.class)
public class ShowProtocolActivityTest
{
    @Test
    public void withdrawingConsentOnThePrivacyPageExitsTheApp()
    {
        Hexin hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        Intent intent = new Intent(hexin, ShowProtocolActivity.class)
                .putExtra(ShowProtocolActivity.EXTRA_TITLE, "隐私政策")
                .putExtra(ShowProtocolActivity.EXTRA_BACK_PRIVACY, true);
        ShowProtocolActivity page = Robolectric.buildActivity(ShowProtocolActivity.class, intent).setup().get();
        TextView withdraw = page.findViewById(R.id.tv_withdraw_exit);
        assertEquals("隐私政策", page.titleView.getText().toString());
        assertEquals(View.VISIBLE, withdraw.getVisibility());

        withdraw.performClick();
        assertFalse(PrivacyManager.getInstance().isAgreed());
        assertTrue(page.isFinishing());
        assertTrue(hexin.isFinishing());
    }
}
