package unnamed;

/**
 * The page shown now, as CurrentPageHolder keeps it.
 */
public class PageEntry
{
}
