package unnamed;

/**
 * Data that an action hands on to the page it opens (DataHolderTask carries one).
 */
public class DataModel
{
}
