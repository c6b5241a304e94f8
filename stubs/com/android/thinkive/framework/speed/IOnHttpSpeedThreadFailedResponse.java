// Stand-in for the hybrid SDK's per-thread HTTP speed-test failure callback.
package com.android.thinkive.framework.speed;

public interface IOnHttpSpeedThreadFailedResponse
{
    void onFailed(String host);
}
