package com.evtanix.plat.android;

import com.samsung.accessory.sagalleryprovider.backend.SASmartViewProviderImpl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import unnamed.CrashReporter;
import unnamed.ImageLoaderHelper;
import unnamed.PageConfig;
import unnamed.ScrollState;
import unnamed.StockInfo;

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

    public static HexinApplication getInstance()
    {
        return instance;
    }

    public static HexinApplication getHxApplication()
    {
        return instance;
    }

    public static HexinApplication N()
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
        ImageLoaderHelper.init(this);
        startService(new Intent(this, CommunicationService.class));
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
}
