package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.evtanix.plat.android.R;

/**
 * The self-stock guide's dialog: type 0 asks to file a stock into a group (OK hands it to the
 * listener), the other types tell that the stock list changed.
 */
public class StockMenuDialog
{
    public interface OnStockSelectListener
    {
        void onStockSelect(StockInfo stockInfo);
    }

    private final AlertDialog.Builder builder;

    public StockMenuDialog(Context context, int type)
    {
        this(context, type, null, null);
    }

    public StockMenuDialog(Context context, int type, final StockInfo stockInfo, final OnStockSelectListener listener)
    {
        builder = new AlertDialog.Builder(context).setMessage(type == 0 && stockInfo != null
                ? stockInfo.stockName : context.getString(R.string.self_code_add_success_tip));
        builder.setPositiveButton(R.string.button_ok, listener == null ? null : (d, which) -> listener.onStockSelect(stockInfo));
    }

    public void show()
    {
        builder.show();
    }
}
