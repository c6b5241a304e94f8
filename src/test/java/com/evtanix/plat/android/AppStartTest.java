package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CrashReporter;
import unnamed.PrivacyManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
    @Test
    public void applicationStartsCrashReporterAndImageLoader()
    {
        Robolectric.buildActivity(Hexin.class).setup();
        assertSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertSame(HexinApplication.getInstance(), CrashReporter.getInstance().context);
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void aStartAfterTheConsentWasWithdrawnAsksForItAgain()
    {
        Hexin first = Robolectric.buildActivity(Hexin.class).setup().get();
        PrivacyManager.getInstance().withdrawAndExit(first);
        Hexin declined = Robolectric.buildActivity(Hexin.class).setup().get();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(declined.getString(R.string.privacy_consent_text), Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(declined.isFinishing());

        Hexin agreed = Robolectric.buildActivity(Hexin.class).setup().get();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PrivacyManager.getInstance().isAgreed());
        assertFalse(agreed.isFinishing());
        Robolectric.buildActivity(Hexin.class).setup();
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
    }
}
