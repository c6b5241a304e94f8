/*
 * Opens chart pages by id with a stock and checks what their graphs compute once data arrives.
 * Three helpers are shared: openStock runs the action and returns the first child of page_content,
 * find picks an element by type, and touch dispatches one touch event and then redraws. The tests
 * cover an intraday page, a cursor floater, a daily candle page, and a multi-stock row. The last
 * test first adds its stock through the search page, so that the self-stock list shows it.
 */
package com.evtanix.android.component.curve.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evtanix.android.component.StockSearch;
import com.evtanix.android.component.StockSearchLayout;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.ActionPacket;
import unnamed.ActionRequest;
import unnamed.BaseCurveView;
import unnamed.CurveElement;
import unnamed.CurveLegend;
import unnamed.IntradayGraph;
import unnamed.LineGraph;
import unnamed.StockInfo;

@RunWith(RobolectricTestRunner.class)
public class CurvePagesTest extends TradePageTest
{
    /**
     * Posts the action, runs the queued main-thread work and casts the first child of
     * page_content; the cast throws if the shown page is not a CurveSurfaceView.
     */
    private CurveSurfaceView openStock(int pageId, String name, String code, String market)
    {
        ActionRequest action = new ActionRequest(1, pageId);
        action.setActionData(new ActionPacket(1, new StockInfo(name, code, market)));
        MiddlewareProxy.executorAction(action);
        ShadowLooper.idleMainLooper();
        return (CurveSurfaceView) ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
    }

    /**
     * Scans the page's elements in order and returns the first one of the type, or null; callers
     * dereference the result, so a missing element ends the test with a NullPointerException.
     */
    private static <T> T find(CurveSurfaceView page, Class<T> type)
    {
        for (CurveElement e : page.getElements())
        {
            if (type.isInstance(e))
            {
                return type.cast(e);
            }
        }
        return null;
    }

