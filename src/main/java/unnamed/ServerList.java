/*
 * Extends Vector with index-based helpers; entries are untyped Objects, so callers cast what getAt
 * returns.
 */
package unnamed;

import java.util.Vector;

/**
 * An ordered list of servers.
 */
public class ServerList extends Vector<Object>
{
    public ServerList()
    {
        super();
    }

    public ServerList(int capacity)
    {
        super(capacity);
    }

    public Object getAt(int index)
    {
        return get(index);
    }

    public int getCount()
    {
        return size();
    }

    /**
     * Both insert methods take the item first, the reverse of Vector.add(index, item).
     */
    public void insert(Object item, int index)
    {
        add(index, item);
    }

    public void insertAt(Object item, int index)
    {
        add(index, item);
    }

    public void removeAt(int index)
    {
        remove(index);
    }
}
