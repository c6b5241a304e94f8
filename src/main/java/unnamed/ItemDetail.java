package unnamed;

/**
 * The model of one child entry of a configuration node.
 */
public class ItemDetail extends ModelBase
{
    public ItemDetail(int id, int type)
    {
        super(id, type);
    }
}
