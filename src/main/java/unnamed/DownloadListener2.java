package unnamed;

/**
 * Progress of an upload part (DownloadTask), called on the main thread.
 */
public interface DownloadListener2
{
    void onStart(int taskId);

    void onProgress(int taskId, int progress);

    void onError(int taskId, Exception exception);

    void onCancel(int taskId);

    void onFinish(int taskId);
}
