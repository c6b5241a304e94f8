/*
 * Hosts the stock page. Its components are found by walking the view tree for PageComponent
 * instances on every lifecycle call and parameter, so components added later are reached too. A
 * parameter carrying a stock sets the page's stock, publishes it to the runtime data manager, and
 * fills the index view and event tips; then the same parameter goes to each component. request
 * asks for the stock's quote, and receive reads the first row's name, price, change and percent
 * and updates the index view on the UI thread. Each chart button opens the chart page paired with
 * it in CHARTS.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.android.component.dstx.component.FenShiDstxComponent;
import com.evtanix.android.component.fenshitab.view.SimpleIndexView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionData;
import unnamed.ActionPacket;
import unnamed.ActionRequest;
import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.RuntimeDataManager;
import unnamed.StockInfo;
import unnamed.TitleStruct;
import unnamed.UiMessage;

/**
 * The stock page (2205, opened by StockAction with the stock as parameter 1): the stock's name
 * and price (the quote, frame 2205 page 1260) and its event tips over its intraday chart, order
 * book, deals and trade bar. It makes the stock the current one, hands the stock and its own lifecycle on to
 * every component it holds, and its chart buttons open the chart pages with the stock.
 */
public class StockDetailPage extends LinearLayout implements PageComponent, PageLifecycle, DispatchOption,
        View.OnClickListener
{
    /**
     * The quote is asked on the same frame as the order book, StockWDMM.FRAME_ID.
     */
    public static final int QUOTE_PAGE_ID = 1260;
    /** The chart buttons and the chart page each opens. */
    private static final int[][] CHARTS = {{R.id.stock_chart_fenshi, 6720}, {R.id.stock_chart_metal, 6721},
            {R.id.stock_chart_metal_land, 6722}, {R.id.stock_chart_kline, 6723}};

    public StockInfo stockInfo;
    private SimpleIndexView indexView;
    private FenShiDstxComponent dstx;

    public StockDetailPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        // These two views are used without null checks in parseRuntimeParam, receive, onBackground
        // and onRemove, so the layout must contain both ids.
        indexView = (SimpleIndexView) findViewById(R.id.stock_index_view);
        dstx = (FenShiDstxComponent) findViewById(R.id.fenshi_headline_dstx);
        for (int[] chart : CHARTS)
        {
            // Every button id in CHARTS must be in the layout; a missing one makes findViewById
            // return null and this call throw.
            findViewById(chart[0]).setOnClickListener(this);
        }
    }

    /** The components of the page: every PageComponent below it. */
    private List<PageComponent> components()
    {
        List<PageComponent> found = new ArrayList<>();
        collect(this, found);
        return found;
    }

    private static void collect(ViewGroup group, List<PageComponent> found)
    {
        // Searches depth first. A PageComponent that is also a ViewGroup is added, and its own
        // children are searched as well.
        for (int i = 0; i < group.getChildCount(); i++)
        {
            View child = group.getChildAt(i);
            if (child instanceof PageComponent)
            {
                found.add((PageComponent) child);
            }
            if (child instanceof ViewGroup)
            {
                collect((ViewGroup) child, found);
            }
        }
    }

    @Override
    public void parseRuntimeParam(ActionData param)
    {
        if (param != null && param.getData() instanceof StockInfo)
        {
            stockInfo = (StockInfo) param.getData();
            RuntimeDataManager runtime = MiddlewareProxy.getmRuntimeDataManager();
            // Without a runtime data manager, the stock is still shown on the page but is not made
            // the current one.
            if (runtime != null)
            {
                runtime.setStockInfo(stockInfo);
            }
            indexView.setStockName(stockInfo.stockName);
            dstx.show(stockInfo);
        }
        // Components get the parameter even when it carries no stock. StockPageComponent.stockOf
        // then keeps each component's earlier stock.
        for (PageComponent c : components())
        {
            c.parseRuntimeParam(param);
        }
    }

    /** The title is the stock's name. */
    @Override
    public TitleStruct getTitleStruct()
    {
        TitleStruct title = new TitleStruct();
        // Until a parameter with a stock arrives, the title is null.
        title.setTitle(stockInfo == null ? null : stockInfo.stockName);
        return title;
    }

    @Override
    public void onPageFinishInflate()
    {
        for (PageComponent c : components())
        {
            c.onPageFinishInflate();
        }
    }

    @Override
    public void onForeground()
    {
        for (PageComponent c : components())
        {
            c.onForeground();
        }
    }

    @Override
    public void onBackground()
    {
        // Replies to the page itself stop, and the event tips stop scrolling, before the
        // components go to the background.
        Dispatcher.removeInstance(this);
        dstx.stopScroll();
        for (PageComponent c : components())
        {
            c.onBackground();
        }
    }

    @Override
    public void onRemove()
    {
        Dispatcher.removeInstance(this);
        dstx.removeNetWorkClient();
        for (PageComponent c : components())
        {
            c.onRemove();
        }
    }

    @Override
    public void request()
    {
        // No quote is asked while the stock or its code is unknown.
        if (stockInfo != null && stockInfo.stockCode != null)
        {
            MiddlewareProxy.request(StockWDMM.FRAME_ID, QUOTE_PAGE_ID, Dispatcher.getInstanceId(this),
                    "stockcode=" + stockInfo.stockCode);
        }
    }

    @Override
    public void receive(UiMessage message)
    {
        if (!(message instanceof StuffTableStruct))
        {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) message;
        // Each value is the first row of its column, or null when the column is missing or empty.
        final String name = cell(table, 55);
        final String price = cell(table, 10);
        final String change = cell(table, 34318);
        final String percent = cell(table, 34315);
        post(new Runnable()
        {
            @Override
            public void run()
            {
                if (name != null)
                {
                    indexView.setStockName(name);
                    // Only a stock with an empty name takes the quote's name, and the page is then
                    // told it changed so the title is read again.
                    if (stockInfo != null && TextUtils.isEmpty(stockInfo.stockName))
                    {
                        // opened by code alone (a message's price alert): the title takes the quote's name
                        stockInfo.stockName = name;
                        MiddlewareProxy.showPageChanged(MiddlewareProxy.getCurrentPageId());
                    }
                }
                // Gray for a missing or zero change (0, 0.00 or anything starting with -0.00),
                // green for other negatives, red otherwise. For example, -1.25 is green and 0.5 is
                // red.
                int color = change == null || change.matches("0(\\.0*)?") || change.startsWith("-0.00") ? Color.GRAY
                        : change.startsWith("-") ? Color.rgb(0, 153, 51) : Color.rgb(221, 34, 34);
                // With price 10.50, change -0.20 and percent -1.87, the text is 10.50  -0.20
                // -1.87 in green. A missing price passes null.
                indexView.setCurrentPrice(price == null ? null : price + "  " + change + "  " + percent, color);
            }
        });
    }

    private static String cell(StuffTableStruct table, int id)
    {
        String[] column = table.getData(id);
        return column != null && column.length > 0 ? column[0] : null;
    }

    @Override
    public void onClick(View v)
    {
        for (int[] chart : CHARTS)
        {
            // Matches the clicked view's id against the CHARTS rows; nothing opens before a stock
            // is known.
            if (v.getId() == chart[0] && stockInfo != null)
            {
                // The matched row's second value is the page to open, so the kline button opens
                // 6723. The stock is passed as parameter 1.
                ActionRequest action = new ActionRequest(1, chart[1]);
                action.setParam(new ActionPacket(1, stockInfo));
                MiddlewareProxy.executorAction(action);
            }
        }
    }
}
