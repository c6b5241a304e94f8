// Stand-in for the hybrid SDK's speed-test result callback.
package com.android.thinkive.framework.speed;

import java.util.List;

public interface SpeedResponseListener
{
    void onResponseSpeedTime(List<SocketSpeedThread.SocketSpeedResponse> responses);
}
