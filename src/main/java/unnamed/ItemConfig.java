package unnamed;

/**
 * How an item is shown; ItemInfo pairs it with the item's model.
 */
public class ItemConfig
{
}
