/*
 * Retries a dropped socket connection on a background thread until the ConnectManager reports it
 * is authenticated or connecting, or the thread is interrupted. Each pass either reconnects
 * directly to the stored host and port or, when an address alias is set, asks that alias's router
 * to run a speed test. The speed-test callback takes the first result's address and connects to
 * it. A counter grows on each pass made while the network is up, and it stretches the pause
 * between passes from 10 seconds to as much as 10 minutes.
 */
package com.android.thinkive.framework.network.socket;

import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.speed.SocketSpeedThread;
import com.android.thinkive.framework.speed.SpeedOptions;
import com.android.thinkive.framework.speed.SpeedResponseListener;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.NetWorkUtil;

import java.util.List;

/**
 *
 * socket断线重连线程
 */
public class ReconnectionThread extends Thread {
    public ConnectManager mConnectManager;
    /*重连次数*/
    public int waiting;
    /*IP*/
    public String mServerIp;
    /*port*/
    public int mPort;
    /*地址别名*/
    public String mUrlName;
    /*速度测试回调*/
    public SpeedResponseListener mPrioritySpeedCallBack;

    public ReconnectionThread(ConnectManager connectManager , String serverIP, int mPort , String urlName) {
        mConnectManager = connectManager;
        waiting = 0;
        this.mServerIp = serverIP;
        this.mPort = mPort;
        this.mUrlName = urlName;

        // Runs when the router's speed test finishes. It connects only if at least one result came
        // back and the first result did not hit the 10000 ms value; otherwise it returns, and the
        // loop in run tries again after its pause.
        mPrioritySpeedCallBack = new SpeedResponseListener() {

            @Override
            public void onResponseSpeedTime(List<SocketSpeedThread.SocketSpeedResponse> responses) {
                if (responses == null || responses.size() == 0){//网络断开：不尝试重连进行重连
                    Log.w("socket测速，断线重连！当前为无网状态，暂无可用连接地址，不进行重连操作！！");
                    return;
                }

                SocketSpeedThread.SocketSpeedResponse socketSpeedResponse = responses.get(0);
                //测速超时（网络断开）：不尝试重连
                if (socketSpeedResponse.spentMillis  == 10000L){
                    Log.w("socket测速，断线重连！当前为无网状态，暂无可用连接地址，不进行重连操作！！");
                    return;
                }
                // An empty address keeps the previous host and port for the connect below; a
                // non-empty one overwrites both fields, and they stay changed for later callbacks.
                if (!TextUtils.isEmpty(socketSpeedResponse.urlAddress)){
                    mServerIp = FormatUtil.formatUrlToHost(socketSpeedResponse.urlAddress);
                    ReconnectionThread.this.mPort = FormatUtil.formatUrlToPort(socketSpeedResponse.urlAddress);
                }
                Log.d("Socket测速:断线重连测速完成回调！开始重连啦~~~（请过滤 \"断线重连\" 日志查看结果）");
                Log.d("断线重连:断线重连的Socket测速完成回调了！开始真正重连！");
                mConnectManager.connect(true, mServerIp, ReconnectionThread.this.mPort);
            }

        };
    }

    /**
     * 根据重连次数计算等待秒数
     */
    private int waiting() {
        // A counter of 0 to 7 waits 10 s, 8 to 13 waits 60 s, 14 to 20 waits 300 s, and anything
        // above 20 waits 600 s; for example, the ninth connected pass leaves waiting at 9 and
        // sleeps 60 s.
        if (waiting > 20) {
            return 600;
        } else if (waiting > 13) {
            return 300;
        } else if (waiting > 7) {
            return 60;
        } else {
            return 10;
        }
    }

    @Override
    public void run() {
        try {
            // The loop stops once the manager reports it is authenticated or already connecting,
            // so a connect started here or by the speed-test callback ends the retries only when
            // the manager reflects it.
            while (!isInterrupted() && !mConnectManager.isAuthed() && !mConnectManager.isConnecting()) {
                // Only passes made while the counter is still 0, meaning the first pass or passes
                // while the network has stayed down, get this extra one-second delay.
                if (waiting == 0) {
                    Thread.sleep(1000);
                }
                // With no network the counter is not increased, so offline passes do not lengthen
                // the back-off.
                if (NetWorkUtil.isNetworkConnected(JalvirexInitializer.getInstance().getContext())) {
                    //如果urlName为空使用原来的socket连接
                    if (TextUtils.isEmpty(mUrlName)) {
                        mConnectManager.connect(true, mServerIp, mPort);
                    }
                    //如果urlName不为空，则重新开启socket测速
                    else {
                        AddressConfigBean addressConfigBean = ConfigManager.getInstance().getAddressConfigBean(mUrlName);
                        if(addressConfigBean != null && addressConfigBean.getRouter() != null ){
                            SpeedOptions speedOptions = SpeedOptions.getInstance();
                            speedOptions.isAutoRoute = true;
                            // No connect happens here; it is left to mPrioritySpeedCallBack. If
                            // the alias has no config or router, nothing is attempted, though the
                            // counter below still rises.
                            addressConfigBean.getRouter().addOptions(speedOptions).route(addressConfigBean , mPrioritySpeedCallBack);
                            Log.d("断线重连:断线重连前的Socket测速开始！");
                        }

                    }
                    waiting++;
                }
                // waiting() reads the counter after the increment above, so the first connected
                // pass sleeps 10 s.
                Thread.sleep(waiting() * 1000);
            }
        } catch (InterruptedException e) {
            // An interrupt during either sleep lands here and ends run, which is how the thread is
            // stopped.
            e.printStackTrace();
        }
    }

}
