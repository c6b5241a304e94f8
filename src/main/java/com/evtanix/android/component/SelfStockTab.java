/*
 * Builds a quote request from the self-stock manager's codes, parses the table reply into stock
 * rows and text lines, and shows them on the UI thread through StockLineList. Attaching to the
 * window registers with the refresher and the manager and sends a request at once. Detaching
 * unregisters from both and stops replies to the dispatcher. Manager callbacks post a new request
 * onto the view's thread. A row click reads the kept stocks list, whose order matches the
 * adapter's lines.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.hangqing.selfcode.SelfcodeDpOverLayTitleBar;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionPacket;
import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.SelfCodeRefresher;
import unnamed.SelfStock;
import unnamed.SelfStockListener;
import unnamed.SelfStockManager;
import unnamed.StockAction;
import unnamed.StockInfo;
import unnamed.UiMessage;

/**
 * The self-stock list of the self-stock page: one row a self stock (name, code, price, change %)
 * from the quotes of the listed codes (frame 2201, page 1291, stockcode=a|b|..; columns 4 code,
 * 55 name, 10 price, 34818 change %, 34338 market). It asks again when the page refreshes
 * (SelfCodeRefresher) or the list changes; a row opens the stock page of its stock.
 */
public class SelfStockTab extends StockLineList implements DispatchOption, SelfStockListener, AdapterView.OnItemClickListener
{
    public static final int FRAME_ID = 2201;
    public static final int PAGE_ID = 1291;

    private SelfcodeDpOverLayTitleBar titleBar;

    public SelfStockTab(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOnItemClickListener(this);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        SelfCodeRefresher.register(this);
        SelfStockManager.getInstance().addListener(this);
        request();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        SelfCodeRefresher.unregister(this);
        SelfStockManager.getInstance().removeListener(this);
        // Stops replies to a request sent before detaching from reaching a view that is no longer
        // on screen.
        Dispatcher.removeInstance(this);
    }

    @Override
    public void request()
    {
        StringBuilder codes = new StringBuilder();
        for (SelfStock s : SelfStockManager.getInstance().getStockList())
        {
            // Puts the separator only between codes, so codes A, B and C give A|B|C with no
            // leading bar.
            codes.append(codes.length() == 0 ? "" : "|").append(s.getCode());
        }
        // With no self stocks, no request is sent and the list is emptied at once by calling show
        // directly rather than through showLater.
        if (codes.length() == 0)
        {
            show(new ArrayList<StockInfo>(), new ArrayList<String>());
            return;
        }
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, Dispatcher.getInstanceId(this), "stockcode=" + codes);
    }

    @Override
    public void receive(UiMessage message)
    {
        if (!(message instanceof StuffTableStruct))
        {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) message;
        String[] codes = table.getData(4);
        String[] names = table.getData(55);
        String[] prices = table.getData(10);
        String[] changes = table.getData(34818);
        String[] markets = table.getData(34338);
        final List<StockInfo> rows = new ArrayList<>();
        final List<String> lines = new ArrayList<>();
        // If any of the code, name, price or change columns is missing, no rows are added. Only
        // the market column may be absent, which gives a null market. The other columns are read
        // at the same index as the codes.
        for (int i = 0; codes != null && names != null && prices != null && changes != null && i < codes.length; i++)
        {
            rows.add(new StockInfo(names[i], codes[i], markets == null ? null : markets[i]));
            // A line joins name, code, price and change with two spaces and adds a percent sign,
            // so price 10.5 and change 1.2 end in 10.5  1.2%.
            lines.add(names[i] + "  " + codes[i] + "  " + prices[i] + "  " + changes[i] + "%");
        }
        // The reply is shown through showLater, which posts to the UI thread before the adapter is
        // set.
        showLater(rows, lines);
    }

    @Override
    protected void show(List<StockInfo> rows, List<String> lines)
    {
        super.show(rows, lines);
        if (titleBar != null)
        {
            // After every update, including the empty one, the title bar gets a copy of the stock
            // list.
            titleBar.updateUI(getDataHolder());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions past the kept stocks are ignored.
        if (position < stocks.size())
        {
            StockInfo stock = stocks.get(position);
            // Opens page 2205, the stock page, with the row's market id, and passes the row's
            // stock as parameter 1.
            StockAction action = new StockAction(1, 2205, (byte) 1, stock.marketId);
            action.setParam(new ActionPacket(1, stock));
            MiddlewareProxy.executorAction(action);
        }
    }

    /** The stocks shown. */
    public List<StockInfo> getDataHolder()
    {
        return new ArrayList<>(stocks);
    }

    /** The code of the chosen row, else of the first; null for an empty list. */
    public String getCurrentStockCode()
    {
        int position = getSelectedItemPosition();
        // A selection of -1 (none) or a position past the end falls back to the first row. For
        // example, with three stocks and position 5, the first stock's code is returned.
        return stocks.isEmpty() ? null : stocks.get(position >= 0 && position < stocks.size() ? position : 0).stockCode;
    }

    public void setSelfcodeDpOverLayTitleBar(SelfcodeDpOverLayTitleBar titleBar)
    {
        this.titleBar = titleBar;
    }

    @Override
    public void syncSelfStockSuccess()
    {
        // Posting runs the request on the view's thread, not on the thread the manager calls from.
        post(this::request);
    }

    @Override
    public void selfStockChange(boolean add, String code)
    {
        post(this::request);
    }
}
