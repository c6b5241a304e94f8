/*
 * Builds the reminder body by joining one localized line (name, code, issue price) for each stock.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.List;

/**
 * The reminder's content: one line per stock of the apply day.
 */
public class ApplyTextFormatter
{
    public static String format(List<NewStockManager.NewStockItem> stocks)
    {
        StringBuilder s = new StringBuilder();
        for (NewStockManager.NewStockItem item : stocks)
        {
            // A newline goes before every line but the first, so an empty list gives "".
            s.append(s.length() == 0 ? "" : "\n").append(HexinApplication.getInstance().getString(
                    R.string.apply_notice_item, item.stockName, item.stockCode, item.issuePrice));
        }
        return s.toString();
    }
}
