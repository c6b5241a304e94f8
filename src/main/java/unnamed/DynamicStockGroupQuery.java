/*
 * An Rx source backed by one request. Subscribing calls call(), which keeps the subscriber and
 * sends a request built from version, host and extraParams through MiddlewareProxy. When receive
 * gets the reply, it unregisters from Dispatcher and decodes the payload as JSON into F, the
 * subclass's second type argument. parseResponse then turns that into T. A non-null T is emitted
 * and completed; a null T gives onError.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Subscriber;

public abstract class DynamicStockGroupQuery<T, F> implements DispatchOption, Observable.OnSubscribe<T> {

    public static final String TAG = "wn";
    public long version;
    public String host;
    public String extraParams;
    /**
     * Overwritten by each call(), so replies go to the most recent subscriber.
     */
    public Subscriber<? super T> subscriber;

    public DynamicStockGroupQuery() {

    }

    public DynamicStockGroupQuery(long version, String host, String extraParams) {
        this.version = version;
        this.host = host;
        this.extraParams = extraParams;
    }

    @Override
    public void call(Subscriber<? super T> subscriber) {
        this.subscriber = subscriber;
        request();
    }

    @Override
    public void receive(UiMessage msg) {
        Dispatcher.removeInstance(this);
        Logger4.debug(TAG, " DynamicStockGroupQuery receive  start:  " + System.currentTimeMillis());
        if (msg instanceof FramePacket) {
            FramePacket fp = (FramePacket) msg;
            byte[] buffer = fp.getPayload();
            if (buffer != null) {
                // The payload is decoded with the platform default charset. Empty text, a null
                // payload, or a message that is not a FramePacket returns without signalling the
                // subscriber.
                String obj = new String(buffer);
                if (TextUtils.isEmpty(obj)) {
                    return;
                }

                F response = JsonUtils.fromJson(obj, responseClass());
                T data = parseResponse(response);

                if (data != null) {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new com.evtanix.exception.Exception("Data is null"));
                }
            }
        }
        Logger4.debug(TAG, " DynamicStockGroupQuery receive  end:  " + System.currentTimeMillis());
    }

    public abstract T parseResponse(F response);

    private Class<T> dataClass() {
        Type genType = getClass().getGenericSuperclass();
        ParameterizedType parameterizedType = (ParameterizedType) genType;
        return (Class<T>) parameterizedType.getActualTypeArguments()[0];
    }

    /**
     * Reads the second type argument of the direct superclass. A subclass must extend this class
     * with concrete types: extends DynamicStockGroupQuery<Foo, FooResponse> gives FooResponse. A
     * deeper subclass fails the ParameterizedType cast.
     */
    private Class<F> responseClass() {
        Type genType = getClass().getGenericSuperclass();
        ParameterizedType parameterizedType = (ParameterizedType) genType;
        return (Class<F>) parameterizedType.getActualTypeArguments()[1];
    }

    @Override
    public void request() {
        // With no host, nothing is sent and the subscriber is never signalled.
        if (TextUtils.isEmpty(host)) {
            Logger4.error(TAG, "Need To Set A Host!");
            return;
        }
        sendRequest(version, host, extraParams);
    }

    private void sendRequest(final long version, final String host, String extraParams) {
        String requestUrl = buildRequestUrl(version, host, extraParams);
        Logger4.debug(TAG, "DynamicStockGroupQuery  reqeustWithVersion " + version + "  time: " + System.currentTimeMillis());
        MiddlewareProxy.requestByHxBase64Encode(4221, 1101, HexinUtils.getInstanceid(this),
                requestUrl, true);
    }

    /**
     * Builds a Url line of &-joined key=value pairs ending at appname, then flag and Host lines,
     * each ending in CRLF. A negative version is sent as 0. A non-empty extraParams is inserted as
     * given before storetype, so it must already be &-joined pairs. For example, version -5 and
     * host h give ...&version=0&...&appname=blockstock, then flag=post, then Host=h.
     */
    public String buildRequestUrl(final long version, final String host, String extraParams) {
        long ver = version;
        if (ver <= 0) {
            ver = 0;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("Url=");
        buffer.append("reqtype=");
        buffer.append("download");
        buffer.append("&");

        buffer.append("clienttype=");
        buffer.append("mobileAndroid");
        buffer.append("&");

        buffer.append("storepath=");
        buffer.append("/");
        buffer.append("&");

        buffer.append("version=");
        buffer.append(ver);
        buffer.append("&");

        buffer.append("token=");
        buffer.append(MiddlewareProxy.getUserId());
        buffer.append("&");

        buffer.append("ukey=");
        // ukey is the user id, or wencai when isUserInfoTemp() is true.
        buffer.append(MiddlewareProxy.isUserInfoTemp() ? "wencai" : MiddlewareProxy.getUserId());
        buffer.append("&");

        if (!TextUtils.isEmpty(extraParams)) {
            buffer.append(extraParams);
            buffer.append("&");
        }

        buffer.append("storetype=");
        buffer.append("public");
        buffer.append("&");

        buffer.append("appname=");
        buffer.append("blockstock");
        buffer.append("\r\n");

        buffer.append("flag=");
        buffer.append("post");
        buffer.append("\r\n");

        buffer.append("Host=");
        buffer.append(host);
        buffer.append("\r\n");

        return buffer.toString();
    }

}
