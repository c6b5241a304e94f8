package unnamed;

/**
 * What RequestExecutor asks of a request before it connects: a last preparation step and the
 * request headers.
 */
public interface RequestBase2
{
    /** Runs just before the connection opens. */
    void onPreExecute();

    Headers getSslConfig();

    /** What ListSorter's natural order sorts by, highest value first; a request has none. */
    default Entry getEntry()
    {
        return null;
    }

    /** What ListSorter's SORT_BY_VALUE sorts by, highest first; the same for every request. */
    default int getSortValue()
    {
        return 0;
    }

    /** A sort entry of a request. */
    interface Entry
    {
        int getValue();
    }
}
