package unnamed;

import java.util.List;

/**
 * The tips of a stock: loaded for a stock, kept, their display names, and put aside once read.
 */
public interface DstxListener
{
    void release();

    void refresh(StockInfo stock);

    void persistItems();

    List<String> getDisplayNames();

    List<DstxItem> getItems();
}
