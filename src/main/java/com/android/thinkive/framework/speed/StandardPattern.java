/*
 * Speed-tests the stations of one socket address config and, unless the speed options mark the
 * test as display-only, switches station according to the results. route throttles repeat calls,
 * runs the base route, then starts the speed test with a wrapping listener. That listener forwards
 * results to an optional external listener, then switches station, logs a summary and ends the
 * switch. preTimeMillis and the inherited mSpeedOptions are the state shared across calls.
 */
package com.android.thinkive.framework.speed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 标准模式
 * <p>
 * 以测速结果为准切换站点
 */
public class StandardPattern extends BaseRouter {
    /**
     * Time of the last accepted route call. Example: accepted at 1000 ms, a call at 1300 ms (300 <
     * 500) is dropped, one at 1600 ms (600) proceeds.
     */
    public long preTimeMillis;

    @Override
    public void route(@NonNull final AddressConfigBean addressConfigBean, final SpeedResponseListener externalListener) {
        // A null config ends the switch at once and starts no speed test.
        if (addressConfigBean == null) {
            Log.w("go to route but addressConfigBean is null !!! may be something wrong !!!");
            stationSwitchEnd(addressConfigBean);
            return;
        }
        // A throttled call returns without calling stationSwitchEnd, unlike the null case.
        if (System.currentTimeMillis() - preTimeMillis < 500) {
            Log.d("Socket测速:URL_NAME:" + addressConfigBean.getName() + "," + "频繁操作测速无效！");
            return;
        }
        preTimeMillis = System.currentTimeMillis();

        // The base route gets no listener, so the external listener is reached only through the
        // wrapper below.
        super.route(addressConfigBean, null);
        // The boolean tells stationSpeedStart whether an external listener requested this test.
        stationSpeedStart(addressConfigBean, externalListener != null, new SpeedResponseListener() {
            @Override
            public void onResponseSpeedTime(List<SocketSpeedThread.SocketSpeedResponse> list) {
                if (externalListener != null) {
                    // In display-only mode, stationSwitchStart gets copies that carry only
                    // spentMillis, priority and urlAddress.
                    if (mSpeedOptions.isOnlyShow && list != null && list.size() > 0) {
                        List<SocketSpeedThread.SocketSpeedResponse> fullList = new ArrayList<>();
                        for (SocketSpeedThread.SocketSpeedResponse bean : list) {
                            // 复制测速结果的部分字段
                            SocketSpeedThread.SocketSpeedResponse testResponse = new SocketSpeedThread.SocketSpeedResponse();
                            testResponse.spentMillis = bean.spentMillis;
                            testResponse.priority = bean.priority;
                            testResponse.urlAddress = bean.urlAddress;
                            fullList.add(testResponse);
                        }
                        // With an empty priority value, stationSwitchStart runs once per entry
                        // (three results give three calls); otherwise it runs only for the entry
                        // whose address equals the priority value and whose spentMillis is exactly
                        // 10000.
                        for (int i = 0; i < fullList.size(); i++) {
                            SocketSpeedThread.SocketSpeedResponse response = fullList.get(i);
                            if (TextUtils.isEmpty(addressConfigBean.getPriorityValue())) {
                                stationSwitchStart(addressConfigBean, fullList);
                            } else {
                                if (addressConfigBean.getPriorityValue().equals(response.urlAddress) && response.spentMillis == 10000) {
                                    stationSwitchStart(addressConfigBean, fullList);
                                }
                            }
                        }
                    }
                    // The external listener receives the original list, not the copies.
                    externalListener.onResponseSpeedTime(list);
                }
                // Filled only in debug builds, so otherwise the log shows an empty result list.
                List<SocketSpeedThread.SocketSpeedResponse> fullList = new ArrayList<>();
                if (Log.isDebug) {
                    fullList.addAll(list);
                }
                // Display-only mode logs and ends the switch without switching on the original
                // results.
                if (mSpeedOptions.isOnlyShow) {
                    Log.d("Socket测速:URL_NAME:" + addressConfigBean.getName() + ",外部测速，仅是显示，不会真正的站点切换！！");
                    outputLog(addressConfigBean, externalListener != null, mSpeedOptions.isAutoRoute, fullList);
                    stationSwitchEnd(addressConfigBean);
                    return;
                }
                // Switch first, then log, then end, so the log follows the switch attempt.
                stationSwitchStart(addressConfigBean, list);
                outputLog(addressConfigBean, externalListener != null, mSpeedOptions.isAutoRoute, fullList);
                stationSwitchEnd(addressConfigBean);
            }
        });
    }

    /**
     * Builds one debug line from the config fields and results; a null config logs nothing.
     */
    private void outputLog(AddressConfigBean addressConfigBean, boolean isExternalSpeed, boolean isAutoReConnectSpeed, List<SocketSpeedThread.SocketSpeedResponse> list) {
        if (addressConfigBean != null) {
            String logModeString;
            String mode = addressConfigBean.getLbMode();
            // Modes "0", "2" and "1" get their own labels; any other value, null included, is
            // labelled optimal smart mode.
            if ("0".equals(mode)) {
                logModeString = addressConfigBean.getLbMode() + "-随机轮询模式";
            } else if ("2".equals(mode)) {
                logModeString = addressConfigBean.getLbMode() + "-主备模式";
            } else if ("1".equals(mode)) {
                logModeString = addressConfigBean.getLbMode() + "-顺序轮询缺省实为最优智能模式";
            } else {
                logModeString = addressConfigBean.getLbMode() + "-最优智能模式";
            }
            String logName = "urlName='" + addressConfigBean.getName() + "',";
            String logModeStr = "lbMode='" + logModeString + "',";
            String isExternalSpeedStr = "isExternalSpeed='" + isExternalSpeed + "',";
            String isAutoReConnectSpeedStr = "isAutoReConnectSpeed='" + isAutoReConnectSpeed + "',";
            String priorityValueStr = "priorityValue='" + addressConfigBean.getPriorityValue() + "',";
            String prioritySpentMillisStr = "prioritySpentMillis='" + addressConfigBean.getPrioritySpentMillis() + "',";
            String priorityLevelStr = "priorityLevel='" + addressConfigBean.getPriorityLevel() + "',";
            // The results are printed through the list's toString.
            String spentStr = "speedResult=" + list;
            Log.d("Socket测速结果:" + (logName + logModeStr + isExternalSpeedStr + isAutoReConnectSpeedStr + priorityValueStr + prioritySpentMillisStr + priorityLevelStr + spentStr));
        }
    }
}
