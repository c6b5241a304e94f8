/*
 * Relays screen-off and screen-on broadcasts to the application and, when one exists, to the
 * CommunicationService instance. It ignores a null intent, a missing action, and the case where no
 * UiManager is available.
 */
package com.evtanix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;

import unnamed.Logger4;
import unnamed.UiManager;

/**
 * 
 *         监听屏幕开关的广播接收者
 */

public class QuitWeiTuoReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		UiManager ui = MiddlewareProxy.getUiManager();
		if (ui == null || action == null) {
			return;
		}

		// The application is taken from the UiManager context rather than the context argument,
		// which is why a missing UiManager ends the method.
		if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			HexinApplication app = (HexinApplication) ui.getContext()
					.getApplicationContext();

			app.onScreenOff();
			CommunicationService ins = CommunicationService.getInstance();
			if (ins != null) {
				Logger4.debug("QuitWeiTuoReceiver",
						"QuitWeiTuoReceiver -> onReceive -> ACTION_SCREEN_OFF -> true ");
				// Screen off passes (true, false) and screen on passes (false, true); the service
				// is skipped when getInstance returns null.
				ins.onScreenStateChanged(true, false);
			}

		} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
			HexinApplication app = (HexinApplication) ui.getContext()
					.getApplicationContext();
			app.onScreenOn();
			CommunicationService ins = CommunicationService.getInstance();
			if (ins != null) {
				Logger4.debug("QuitWeiTuoReceiver",
						"QuitWeiTuoReceiver -> onReceive -> ACTION_SCREEN_ON -> false ");
				ins.onScreenStateChanged(false, true);
			}
		}

	}

}
