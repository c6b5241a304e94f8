/*
 * Checks what starting the activity sets up. The crash reporter becomes the default uncaught
 * handler, with the application as its context, and ImageLoader is initialized. The privacy
 * consent flow starts the push service only once consent is given, and asks for consent again only
 * after it is withdrawn. pushStarted drains the application's queue of started-service intents, so
 * each call sees only the starts made since the previous call.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.evtanix.android.push.connection.PushService;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        // assertSame compares identity, so the handler must be the CrashReporter singleton itself.
        assertSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertSame(HexinApplication.getInstance(), CrashReporter.getInstance().context);
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void theFirstStartAsksForTheConsentAndThePushServiceWaitsForIt()
    {
        Hexin declined = Robolectric.buildActivity(Hexin.class).setup().get();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(declined.getString(R.string.privacy_consent_text), Shadows.shadowOf(ask).getMessage().toString());
        assertFalse(pushStarted());
        // Declining with the negative button finishes the activity without any start of the push
        // service.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(declined.isFinishing());
        assertFalse(pushStarted());

        // Consent.startHexin taps 同意 on the consent dialog; agreeing keeps this activity running
        // and starts the push service.
        Hexin agreed = Consent.startHexin();
        assertTrue(PrivacyManager.getInstance().isAgreed());
        assertFalse(agreed.isFinishing());
        assertTrue(pushStarted());
        AlertDialog agreedTo = ShadowAlertDialog.getLatestAlertDialog();
        // A further start after agreeing shows no new dialog: the latest alert is still the one
        // from the agreed start.
        Robolectric.buildActivity(Hexin.class).setup();
        assertSame(agreedTo, ShadowAlertDialog.getLatestAlertDialog());

        // After the consent is withdrawn, the next start shows a new alert.
        PrivacyManager.getInstance().withdrawAndExit(agreed);
        Robolectric.buildActivity(Hexin.class).setup();
        assertNotSame(agreedTo, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Whether the push service was started since the last look. */
    private static boolean pushStarted()
    {
        Intent start;
        // getNextStartedService removes each intent it returns, so the loop drains the queue; it
        // stops at the first PushService intent and leaves any later ones queued.
        while ((start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
        {
            if (start.getComponent().getClassName().equals(PushService.class.getName()))
            {
                return true;
            }
        }
        return false;
    }
}
