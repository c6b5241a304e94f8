/*
 * Holds the static entry points for speed tests. A process-wide map of address replacements, keyed
 * by original address, is read by SocketSpeedThread when it is built. Ping tests look up an
 * alias's address list and run it on a SpeedPingThread. Socket tests hand the address config to
 * its router, together with a SpeedOptions that carries isOnlyShow.
 */
package com.android.thinkive.framework.speed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 执行网络测速
 */
public class SpeedHelper {
    /**
     * Maps an original address to the address to use instead; it stays null until the first
     * putToSiteOffQueue call.
     */
    public static HashMap<String, String> offNetworkSiteMap;

    /**
     * 从队列中根据传进来的urlAddress获取需要替换的地址
     *
     * @param urlAddress
     * @return
     */
    public static String getSiteOffQueueValue(String urlAddress) {
        // Returns null when no map exists yet, the key is empty or no entry is present, and
        // callers then keep the original address.
        if (offNetworkSiteMap == null || TextUtils.isEmpty(urlAddress)) {
            return null;
        }

        return offNetworkSiteMap.get(urlAddress);
    }

    /**
     * 将一对网络地址键值对存放在队列中，这对键值对就是被原地址和需要替换之后的地址
     *
     * @param urlAddress
     * @param targetUrlAddress
     */
    public static void putToSiteOffQueue(String urlAddress, String targetUrlAddress) {

        // The map is created even if the pair below is rejected.
        if (offNetworkSiteMap == null) {
            offNetworkSiteMap = new HashMap<>();
        }

        // A pair with an empty side is ignored, so any existing mapping for that key stays.
        if (!TextUtils.isEmpty(urlAddress) && !TextUtils.isEmpty(targetUrlAddress)) {
            offNetworkSiteMap.put(urlAddress, targetUrlAddress);
        }
    }

    /**
     * 重置队列
     */
    public static void resetAllSiteOffQueue() {
        if (offNetworkSiteMap != null) {
            // Empties the map but keeps the instance, so later lookups return null without a null
            // check failing.
            offNetworkSiteMap.clear();
        }
    }

    /**
     * 重置队列中一个值
     *
     * @param urlAddress
     */
    public static void resetSiteOffQueueValue(String urlAddress) {
        if (offNetworkSiteMap == null || TextUtils.isEmpty(urlAddress)) {
            return;
        }

        offNetworkSiteMap.remove(urlAddress);
    }


    /**
     * 开启ping取值的地址
     *
     * @param aliasName
     */
    public static void startSpeedPing(@NonNull String aliasName, @NonNull SpeedResponseListener listener) {
        // An unknown alias only logs a warning; the listener is never called.
        AddressConfigBean addressBean = ConfigManager.getInstance().getAddressConfigBean(aliasName);
        if (addressBean == null) {
            Log.w("addressConfigBean == null !!!");
            return;
        }
        ArrayList<String> urlValues = addressBean.getValue();
        if (urlValues != null && urlValues.size() > 0) {
            // The listener will be called from the ping thread once all addresses have been
            // pinged.
            SpeedPingThread speedPingThread = new SpeedPingThread(urlValues, listener);
            speedPingThread.start();
        } else {
            Log.w("urlValues is empty !!!");
        }
    }


    /**
     * 开启socket地址测速
     *
     * @param aliasName
     */
    public static void startSpeedSocket(String aliasName, SpeedResponseListener listener) {
        // Defaults isOnlyShow to true.
        startSpeedSocket(aliasName, listener, true);
    }

    /**
     * 开启socket地址测速
     *
     * @param aliasName
     */
    public static void startSpeedSocket(String aliasName, SpeedResponseListener listener, boolean isOnlyShow) {
        AddressConfigBean addressBean = ConfigManager.getInstance().getAddressConfigBean(aliasName);
        if (addressBean == null) {
            Log.w("addressConfigBean == null !!!");
            return;
        }

        startSpeedSocket(addressBean, listener, isOnlyShow);
    }


    /**
     * 按地址配置的路由策略开启测速
     *
     * @param addressConfigBean
     * @param listener
     * @param isOnlyShow
     */
    public static void startSpeedSocket(AddressConfigBean addressConfigBean, SpeedResponseListener listener, boolean isOnlyShow) {
        // A missing bean or router returns silently without notifying the listener.
        if (addressConfigBean == null || addressConfigBean.getRouter() == null) {
            return;
        }

        SpeedOptions speedOptions = new SpeedOptions();
        speedOptions.isOnlyShow = isOnlyShow;
        // addOptions returns the router so route can be chained; route receives the whole bean and
        // the listener.
        addressConfigBean.getRouter().addOptions(speedOptions).route(addressConfigBean, listener);
    }


}
