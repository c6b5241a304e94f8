package unnamed;

import java.util.Vector;

/**
 * A paired device that mirrors the self-stock list (SettingManager.getSync(34)).
 */
public interface SelfStockSync
{
    void updateStocks(Vector<SelfStock> stocks);

    void removeStock(StockInfo stock);

    void clearStocks();
}
