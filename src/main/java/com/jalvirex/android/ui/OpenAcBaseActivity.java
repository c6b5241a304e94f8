/*
 * Copies the web-view cookie for one server address into the shared NetWorkService each time the
 * activity starts, so native requests use the same cookie. The address stored under "serverUrl" in
 * MemoryStorage wins, and the subclass's getCookieUrl is used only when that is empty. The view
 * hooks are left empty, and status bar tinting is off.
 */
package com.jalvirex.android.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.thinkive.framework.compatible.TKActivity;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

public abstract class OpenAcBaseActivity extends TKActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void findViews() {

	}

	@Override
	public void initViews() {

	}

	@Override
	public void setListeners() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void onStart() {
		super.onStart();
		syncMyCookies();
	}

	public abstract String getCookieUrl();

	private void syncMyCookies(){
		CookieSyncManager.createInstance(this).sync();
		CookieManager cookieManager = CookieManager.getInstance();
		String serverUrl = new MemoryStorage().loadData("serverUrl");
		if (TextUtils.isEmpty(serverUrl)) {
		    serverUrl = getCookieUrl();
		}
		// A null or empty cookie is not pushed, so a cookie already set in NetWorkService stays in
		// place.
		String cookie = cookieManager.getCookie(serverUrl);
		if (!TextUtils.isEmpty(cookie)) {
			NetWorkService.getInstance().setCookie(serverUrl,cookie);
		}
	}
	

	@Override
	public boolean enableStatusBarColor() {
		return false;
	}
}
