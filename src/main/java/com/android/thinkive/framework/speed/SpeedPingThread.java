/*
 * Pings a list of addresses on a background thread, pairs each ping time with its address, and
 * delivers the results sorted from fastest to slowest.
 */
package com.android.thinkive.framework.speed;

import com.android.thinkive.framework.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 一组地址栈，调用　NetWorkUtil 的 pingAddressList 方法来实现
 * 并将得出的ping值赋值给相应地址的spentMillis，按耗时排序后回调
 */

public class SpeedPingThread extends Thread {


    public ArrayList<String> urlAddress;
    public SpeedResponseListener listener;

    public SpeedPingThread(ArrayList<String> urlAddress, SpeedResponseListener listener) {
        this.urlAddress = urlAddress;
        this.listener = listener;

    }

    @Override
    public void run() {

        // Results are matched to addresses by index, so the i-th ping value belongs to the i-th
        // address.
        List<String> responseList = NetWorkUtil.pingAddressList(urlAddress);

        List<SocketSpeedThread.SocketSpeedResponse> result = new ArrayList<>();

        for (int i = 0; i < responseList.size(); i++) {
            SocketSpeedThread.SocketSpeedResponse response = new SocketSpeedThread.SocketSpeedResponse();
            response.urlAddress = urlAddress.get(i);
            // A value that is not a whole number throws NumberFormatException here, which ends the
            // thread without a callback.
            response.spentMillis = Long.parseLong(responseList.get(i));
            result.add(response);

        }

        Collections.sort(result, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
            @Override
            public int compare(SocketSpeedThread.SocketSpeedResponse response, SocketSpeedThread.SocketSpeedResponse t1) {
                // Sorts in ascending order of spentMillis, so the fastest address comes first.
                return (int) (response.spentMillis - t1.spentMillis);
            }
        });

        // A null listener is allowed, and the results are then dropped.
        if (listener != null) {
            listener.onResponseSpeedTime(result);
        }
    }

}