    /**
     * Uses the same time for down and event time, then draws into an off-screen bitmap of the
     * page's size so the assertions read state after a draw pass; Bitmap.createBitmap throws if
     * the page's width or height is 0.
     */
    private static void touch(CurveSurfaceView page, int action, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theHkIntradayPageDrawsTheDaysMinutesAndTheirVolumes() throws Exception
    {
        CurveSurfaceView page = openStock(6720, "腾讯控股", "00700", "177");
        IntradayGraph graph = find(page, IntradayGraph.class);
        LineGraph volumes = find(page, LineGraph.class);
        waitFor(() -> graph.getSeries() != null && volumes.getSeries() != null);
        // The day has 242 points, indexed 0 to 241, which the next two lines check at either end.
        assertEquals(242, graph.getAxisPos().length);
        assertEquals(376.2, graph.getValues()[0], 0);
        assertEquals(380.0, graph.getValues()[241], 0);
        // A touch at x = bounds.left + axisPos[120] lands on point 120, so cursorY must equal
        // valueToY of that point's value to within 0.01.
        touch(page, MotionEvent.ACTION_DOWN, graph.bounds.left + graph.getAxisPos()[120], graph.bounds.centerY());
        assertEquals(graph.valueToY(graph.getValues()[120]), graph.cursorY, 0.01);
        CurveLegend legend = find(page, CurveLegend.class);
        // The legend starts with the point's time and its value to two decimals in Locale.US, so a
        // value of 378 would give "11:30  378.00"; legend.text doubles as the failure message.
        assertTrue(legend.text, legend.text.startsWith(String.format(Locale.US, "11:30  %.2f", graph.getValues()[120])));
        // The volume axis starts at zero and reaches at least the touched point's volume.
        assertTrue(volumes.max >= volumes.getValues()[120] && volumes.min == 0);
    }

    @Test
    public void theCursorFloaterShowsThePointsTimeAndATapOnItTakesTheCursorAway() throws Exception
    {
        CurveSurfaceView page = openStock(6721, "贵州茅台", "600519", "17");
        IntradayGraph graph = find(page, IntradayGraph.class);
        waitFor(() -> graph.getSeries() != null);
        // Opening page 6721 records MetalFenshiVerticalPage.behaviorId in the user behaviour
        // records.
        assertTrue(MiddlewareProxy.getUserBehaviorInstance().records.contains(MetalFenshiVerticalPage.behaviorId));
        // A touch just inside the top edge at point 200 sets the floater's text to that point's
        // time and its state to 0.
        touch(page, MotionEvent.ACTION_DOWN, graph.bounds.left + graph.getAxisPos()[200], graph.bounds.top + 1);
        assertEquals("14:19", graph.frame.text);
        assertEquals(0, graph.frame.state);
        // An up event 2 pixels right of the floater's cursorX near the bottom counts as a tap on
        // the floater: the data cursor resets to -1 and the floater's state becomes 1.
        touch(page, MotionEvent.ACTION_UP, graph.frame.cursorX + 2, graph.bounds.bottom - 1);
        assertEquals(-1, graph.getDataBase().cursor);
        assertEquals(1, graph.frame.state);
    }

    @Test
    public void theRepoKlinePageDrawsHalfAYearOfDailyCandles() throws Exception
    {
        CurveSurfaceView page = openStock(6723, "GC001", "204001", "17");
        GzKlineGraph graph = find(page, GzKlineGraph.class);
        waitFor(() -> graph.getSeries() != null);
        // 126 candles, with the last one at index 125.
        assertEquals(126, graph.getAxisPos().length);
        assertEquals(2.15, graph.getValues()[125], 0);
        touch(page, MotionEvent.ACTION_DOWN, graph.bounds.left + graph.getAxisPos()[125], graph.bounds.centerY());
        CurveLegend legend = find(page, CurveLegend.class);
        // The legend begins with the candle's time, two spaces, then the value 2.15 and further
        // fields.
        assertTrue(legend.text, legend.text.startsWith(graph.getSeries().times[125] + "  2.15  "));
        // The price range spans the lowest LOW and the highest HIGH over all candles, not only the
        // plotted values.
        assertEquals(Arrays.stream(graph.getSeries().getValues(GzKlineGraph.LOW)).min().getAsDouble(), graph.min, 0);
        assertEquals(Arrays.stream(graph.getSeries().getValues(GzKlineGraph.HIGH)).max().getAsDouble(), graph.max, 0);
    }

    @Test
    public void aMultiStockRowShowsTheNameTheDaysChangeAndAmountOverItsMiniCharts() throws Exception
    {
        // the user adds the stock to the self stocks in the search 2289: typed, its row picked
        StockSearchLayout search = (StockSearchLayout) open(2289);
        search.stockSearch.searchEdit.setText("600519");
        ListView found = search.findViewById(R.id.stock_search_history);
        ShadowLooper.idleMainLooper(StockSearch.SEARCH_DELAY_MS, TimeUnit.MILLISECONDS);
        waitFor(() -> found.getAdapter() == search.stockSearch.stockSearchAdapter && found.getCount() == 1);
        // Clicking row 0 adds the found stock to the self stocks, which the multi-stock list of
        // page 2238 then shows.
        found.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // the self stocks' intraday rows
        MultiFenshiItemContainer row = (MultiFenshiItemContainer) ((MultiFenshiListPage) open(2238)).getAdapter().getView(0, null, null);
        // The change text stays empty until data arrives, so it is used as the readiness signal.
        waitFor(() -> row.profitView.getText().length() > 0);
        assertEquals("贵州茅台", row.nameView.getText().toString());
        assertEquals("+0.48%", row.profitView.getText().toString());
        double[] amounts = row.curveItem.getDataUnits().get(0).series.getValues(MultiFenshiItemContainer.AMOUNT_FIELD_ID);
        // The amount label shows the last of the 242 amount values (index 241) to two decimals.
        assertEquals(String.format(Locale.US, "%.2f", amounts[241]), row.amountView.getText().toString());
        // A positive change is drawn in R.color.new_red.
        assertEquals(hexin.getResources().getColor(R.color.new_red), row.profitView.getCurrentTextColor());
    }
}
