/*
 * Callbacks for one request, identified by an int: error, success, progress or cancel.
 */
package unnamed;

public interface DataListener<T> {
    void onError(int i, HttpResponse<T> result);

    void onSuccess(int i, HttpResponse<T> result);

    void onProgress(int i);

    void onCancel(int i);
}
