/*
 * Speed-tests a list of hosts in parallel, one thread each, and reports every outcome to a result
 * listener without keeping the results. speedMultiAddress chooses a ping test when no speed path
 * is set and an HTTP connection to that path otherwise. The two callback objects then report each
 * host, count finishes and failures, and raise the all-failed and all-finished events. Unless all
 * results are wanted, the first success interrupts every thread.
 */
package com.android.thinkive.framework.speed;

import android.text.TextUtils;

import com.android.thinkive.framework.util.Log;

import java.util.ArrayList;

/**
 * 路由测速，只负责把地址测速一遍，不保留测速结果
 */
public class HttpSpeedRouter {
    public String mSpeedPath;
    public IOnHttpSpeedResultListener mOnSpeedResultListener;
    /**
     * False means the first success interrupts every test thread.
     */
    public boolean mIsNeedAllResult = false;
    public IOnHttpSpeedThreadResponse mIOnHttpSpeedThreadResponse = new IOnHttpSpeedThreadResponse() {
        @Override
        public void onSpeedResponse(String host) {
            // Runs on test threads. Both callbacks and the start loop lock the router, so the counter
            // updates are atomic.
            synchronized (HttpSpeedRouter.this) {
            Log.d("新版地址测速，Http地址测速成功，地址：" + host);
            mOnSpeedResultListener.onSuccess(host);//回调成功地址
            if (!mIsNeedAllResult) {//是否需要全测速
                for (BaseSpeedThread speedThread : mSpeedThreads) {
                    speedThread.interrupt();
                }
            }
            // Counted after the interrupt loop. onAllFinish fires when finishes reach the thread
            // count, for example on the third report for three hosts.
            mThreadFinishCount++;
            if (mThreadFinishCount >= mSpeedThreads.size()) {//全完成
                mOnSpeedResultListener.onAllFinish();
            }
            }
        }
    };
    public IOnHttpSpeedThreadFailedResponse mIOnHttpSpeedThreadFailedResponse = new IOnHttpSpeedThreadFailedResponse() {
        @Override
        public void onFailed(String host) {
            synchronized (HttpSpeedRouter.this) {
            Log.d("新版地址测速，Http地址测速失败，地址：" + host);
            // Failures count toward both totals. With two hosts that both fail, onAllFailed and
            // then onAllFinish fire on the second report.
            mThreadFinishCount++;//失败也要累加完成数量
            mOnSpeedResultListener.onFailed(host);//回调失败地址
            mThreadFailedCount++;
            if (mThreadFailedCount >= mSpeedThreads.size()) {//测速全失败
                mOnSpeedResultListener.onAllFailed();
            }
            if (mThreadFinishCount >= mSpeedThreads.size()) {//全完成
                mOnSpeedResultListener.onAllFinish();
            }
            }
        }
    };
    /**
     * Grows with each call and is never cleared, as are the counters below, so the counts are
     * compared against all threads started on this router.
     */
    public ArrayList<BaseSpeedThread> mSpeedThreads = new ArrayList<BaseSpeedThread>();
    public int mThreadFailedCount = 0;
    public int mThreadFinishCount = 0;

    public HttpSpeedRouter(boolean isNeedAllResult) {
        mIsNeedAllResult = isNeedAllResult;
    }

    public void setSpeedPath(String speedPath) {
        mSpeedPath = speedPath;
    }

    /**
     * 需要测速的地址，这里负责测速
     * @param listener
     * @param hosts
     */
    synchronized public void speedMultiAddress(IOnHttpSpeedResultListener listener, ArrayList<String> hosts) {
        // This method holds the router lock, so a callback from an early thread waits until every
        // thread is in mSpeedThreads, and the finish checks see the full count.
        mOnSpeedResultListener = listener;//保存下，传递测速结果
        for (String host : hosts) {
            //根据传递进来的host创建测速线程
            //区分为ping 和 http连接
            BaseSpeedThread speedThread;
            // An empty or null path selects the ping test.
            if (TextUtils.isEmpty(mSpeedPath)) {
                speedThread = BaseSpeedThread.getPingSpeedThread(host, mIOnHttpSpeedThreadResponse, mIOnHttpSpeedThreadFailedResponse);
            } else {
                speedThread = BaseSpeedThread.getHttpConnectSpeedThread(host, mSpeedPath, mIOnHttpSpeedThreadResponse, mIOnHttpSpeedThreadFailedResponse);
            }
            mSpeedThreads.add(speedThread);
            speedThread.start();
            Log.d("新版地址测速，开始对地址[" + host + "]进行测速");
        }
    }
}
