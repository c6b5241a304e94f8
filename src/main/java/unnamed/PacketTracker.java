/*
 * Records, in one shared instance, which request id each sent package id belongs to, kept in the
 * order package ids were first tracked. Every access to the map goes through a synchronized
 * method.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Which request (its key) each package id that went out belongs to.
 */
public class PacketTracker
{
    private static final PacketTracker INSTANCE = new PacketTracker();
    private final LinkedHashMap<Integer, Integer> requests = new LinkedHashMap<Integer, Integer>();

    public static PacketTracker getInstance()
    {
        return INSTANCE;
    }

    public synchronized void track(int packageId, int requestId)
    {
        // Tracking an id again replaces its request id but keeps its original place in the order.
        requests.put(packageId, requestId);
    }

    public void add(int packageId, int requestId)
    {
        track(packageId, requestId);
    }

    public synchronized int getRequestId(int packageId)
    {
        Integer id = requests.get(packageId);
        // An untracked package id gives -1.
        return id == null ? -1 : id;
    }

    public synchronized ArrayList<Integer> getPackageIds()
    {
        // Returns a copy of the keys, so callers can iterate without holding the lock.
        return new ArrayList<Integer>(requests.keySet());
    }

    public ArrayList<Integer> getPendingIds()
    {
        return getPackageIds();
    }

    public synchronized void clear()
    {
        requests.clear();
    }
}
