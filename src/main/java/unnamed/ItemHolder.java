package unnamed;

/**
 * A list row's holder, handed to ItemActionListener with the view that acted.
 */
public class ItemHolder
{
}
