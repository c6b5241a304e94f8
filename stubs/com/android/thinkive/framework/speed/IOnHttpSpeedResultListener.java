// Stand-in for the hybrid SDK's HTTP speed-test result callback.
package com.android.thinkive.framework.speed;

public interface IOnHttpSpeedResultListener
{
    void onSuccess(String host);

    void onFailed(String host);

    void onAllFailed();

    void onAllFinish();
}
