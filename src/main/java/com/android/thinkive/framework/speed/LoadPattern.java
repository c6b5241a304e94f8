/*
 * Chooses a preferred address for a config, reusing a stored choice that carries its save time
 * until a daily cutoff and retesting otherwise. route reads the stored value through BaseRouter,
 * splits the save time from the address, and drops the address when the cutoff has passed and the
 * address was saved before it. A stored address is tested alone first. If that test returns 10000
 * ms, or nothing was stored, a full test runs through stationSpeedStart. In both cases
 * innerListener stores the winner with a fresh time stamp, along with the remaining valid
 * addresses.
 */
package com.android.thinkive.framework.speed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.android.thinkive.framework.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 默认Load
 */

public class LoadPattern extends BaseRouter {
	/**
	 * Save time split from the stored value. It keeps its earlier value when a later stored value
	 * has no "@@".
	 */
	public String timeFlagValue;
	@Override
	public void route(@NonNull final AddressConfigBean addressConfigBean, final SpeedResponseListener speedResponseListener) {
		if(addressConfigBean == null) {
			Log.w("go to route but addressConfigBean is null !!! may be something wrong !!!");
			return;
		}
		// The base call fills priorityValue from preferences and applies it to the config.
		super.route(addressConfigBean, null);
		if(!TextUtils.isEmpty(priorityValue)) {
			if(priorityValue.contains("@@")) {
				// The stored form is the time, then "@@", then the address, as innerListener
				// writes it below.
				String[] splits = priorityValue.split("@@");
				timeFlagValue = splits[0]; // 保存的日期
				priorityValue = splits[1]; // 真实的地址
				addressConfigBean.setPriorityValue(priorityValue);
			}
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		// The cutoff is today's midnight plus 20 one-hour units, the 20:00 that the log below
		// refers to.
		Date borderlineDate = TimeUtils.getDate(TimeUtils.getNowString(sdf) + " 00:00:00", 20, 60 * 60 * 1000);
		Date nowDate = TimeUtils.getNowDate();
		Date saveDate = !TextUtils.isEmpty(timeFlagValue) ? TimeUtils.string2Date(timeFlagValue) : null;
		// The age check runs only after the cutoff. At 21:00, a value saved at 09:00 today is
		// older than the cutoff and is dropped, while one saved at 20:30 is kept. At 10:00, the
		// value is kept without any check.
		if(saveDate != null && nowDate.getTime() > borderlineDate.getTime()) {
			Log.w("过晚上八点了 ，连接时判断下 saveDate = " + saveDate.toLocaleString());
			if(saveDate.getTime() < borderlineDate.getTime()) {
				Log.w("达到了时间阈值，需要重新测速选择网关 !!!");
				priorityValue = null;
			} else {
				Log.w("未达到了时间阈值，不需要重新测速选择网关 !!!");
			}
			Log.w(String.format("nowDate = %s borderlineDate = %s  saveDate = %s priorityValue = %s", nowDate.toString(), borderlineDate.toString(), saveDate.toString(), priorityValue));
		}
		final SpeedResponseListener innerListener = new SpeedResponseListener() {
			@Override
			public void onResponseSpeedTime(List<SocketSpeedThread.SocketSpeedResponse> responses) {
				if(speedResponseListener != null) {
					speedResponseListener.onResponseSpeedTime(responses);
				}
				// The caller sees the full list first. The head is then removed from that same
				// list, so only the remaining entries become valid values.
				SocketSpeedThread.SocketSpeedResponse priorityResponse = responses.remove(0);
				// responses 是要被拿走最优地址后，剩下的地址，如果不为空，就存储有效地址
				addressConfigBean.setPriorityValue(priorityResponse.urlAddress);
				// The save time goes in front of the address so that the next route call can apply
				// the cutoff.
				String saveValue = TimeUtils.getNowString() + "@@" + priorityResponse.urlAddress;
				Log.w("save LoadPattern " + PRIORITY_KEY + ": " + saveValue);
				PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), addressConfigBean.getName() + PRIORITY_KEY, saveValue);
				String validValues = FormatUtil.getSpeedValidAddressAndRemoveInvalid(responses);
				PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), addressConfigBean.getName() + VALID_KEY, validValues);
				Log.w("save " + VALID_KEY + ": " + validValues);
			}
		};
		if(!TextUtils.isEmpty(priorityValue)) {
			SocketSpeedThread socketSpeedThread = new SocketSpeedThread(priorityValue, new SocketSpeedThread.SocketSpeedListener() {
				@Override
				public void onSocketSpeedResponse(@NonNull SocketSpeedThread.SocketSpeedResponse socketSpeedResponse) {
					// A 10000 ms result for the stored address triggers the full test. A real
					// single-URL test is requested only when the caller gave a listener.
					if(socketSpeedResponse.spentMillis == 10000L) {
						Log.w("priorityValue is enabled doSpeed()");
						stationSpeedStart(addressConfigBean, speedResponseListener != null, innerListener);
					} else {
						List<SocketSpeedThread.SocketSpeedResponse> responses = new ArrayList<SocketSpeedThread.SocketSpeedResponse>();
						responses.add(socketSpeedResponse);
						// Otherwise the single tested address is saved again with a new time,
						// which restarts its age for the cutoff check.
						innerListener.onResponseSpeedTime(responses);
					}
				}
			});
			socketSpeedThread.start();
		} else {
			stationSpeedStart(addressConfigBean, speedResponseListener != null, innerListener);
		}
	}
}
