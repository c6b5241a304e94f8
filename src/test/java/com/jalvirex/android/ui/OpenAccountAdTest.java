package com.jalvirex.android.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.firstpage.qs.AdsYunYingQsAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The first page's account-opening ad (a jump link whose action is sdk_zxwt) goes to
 * OpenAccountManager, which opens the plugin page with the user data once the trade account is in.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountAdTest extends OpenPluginTest
{
    @Test
    public void theAccountOpeningAdOpensThePluginPage() throws Exception
    {
        logIn();
        ((ViewGroup) hexin.getTabWidget()).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        AdsYunYingQsAd[] ads = new AdsYunYingQsAd[1];
        waitFor(() -> (ads[0] = find(hexin.getWindow().getDecorView())) != null && ads[0].viewPager.getChildCount() > 0);
        View first = ads[0].viewPager.getChildAt(0);
        (first.getTag() != null ? first : ((ViewGroup) first).getChildAt(0)).performClick();
        OpenMainActivity page = follow(hexin, OpenMainActivity.class);
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().contains("/page/kaihu/sdk_zxwt?data="));
    }

    private static AdsYunYingQsAd find(View view)
    {
        if (view instanceof AdsYunYingQsAd)
        {
            return (AdsYunYingQsAd) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            AdsYunYingQsAd found = find(((ViewGroup) view).getChildAt(i));
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }
}
