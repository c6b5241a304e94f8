/*
 * Gives empty bodies for the progress, success, error and cancel callbacks, so subclasses override
 * only what they need.
 */
package unnamed;

public abstract class DefaultListenerAdapter<T> implements DataListener<T> {

    @Override
    public void onProgress(int what) {

    }

    @Override
    public void onSuccess(int what, HttpResponse<T> response) {

    }

    @Override
    public void onError(int what, HttpResponse<T> response) {

    }

    @Override
    public void onCancel(int what) {

    }
}
