package com.evtanix.plat.android;

import com.samsung.accessory.sagalleryprovider.backend.SASmartViewProviderImpl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.evtanix.app.QuitWeiTuoReceiver;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ConfigFileReader;
import unnamed.CrashReporter;
import unnamed.FileBufferStore;
import unnamed.InformationInterfaceHelper;
import unnamed.PointConfigWriter;
import unnamed.PropertyConfig;
import unnamed.ImageLoaderHelper;
import unnamed.NoHttp;
import unnamed.PageConfig;
import unnamed.SharedPrefsUtil;
import unnamed.ScrollState;
import unnamed.StockInfo;
import unnamed.AppConstants;
import unnamed.AppPrivacyInitializer;
import unnamed.PrivacyManager;

/**
 * The program's Application: keeps the instance that the rest of the code reaches statically.
 */
public class HexinApplication extends Application
{
    private static HexinApplication instance;

    /** The stock a stock page was left with, reopened when going back onto a list page. */
    private StockInfo pendingStockInfo;

    private PageConfig pageConfig;

    /** The saved scroll position a paged list starts from (position -1: none). */
    private final ScrollState scrollState = new ScrollState();

    /** Whether back at a tab's root goes to the BackInterceptor. */
    private boolean interceptBackEnabled;

    /** The tab a quote panel is asked to show when it next appears (1 the order book), or -1. */
    private int requestedPanel = -1;

    public int getRequestedPanel()
    {
        return requestedPanel;
    }

    public void setRequestedPanel(int panel)
    {
        requestedPanel = panel;
    }

    /** The digital font of stock codes, read once from the assets. */
    private android.graphics.Typeface digitalTypeface;

    public android.graphics.Typeface getDigitalTypeface()
    {
        return digitalTypeface;
    }

    public void setDigitalTypeface(android.graphics.Typeface typeface)
    {
        digitalTypeface = typeface;
    }

    public static HexinApplication getInstance()
    {
        return instance;
    }

    public static Context getAppContext()
    {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        CrashReporter.getInstance().setContext(this);
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter.getInstance());
        CrashReporter.getInstance().reportStoredCrashes();
        ImageLoaderHelper.init(this);
        NoHttp.initialize(this);
        readStartConfig();
        PrivacyManager.getInstance().init(this, new AppPrivacyInitializer(this));
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(new QuitWeiTuoReceiver(), screenFilter);
        startService(new Intent(this, CommunicationService.class));
    }

    /**
     * The config that ships in the assets, read at the start: the web-service settings
     * (PropertyConfig), the news interface (InformationInterfaceHelper), the point config (copied
     * to the cache once) and each file under preset/, which FileBufferStore moves into its
     * encrypted store unless that holds it already.
     */
    private void readStartConfig()
    {
        PropertyConfig.getInstance();
        InformationInterfaceHelper.getInstance(this);
        try
        {
            if (!new java.io.File(getCacheDir() + PointConfigWriter.POINT_CONFIG_FILE).exists())
            {
                PointConfigWriter.writePointConfig(ConfigFileReader.readText("point_config.txt", this), this,
                        PointConfigWriter.POINT_CONFIG_FILE);
            }
            java.io.File presetDir = new java.io.File(getCacheDir(), "preset/");
            for (String name : getAssets().list("preset"))
            {
                byte[] stored = FileBufferStore.SingletonHolder.INSTANCE.loadFile(this, "", name);
                if (stored == null || stored.length == 0)
                {
                    presetDir.mkdirs();
                    try (java.io.InputStream in = getAssets().open("preset/" + name))
                    {
                        java.nio.file.Files.copy(in, new java.io.File(presetDir, name).toPath(),
                                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                    FileBufferStore.SingletonHolder.INSTANCE.loadFile(this, presetDir.getPath() + "/", name);
                }
            }
        }
        catch (java.io.IOException e)
        {
            android.util.Log.e("HexinApplication", "start config", e);
        }
    }

    private final Handler quitWeituoHandler = new Handler(Looper.getMainLooper());

    private boolean screenOff;

    /** Logs the trade account out when the screen has stayed off for the configured time. */
    private final Runnable quitWeituoTask = new Runnable()
    {
        @Override
        public void run()
        {
            MiddlewareProxy.resetWeituoStatte();
        }
    };

    public void onScreenOff()
    {
        screenOff = true;
        resetQuitWeituoTimer();
    }

    public void onScreenOn()
    {
        screenOff = false;
        quitWeituoHandler.removeCallbacks(quitWeituoTask);
    }

    /** Restarts the quit-trade timer while the screen is off; a timeout of -1 never logs out. */
    public void resetQuitWeituoTimer()
    {
        quitWeituoHandler.removeCallbacks(quitWeituoTask);
        int timeout = SharedPrefsUtil.getInt(this, AppConstants.SP_QUITWEITUO_TIMEOUT_KEY,
                SharedPrefsUtil.QUITWEITUO_TIMEOUT, 180);
        if (screenOff && timeout > 0)
        {
            quitWeituoHandler.postDelayed(quitWeituoTask, timeout * 1000L);
        }
    }

    /** The configuration of the page being opened from a menu element, or null. */
    public PageConfig getPageConfig()
    {
        return pageConfig;
    }

    public StockInfo getPendingStockInfo()
    {
        return pendingStockInfo;
    }

    public void setPendingStockInfo(StockInfo stockInfo)
    {
        pendingStockInfo = stockInfo;
    }

    /** Whether the app runs as a trade-only app (its trade home then titled with the app name); not in this build. */
    public boolean isSimpleTradeMode()
    {
        return false;
    }

    public boolean isInterceptBackEnabled()
    {
        return interceptBackEnabled;
    }

    /** Whether the quote server authenticated this device as a guest (no user id). */
    private boolean guestMode;

    public void setGuestMode(boolean guestMode)
    {
        this.guestMode = guestMode;
    }

    public boolean isGuestMode()
    {
        return guestMode;
    }

    /** The paired watch's gallery provider; no watch pairs here. */
    public SASmartViewProviderImpl getSmartViewProvider()
    {
        return null;
    }

    public ScrollState getScrollState()
    {
        return scrollState;
    }

    /** A user the quote server knows (not a guest) may open the personal zone. */
    public boolean canGotoZone()
    {
        return !guestMode;
    }
}
