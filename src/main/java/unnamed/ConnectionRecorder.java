/*
 * Maps each package id to the frame id that sent it. The map is a process-wide singleton, and its
 * methods synchronize on it.
 */
package unnamed;

import android.util.SparseIntArray;

/**
 * The frame id of each package that waits for its reply.
 */
public class ConnectionRecorder
{
    private static final ConnectionRecorder INSTANCE = new ConnectionRecorder();
    private final SparseIntArray frames = new SparseIntArray();

    public static ConnectionRecorder getInstance()
    {
        return INSTANCE;
    }

    public synchronized void addRecord(int frameId, int packageId, int mode)
    {
        // mode is ignored; a second record for the same package replaces the earlier frame id.
        frames.put(packageId, frameId);
    }

    public void record(int frameId, int packageId, int networkType)
    {
        // networkType is not kept.
        addRecord(frameId, packageId, networkType);
    }

    public synchronized int getFrameId(int packageId)
    {
        // A package with no record gives -1.
        return frames.get(packageId, -1);
    }

    public synchronized void removeFrame(int packageId)
    {
        frames.delete(packageId);
    }

    public synchronized void clear()
    {
        frames.clear();
    }
}
