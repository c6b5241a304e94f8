package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

/**
 * A row of a stock search list: name and code (highlight mode 1 shows the pinyin in place of the
 * name) and, in rows that have it, the button adding or removing the self stock.
 */
public class StockListItemView extends LinearLayout
{
    public StockListItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setStockInfo(HighlightedStockItem item, int position, int highlightMode)
    {
        ((TextView) findViewById(R.id.stock_name)).setText(highlightMode == 1 && item.pinyinText != null
                ? item.pinyinText : item.nameText);
        ((TextView) findViewById(R.id.stock_code)).setText(item.codeText);
        ImageView button = getSelfStockButton();
        if (button != null)
        {
            button.setImageResource(com.evtanix.middleware.MiddlewareProxy.isSelfStock(item.stockCode, item.marketId)
                    ? android.R.drawable.ic_menu_delete : android.R.drawable.ic_input_add);
        }
    }

    public ImageView getSelfStockButton()
    {
        return (ImageView) findViewById(R.id.selfstock_button);
    }
}
