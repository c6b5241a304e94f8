package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import com.evtanix.android.component.curve.view.MetalFenshiHorizontalPage;
import com.evtanix.android.component.curve.view.MetalFenshiVerticalPage;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LandscapeNavigatorTest extends TradePageTest
{
    @Test
    public void theLandscapeSwitchOfAChartPageShowsItsLandscapePageWithTheStock()
    {
        StockInfo stock = new StockInfo("贵州茅台", "600519", "17");
        ActionRequest action = new ActionRequest(1, 6721);
        action.setActionData(new ActionPacket(1, stock));
        MiddlewareProxy.executorAction(action);
        ShadowLooper.idleMainLooper();
        ViewGroup content = hexin.findViewById(R.id.page_content);
        assertEquals(MetalFenshiVerticalPage.class, content.getChildAt(0).getClass());

        LandscapeNavigator.switchToLandscape(6721, stock);
        ShadowLooper.idleMainLooper();
        assertEquals(MetalFenshiHorizontalPage.class, content.getChildAt(0).getClass());
        assertEquals(6722, MiddlewareProxy.getCurrentPageId());
        assertEquals("600519", ((RefreshablePage) MiddlewareProxy.getCurrentPage()).getStockCode());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, hexin.getRequestedOrientation());
    }
}
