package com.evtanix.plat.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evtanix.middleware.MiddlewareProxy;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import unnamed.CrashReporter;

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
    public void screenOffLogsTradeOutAfterTheTimeoutUnlessTheScreenComesOn()
    {
        Robolectric.buildActivity(Hexin.class).setup();
        HexinApplication app = HexinApplication.getInstance();
        MiddlewareProxy.getmRuntimeDataManager().accountLoggedIn = true;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Shadows.shadowOf(app.getMainLooper()).idleFor(Duration.ofSeconds(100));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Shadows.shadowOf(app.getMainLooper()).idleFor(Duration.ofSeconds(200));
        assertTrue(MiddlewareProxy.getmRuntimeDataManager().isAccountLoggedIn());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Shadows.shadowOf(app.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertFalse(MiddlewareProxy.getmRuntimeDataManager().isAccountLoggedIn());
    }
}
