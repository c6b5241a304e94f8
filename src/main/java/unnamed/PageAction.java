package unnamed;

/**
 * Opens a page with a kind and an index for it (the item goes as parameter).
 */
public class PageAction extends ActionRequest
{
    public byte kind;
    public int index;

    public PageAction(int mode, int pageId, byte kind, int index)
    {
        super(mode, pageId);
        this.kind = kind;
        this.index = index;
    }
}
