package unnamed;

/**
 * Told when the local self-stock list was synced or one stock was added or removed.
 */
public interface SelfStockListener
{
    void syncSelfStockSuccess();

    void selfStockChange(boolean add, String code);
}
