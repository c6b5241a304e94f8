/*
 * Queues unasked notices with ServerStandIn.push, then logs in or opens page 2605 so they are
 * delivered. It waits for what the app does with each: a dialog or a toast, a stock added to and
 * removed from the watchlist, or a trade log-out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ServerStandIn;

/** Notices the server pushes unasked; the stand-in sends them after its next answer. */
@RunWith(RobolectricTestRunner.class)
public class ServerNoticeTest extends TradePageTest
{
    @Test
    public void aPushedNoticeOfType2IsShownInADialogAnyOtherAsAToast() throws Exception
    {
        // The arguments are a notice number, a type, null and the message; type 2 is expected in a
        // dialog and type 0 as a toast.
        ServerStandIn.push(4321, 2, null, "今晚系统维护");
        ServerStandIn.push(4322, 0, null, "行情已恢复");
        logIn();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("今晚系统维护", shadowOf(dialog).getMessage().toString());
        waitFor(() -> ShadowToast.showedToast("行情已恢复"));
    }

    @Test
    public void theServerAddsTheCurrentStockToTheWatchlistAndDeletesIt() throws Exception
    {
        // Stock 600000 is made the current stock before login, so the add notice 1000 has a stock
        // to act on.
        StockAction show = new StockAction(1, 2205, (byte) 1, "17");
        show.setParam(new ActionPacket(1, new StockInfo("浦发银行", "600000", "17")));
        MiddlewareProxy.executorAction(show);
        ServerStandIn.push(1000, 0, null, "添加成功");
        logIn();
        waitFor(() -> MiddlewareProxy.isSelfStock("600000", "17"));
        ServerStandIn.push(1001, 0, null, "删除成功");
        // Page 2605 is opened to prompt another answer, which carries the queued 1001 delete
        // notice.
        open(2605);
        waitFor(() -> !MiddlewareProxy.isSelfStock("600000", "17"));
        assertTrue(ShadowToast.showedToast("删除成功"));
    }

    @Test
    public void aServerChangeLogsTheTradeAccountOut() throws Exception
    {
        logIn();
        ServerStandIn.push(3000, 0, null, "行情服务器已切换");
        open(2605);
        // Both the app's login flag and the middleware's runtime login flag must drop after notice
        // 3000.
        waitFor(() -> !AppManager.getInstance().isLoggedIn());
        assertFalse(MiddlewareProxy.getmRuntimeDataManager().isLogin());
    }

    /**
     * Lets shadowOf(dialog) give a ShadowAlertDialog, whose getMessage the first test reads.
     */
    private static org.robolectric.shadows.ShadowAlertDialog shadowOf(AlertDialog dialog)
    {
        return org.robolectric.Shadows.shadowOf(dialog);
    }
}
