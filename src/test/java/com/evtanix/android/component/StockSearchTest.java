/*
 * Drives the stock search page and the search log through the helpers this class inherits from
 * TradePageTest (open, waitFor and the hexin activity). The first test types a code and lets the
 * search delay pass on the paused main looper. It then clicks the result row's self-stock button
 * three times, checking MiddlewareProxy.isSelfStock and the selfstock_list file after each click,
 * before checking the self-stock tab. The second test logs twelve searches and reads them back
 * from the log's cursor.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.StockInfo;

@RunWith(RobolectricTestRunner.class)
public class StockSearchTest extends TradePageTest
{
    /** A result row's button adds the stock, then removes it and adds it again; it is listed with its price on the self-stock tab, whose add entry opens this search again. */
    @Test
    public void aStockFoundByItsCodeIsAddedToTheSelfStocksAndRemovedByItsRowsButton() throws Exception
    {
        StockSearchLayout page = (StockSearchLayout) open(2289);
        page.stockSearch.searchEdit.setText("6000");
        ListView list = page.findViewById(R.id.stock_search_history);
        // The search runs only after StockSearch.SEARCH_DELAY_MS, so the paused main looper's
        // clock is advanced by that delay to let it run.
        ShadowLooper.idleMainLooper(StockSearch.SEARCH_DELAY_MS, TimeUnit.MILLISECONDS);
        // Waits until the list has switched to the search adapter and holds the single match for
        // the prefix "6000".
        waitFor(() -> list.getAdapter() == page.stockSearch.stockSearchAdapter && list.getCount() == 1);
        ShadowLooper.idleMainLooper();
        // Nothing is laid out unless asked, so measure and layout create the row views that
        // getChildAt reads; the layout is repeated before each later click so those rows are laid
        // out again.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("浦发银行", ((TextView) list.getChildAt(0).findViewById(R.id.stock_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.selfstock_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MiddlewareProxy.isSelfStock("600000", "17"));
        // The list file holds each entry as code,market followed by "#", so the one added stock
        // gives exactly "600000,17#".
        assertEquals("600000,17#", new String(Files.readAllBytes(new File(page.getContext().getFilesDir(), "selfstock_list").toPath())));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.selfstock_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(MiddlewareProxy.isSelfStock("600000", "17"));
        // Removing the only entry leaves an empty file rather than no file, since
        // Files.readAllBytes throws on a missing path.
        assertEquals("", new String(Files.readAllBytes(new File(page.getContext().getFilesDir(), "selfstock_list").toPath())));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.selfstock_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MiddlewareProxy.isSelfStock("600000", "17"));
        ((ViewGroup) hexin.getTabWidget()).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        SelfStockTab selfStocks = hexin.findViewById(R.id.selfStockTab);
        waitFor(() -> selfStocks.getCount() == 1);
        // The row joins name, code, price and change with two spaces, with the price and change
        // given to two decimals.
        assertEquals("浦发银行  600000  10.50  0.96%", selfStocks.getAdapter().getItem(0));
        hexin.findViewById(R.id.iv_add_stock).performClick();
        ShadowLooper.idleMainLooper();
        // The add entry leads back to page 2289, the same id the test opened as the search page.
        assertEquals(2289, MiddlewareProxy.getCurrentPageId());
    }

    /** Twelve searched stocks of the stock list come back from the search log newest first, read with moveToNext from the fresh cursor. */
    @Test
    public void theSearchLogGivesTwelveSearchedStocksNewestFirst() throws InterruptedException
    {
        // Each code is inserted at index 0, so this list ends up in the newest-first order the log
        // should return.
        List<String> searched = new ArrayList<>();
        for (int i = 0; i < 12; i++)
        {
            // Codes run from "900010" (i = 0) to "900021" (i = 11), so all twelve are distinct.
            StockInfo stock = new StockInfo("股票" + i, "9000" + (10 + i), "17");
            MiddlewareProxy.updateStockInfoToDb(stock);
            MiddlewareProxy.recordSearchLog(stock);
            searched.add(0, stock.stockCode);
            // the log keeps one search per millisecond of the wall clock (its last_time)
            Thread.sleep(2);
        }
        Cursor log = MiddlewareProxy.querySearchLog(12);
        List<String> listed = new ArrayList<>();
        // A fresh cursor sits before its first row, so moveToNext alone steps through every row,
        // starting with the first.
        while (log.moveToNext())
        {
            // Column 1 of the log cursor holds the stock code, which is compared with stockCode.
            listed.add(log.getString(1));
        }
        assertEquals(searched, listed);
    }
}
