/*
 * Turns page jumps into screen rotation requests. The constructor registers the manager with the
 * page jumper, and each onPageJump uses the current orientation and the page tables to decide
 * whether to post a rotation message to the UI manager's handler. currentPage remembers the last
 * page handled so that a repeated jump to it is normally skipped; a jump to page 0 clears it.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtanix.middleware.MiddlewareProxy;

public class ScreenOrientationManager implements PageJumpListener {

	public boolean locked = false;
	public int currentPage = 0;

	/**
	 * Each row pairs an id in column 0 with its counterpart in column 1; mapPage reads a row in
	 * either direction, and an id in either column is never portrait.
	 */
	public static int[][] pagePairs = {
			{ 2205, 2215 }, { 2216, 2217 }, { 2210, 2224 }, { 2225, 2226 },
			{ 2338, 2339 }, { 2342, 2343 }, { 2340, 2341 }, { 2344, 2345 },
			{ 2357, 2358 }, { 2246, 2248 }, { 2247, 2244 }, { 2245, 2249 },
			{ 2201, 2238 }, { 2202, 2239 }, { 2203, 2240 }, { 2368, 2241 },
			{ 2366, 2331 }, { 2367, 2332 }, { 2469, 2330 }, { 2255, 2258 },
			{ 2780, 2780 }, { 2369, 2369 }, { 1719, 1719 }, { 1720, 1720 },
			{ 2350, 2356 }, { 2360, 2363 }, { 2361, 2364 }, { 4003, 4007 },
			{ 4004, 4008 }, { 2384, 2385 }, { 2386, 2387 }, { 2995, 2996 },
			{ 2269, 2270 }, { 2829, 2828 }, { 2829, 2828 }, { 2233, 2234 },
			{ 2205, 2410 }, { 2351, 2411 }, { 2210, 2412 }, { 2338, 2413 },
			{ 2360, 2414 }, { 2340, 2415 }, { 2384, 2416 }, { 4003, 2417 },
			{ 2233, 2418 }, { 2205, 2421 }, { 2555, 2556 }, { 6721, 6722 }, { 6720, 6724 } };

	/**
	 * Row 0 is read by isLandStylePageA and row 1 by isLandStylePageB, and only when the new land
	 * style is on.
	 */
	public static int[][] landStylePages = {
			{ 2205, 2216, 2210, 2225, 2338, 2342, 2340, 2344, 2351, 2352,
					2360, 2361, 4003, 4004, 2384, 2386, 2233 },
			{ 2215, 2217, 2224, 2226, 2339, 2343, 2341, 2345, 2354, 2355,
					2363, 2364, 4007, 4008, 2385, 2387, 2234 } };

	public static int[] fullScreenPages = { 2055, 2781, 2056, 2301, 2054, 2003,2711,2101,2787,2788,2791,2789,1721};

	public static final byte MODE_PORTRAIT = 0;
	public static final byte MODE_LANDSCAPE = 1;

	/**
	 * A TabUIManager ignores mode 0 and a SecondaryUiManager ignores mode 1, so the
	 * rotateScreen(1, ...) calls below do nothing in the latter.
	 */
	private void rotateScreen(final int mode, boolean delay) {
		UiManager uiManager = MiddlewareProxy.getUiManager();
		if (uiManager == null) {
			return;
		}
		if(uiManager instanceof TabUIManager && mode == MODE_PORTRAIT){
			return;
		}
		if(uiManager instanceof SecondaryUiManager && mode == MODE_LANDSCAPE){
			return;
		}
		uiManager.getActivity();
		Handler handler = uiManager.getHandler();
		if (handler != null) {
			// A pending message 11 is removed first, so only the newest rotation request stays
			// queued; a delayed request waits 1000 ms.
			handler.removeMessages(11);
			Message message = new Message();
			message.what = 11;
			Bundle bundle = new Bundle();

			bundle.putInt("screenOrientation", mode);

			message.setData(bundle);
			if (delay) {
				handler.sendMessageDelayed(message, 1000);
			} else {
				handler.sendMessage(message);
			}
		}

	}

	public ScreenOrientationManager() {
		((ConfigManagerImpl) ConfigManager3.getInstance()).getPageJumper()
				.addPageJumpListener(this);
	}

	public static boolean isFullScreenPage(int pageid) {
		int length = fullScreenPages.length;
		boolean result = false;
		for (int i = 0; i < length; i++) {
			if (fullScreenPages[i] == pageid) {
				result = true;
				break;
			}
		}
		return result;
	}

	public static boolean isPortraitPage(int pageid) {
		int length = pagePairs.length;
		boolean result = true;
		for (int i = 0; i < length; i++) {
			if (pagePairs[i][0] == pageid || pagePairs[i][1] == pageid) {
				result = false;
				break;
			}
		}
		// A page is portrait only if it is in neither column of pagePairs and not in
		// fullScreenPages; for example 2780 appears in pagePairs, so it is not portrait.
		return result ? (!isFullScreenPage(pageid)) : result;

	}

	private boolean isHighlightedPage(int pageid) {
		UiManager uiManager = MiddlewareProxy.getUiManager();
		if (uiManager == null) {
			return false;
		}
		RefreshablePage refresher = uiManager.getCurrentPage();
		if (refresher == null) {
			return false;
		}
		boolean result = false;
		// True only for page 2210, and only when isSupportXSBStaticZhishu is true and the current
		// page's market and stock type are supported.
		if (pageid == 2210 && MiddlewareProxy.isSupportXSBStaticZhishu()
				&& MarketChecker.isSupported(refresher.getMarketType(),refresher.getStockType())) {
			result = true;
		}
		return result;
	}

	public static boolean isLandStylePageA(int pageid) {
		boolean result = false;
		if (!MiddlewareProxy.isNewLandStyle()) {
			return false;
		}

		int length = landStylePages[0].length;
		for (int i = 0; i < length; i++) {
			if (landStylePages[0][i] == pageid) {
				result = true;
				break;
			}
		}

		return result;
	}

	public static boolean isLandStylePageB(int pageid) {
		boolean result = false;
		if (!MiddlewareProxy.isNewLandStyle()) {
			return false;
		}
		int length = landStylePages[1].length;
		for (int i = 0; i < length; i++) {
			if (landStylePages[1][i] == pageid) {
				result = true;
				break;
			}
		}

		return result;
	}

	public int getOrientation() {
		UiManager uiManager = MiddlewareProxy.getUiManager();
		if (uiManager == null || uiManager.getActivity() == null) {
			return Configuration.ORIENTATION_PORTRAIT;
		} else if (uiManager.getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			// Asked for landscape (a landscape page opened), the screen is turning there.
			return Configuration.ORIENTATION_LANDSCAPE;
		} else {
			return uiManager.getActivity().getResources().getConfiguration().orientation;
		}
	}

	private void applyOrientationForPage(int pageid) {
		// In portrait the checks run in this order: land style B, land style A, paired pages, then
		// the TabUIManager fallback; the first match wins.
		if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
			if (isLandStylePageB(pageid)) {
				rotateScreen(6, false);
			} else if (isLandStylePageA(pageid)) {
				rotateScreen(1, false);
			} else if (mapPage(pageid, MODE_PORTRAIT) != 0) {
				rotateScreen(2, true);
			} else if (MiddlewareProxy.getUiManager() instanceof TabUIManager) {
				rotateScreen(1, false);
			}
		} else if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			if (isLandStylePageA(pageid)) {
				rotateScreen(1, false);
			} else if (isLandStylePageB(pageid)) {
				rotateScreen(6, false);
			} else {
				// A portrait page is in no pagePairs row, so mapPage then returns 0 and at most
				// one of these two rotations is requested.
				if (ScreenOrientationManager.isPortraitPage(pageid)) {
					rotateScreen(1, false);
				}
				if (mapPage(pageid, MODE_LANDSCAPE) != 0) {
					rotateScreen(2, true);
				}
			}

		}
	}

	@Override
	public void onPageJump(int currentPageId) {
		if (currentPageId == 0) {
			reset();
			return;
		} else {
			RefreshablePage refreshPage = null;
			UiManager uiManager = MiddlewareProxy.getUiManager();
			if (uiManager != null) {
				refreshPage = uiManager.getCurrentPage();
			}
			if (isHighlightedPage(currentPageId)) {
				rotateScreen(1, false);
				currentPage = currentPageId;
				return;
			}
			// For an unsupported market the orientation is applied even when the page is
			// unchanged, because this runs before the repeat check.
			if (refreshPage != null
                    && !MarketChecker.isSupported(refreshPage.getMarketType(),refreshPage.getStockType())) {
				applyOrientationForPage(currentPageId);
			}

			if (currentPage == currentPageId) {
				return;
			}
			applyOrientationForPage(currentPageId);

			currentPage = currentPageId;

		}
	}
	


	/**
	 * Landscape looks the id up in column 1 and returns column 0, portrait does the reverse, and
	 * any other mode returns the id itself if it is in column 0. The first matching row wins and
	 * no match gives 0. Example: mapPage(2205, MODE_PORTRAIT) gives 2215, while mapPage(2248,
	 * MODE_LANDSCAPE) finds 2246, which the rule below turns into 2309.
	 */
	public static int mapPage(int pageid, int mode) {

		int index1 = 0;
		int index2 = 0;
		if (mode == MODE_LANDSCAPE) {
			index1 = 1;
			index2 = 0;
		} else if (mode == MODE_PORTRAIT) {
			index1 = 0;
			index2 = 1;
		}
		int targetPageId = 0;
		int length = pagePairs.length;
		for (int i = 0; i < length; i++) {
			if (pagePairs[i][index1] == pageid) {
				targetPageId = pagePairs[i][index2];
				break;
			}
		}
		if (targetPageId == 2246
				|| targetPageId == 2245
				|| targetPageId == 2247
				|| targetPageId == 2357) {
			targetPageId = 2309;
		}
		if (targetPageId == 2368
				|| targetPageId == 2366
				|| targetPageId == 2367
				|| targetPageId == 2469) {
			targetPageId = 2334;
		}
		return targetPageId;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Clearing currentPage makes the next jump to any page apply its orientation again.
	 */
	public void reset() {
		currentPage = 0;
	}

	public void resetCurrentPage() {
		currentPage = 0;
	}
}
