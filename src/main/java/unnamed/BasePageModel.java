package unnamed;

/**
 * The model of a child entry that opens a page.
 */
public class BasePageModel extends ItemDetail
{
    public BasePageModel(int id, int type)
    {
        super(id, type);
    }
}
