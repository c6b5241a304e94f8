/*
 * Implemented by a new-stock loader's caller: it is told of load start, each StockInfo and load
 * end, and it supplies the DstxItem and stock-code lists.
 */
package unnamed;

import java.util.List;

public interface NewStockCallback {

    void onLoadStart();

    void onStockInfo(StockInfo stockInfo);

    void onLoadEnd();

    List<DstxItem> getDstxItems();

    List<String> getStockCodes();

}
