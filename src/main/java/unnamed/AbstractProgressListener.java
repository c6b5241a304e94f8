/*
 * Gives empty bodies for the start, progress, error, cancel and finish callbacks of
 * DownloadListener2, so a subclass overrides only the download events it needs.
 */
package unnamed;

/**
 * 监听器的空实现，子类只需重写需要的方法
 */

public abstract class AbstractProgressListener implements DownloadListener2 {
    @Override
    public void onStart(int downloadId) {
    }

    @Override
    public void onProgress(int downloadId, int progress) {
    }

    @Override
    public void onError(int downloadId, Exception ex) {
    }

    @Override
    public void onCancel(int downloadId) {
    }

    @Override
    public void onFinish(int downloadId) {
    }
}
