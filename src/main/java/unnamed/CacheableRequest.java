package unnamed;

import java.util.concurrent.BlockingQueue;

/**
 * A file download that RequestQueue runs: target folder and name, resume and overwrite flags,
 * its "what" and listener.
 */
public interface CacheableRequest extends NetRequest
{
    boolean inQueue();

    void setBlockingQueue(BlockingQueue<CacheableRequest> queue);

    void setPriorityAndCallback(int what, DownloadListener2 callback);

    int getWhat();

    DownloadListener2 getCallback();

    String getFileDir();

    String getFileName();

    boolean isForceRefresh();

    boolean isUseCacheStore();

    boolean isCacheEnabledFlag();

    /** 2: the whole file is there and kept; 1: a part to resume is there; 0: download from the start. */
    int getFileState();

    void cancelByTag(Object tag);
}
