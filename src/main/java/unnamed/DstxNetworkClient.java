package unnamed;

/**
 * The tips' loader for the tips view: DstxManager's loading, with the view given its lines and
 * dialog tips when it shows them, and the tips put aside when the user closes them.
 */
public class DstxNetworkClient extends DstxManager implements NetworkClient
{
    public DstxNetworkClient(DstxCallback callback)
    {
        super(callback);
    }

    @Override
    public void request(StockInfo stock)
    {
        refresh(stock);
    }

    @Override
    public void onShow()
    {
        callback.setScrollContent(getDisplayNames());
        callback.setDialogContent(getItems());
    }

    @Override
    public void onClose()
    {
        persistItems();
    }
}
