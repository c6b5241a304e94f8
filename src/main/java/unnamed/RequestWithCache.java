/*
 * A request type that passes itself to RequestHelper to get the response as bytes, a bitmap, a
 * JSON array, a JSON object or a string. The execute methods report through a ResponseCallback,
 * the get methods return the value directly, and the Observable methods return an HttpResponse.
 * Both bitmap methods first create default image options when none are set.
 */
package unnamed;

import android.graphics.Bitmap;

import com.yolanda.nohttp.RequestMethod;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestWithCache<T extends RequestData> extends RequestData<T> {

    public RequestWithCache() {
    }

    public RequestWithCache(RequestMethod requestMethod) {
        super(requestMethod);
    }

    public void executeForBytes(final ResponseCallback<byte[]> responseCallback) {
        RequestHelper.executeForBytes(this, responseCallback);
    }

    public void executeForBitmap(final ResponseCallback<Bitmap> responseCallback) {
        // Default options are created only when none exist, so options the caller set earlier are
        // kept.
        if (imageOptions == null) {
            imageOptions = new ImageRequestOptions.ImageOptionsBuilder();
        }
        RequestHelper.executeForBitmap(this, responseCallback);
    }

    /**
     * Request for JSONArray.
     */
    public void executeForJsonArray(final ResponseCallback<JSONArray> responseCallback) {
        RequestHelper.executeForJsonArray(this, responseCallback);
    }

    public void executeForJsonObject(final ResponseCallback<JSONObject> responseCallback) {
        RequestHelper.executeForJsonObject(this, responseCallback);
    }

    /**
     * Unlike the execute methods, this returns the bytes to the caller instead of passing them to
     * a callback.
     */
    public byte[] getBytes() {
        return RequestHelper.getBytes(this);
    }

    public HttpResponse<byte[]> getBytesObservable() {
        return RequestHelper.getBytesObservable(this);
    }

    public Bitmap getBitmap() {
        if (imageOptions == null) {
            imageOptions = new ImageRequestOptions.ImageOptionsBuilder();
        }
        return RequestHelper.getBitmap(this);
    }

    public JSONArray getJsonArray() {
        return RequestHelper.getJsonArray(this);
    }

    public JSONObject getJsonObject() {
        return RequestHelper.getJsonObject(this);
    }

    public HttpResponse<String> getStringObservable() {
        return RequestHelper.getStringObservable(this);
    }
}
