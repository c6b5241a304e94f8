package unnamed;

/**
 * Loads a view's data for a stock from the network and hears what the view does with it.
 */
public interface NetworkClient
{
    void request(StockInfo stock);

    void onShow();

    void onClose();

    void release();
}
