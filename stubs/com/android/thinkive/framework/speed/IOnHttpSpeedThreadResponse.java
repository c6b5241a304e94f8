// Stand-in for the hybrid SDK's per-thread HTTP speed-test success callback.
package com.android.thinkive.framework.speed;

public interface IOnHttpSpeedThreadResponse
{
    void onSpeedResponse(String host);
}
