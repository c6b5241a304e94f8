/*
 * Switches the stock view to landscape and records in ScreenOrientationManager which frame the
 * switch started from. switchToLandscape picks the landscape activity or the main Hexin screen
 * depending on the current page, calls notifyFrameChanged with the matching type, then starts the
 * switch. The frame ID comes from the landscape container when the screen is already in landscape,
 * otherwise from the given page.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.evtanix.android.component.LandScapeCurvePageContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.util.HexinUtils;

public class LandscapeNavigator {

    /**
     * Passed to ScreenOrientationManager.mapPage as 0 and 1; switchToLandscape uses TYPE_MULTI
     * when already on a landscape page and TYPE_SINGLE otherwise.
     */
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_MULTI = 1;

    public static void switchToLandscape(int curPageId, StockInfo stockInfo) {

        // A null stock makes the whole call do nothing, including the state-flag reset below.
        if (stockInfo == null) {
            return;
        }

        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            MiddlewareProxy.getmRuntimeDataManager().setStateFlag(false);
        }

        // The current frame is recorded before switchOrientation(0) runs, so notifyFrameChanged
        // still sees the landscape container.
        if (ScreenOrientationUtil.isLandscapePage(curPageId)) {
            LandscapeActivity landscapeActivity = MiddlewareProxy.getLandscapeActivity();
            if (landscapeActivity != null && landscapeActivity.getPageUiManager() != null) {
                notifyFrameChanged(TYPE_MULTI, landscapeActivity.getPageUiManager().getCurrentFrame(), stockInfo);
                landscapeActivity.switchOrientation(0);
            }
        } else {
            Hexin hexin = MiddlewareProxy.getHexin();
            if (hexin != null && Hexin.pageUiManager != null) {
                TabUIManager pageUiManager = Hexin.pageUiManager;
                RefreshablePage currentFrame = null;
                currentFrame = pageUiManager.getCurrentFrame();
                notifyFrameChanged(TYPE_SINGLE, currentFrame, stockInfo);
                hexin.gotoLandscape(stockInfo);
            }
        }
    }

    /**
     * Returns 0 when there is no UI manager or the current page's view is not a
     * LandScapeCurvePageContainer; notifyFrameChanged treats 0 as no frame.
     */
    public static int getCurrentFrameId() {

        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager == null) {
            return 0;
        }
        int currentLandscapeFrameId = 0;
        View container = uiManager.getCurrentPage().getView();
        if (container != null && container instanceof LandScapeCurvePageContainer) {
            LandScapeCurvePageContainer pageContainer = (LandScapeCurvePageContainer) container;
            currentLandscapeFrameId = pageContainer.getCurFrameid();
        }
        return currentLandscapeFrameId;
    }

    public static LandScapeCurvePageContainer getCurrentLandscapeContainer() {

        BasePageController currentPage = MiddlewareProxy.getCurrentPage();
        if (currentPage != null) {
            View currentPageFragment = currentPage.getView();
            if (currentPageFragment instanceof LandScapeCurvePageContainer) {
                return (LandScapeCurvePageContainer) currentPageFragment;
            }
        }
        return null;
    }

    /**
     * Does nothing when Hexin or its static pageUiManager is missing; otherwise opens landscape
     * with the extra bundle.
     */
    public static void sendToHexin(StockInfo stockInfo, Bundle bundle) {

        Hexin hexin = MiddlewareProxy.getHexin();
        if (hexin != null && Hexin.pageUiManager != null) {
            hexin.gotoLandscape(stockInfo, bundle);
        }
    }

    public static void notifyFrameChanged(int type, RefreshablePage curPage, StockInfo stockInfo) {

        // Only a call with both values null stops here; a null page outside landscape still ends
        // at the zero check below.
        if (curPage == null && stockInfo == null) {
            return;
        }
        int aimedFrameId = 0;

        if (HexinUtils.isLandscape()) {
            int currentFrameId = getCurrentFrameId();
            aimedFrameId = currentFrameId;
        } else if (curPage != null) {
            aimedFrameId = curPage.getFrameId();
        }

        // 0 means no frame was found, so nothing is mapped; a type other than the two constants
        // also maps nothing.
        if (aimedFrameId == 0) {
            return;
        }
        if (type == TYPE_SINGLE) {
            ScreenOrientationManager.mapPage(aimedFrameId, 0);
        } else if (type == TYPE_MULTI) {
            ScreenOrientationManager.mapPage(aimedFrameId, 1);
        }

        if (HexinUtils.isLandscape() && getCurrentLandscapeContainer() == null) {
        }
    }
}
