/*
 * Shows the results of a stock search in StockListItemView rows, highlighting the search keyword
 * in each code and name. setData swaps the list and redraws; getView binds each row, wiring a row
 * tap to hide the keyboard and report the pick, and the row's self-stock button to add or delete
 * the stock. A self-stock change reported through SelfStockListener redraws the rows.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evtanix.android.weituo.component.HexinStockSearchView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a server stock search: a row tap picks the stock, its button adds or removes the
 * self stock.
 */
public class ServiceSearchAdapter extends BaseAdapter implements SelfStockListener
{
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty so getCount works before setData; afterwards it holds the list passed to
     * setData, not a copy.
     */
    private List<StockInfo> items = new ArrayList<StockInfo>();
    private String keyword;
    private SoftKeyboardHost hostCallback;
    private HexinStockSearchView.StockSearchListener itemClickListener;

    public ServiceSearchAdapter(Context context)
    {
        this.context = context;
    }

    public void setData(List<StockInfo> data, String keyword)
    {
        items = data;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setHostCallback(SoftKeyboardHost callback)
    {
        hostCallback = callback;
    }

    public void setItemClickListener(HexinStockSearchView.StockSearchListener listener)
    {
        itemClickListener = listener;
    }

    public void clearItemClickListener()
    {
        itemClickListener = null;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public StockInfo getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public String getStockCode(int position)
    {
        return items.get(position).stockCode;
    }

    public String getStockName(int position)
    {
        return items.get(position).stockName;
    }

    public int getMarketId(int position)
    {
        String market = items.get(position).marketId;
        // -1 stands for an unusable market id; otherwise the string is parsed, so a marketId of
        // "17" that passes the check gives 17.
        return HexinUtils.isMarketIdAvailable(market) ? Integer.parseInt(market) : -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Recycled rows are reused; every bind below overwrites the previous row's text and
        // listeners.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(1994), parent, false);
        }
        final StockInfo stock = items.get(position);
        HighlightedStockItem item = new HighlightedStockItem(stock.stockName, stock.stockCode, stock.marketId);
        item.setCodeText(HexinUtils.getHighLightValue(stock.stockCode, keyword));
        item.setNameText(HexinUtils.getHighLightValue(stock.stockName, keyword));
        // The inflated layout must be a StockListItemView, since this cast depends on it.
        StockListItemView row = (StockListItemView) convertView;
        row.setStockInfo(item, position, 0);
        // Listeners are set anew on each bind so they capture this position's stock; the host and
        // item listener fields are read at tap time, so later changes to them apply.
        row.setOnClickListener(v -> {
            if (hostCallback != null)
            {
                hostCallback.hideSoftKeyboard();
            }
            if (itemClickListener != null)
            {
                // The market id passes through getMarketId, so the listener receives -1 for an
                // unusable one.
                itemClickListener.onStockSelected(stock.stockName, stock.stockCode, getMarketId(position));
            }
        });
        ImageView button = row.getSelfStockButton();
        if (button != null)
        {
            button.setOnClickListener(v -> {
                // Self-stock state is checked at tap time, so the same button adds or deletes
                // depending on the stock's current status.
                if (MiddlewareProxy.isSelfStock(stock.stockCode, stock.marketId))
                {
                    MiddlewareProxy.deleteSelfcode(2299, -1, stock, true);
                }
                else
                {
                    MiddlewareProxy.addSelfcode(2299, -1, stock, true);
                }
            });
        }
        return convertView;
    }

    @Override
    public void syncSelfStockSuccess()
    {
    }

    @Override
    public void selfStockChange(boolean add, String code)
    {
        // Posted to the main looper so the redraw runs on the UI thread whichever thread reports
        // the change.
        handler.post(this::notifyDataSetChanged);
    }
}
