package com.evtanix.plat.android;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
