package unnamed;

import com.evtanix.util.HexinUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * A GET of a URL (off the main thread) whose reply the parser turns into the value the Observable
 * gives on the main thread; a failed request is an error, a reply the parser finds nothing in gives
 * no value.
 */
public class HttpRequestBuilder<T>
{
    private String url;
    private JsonParser<T> parser;

    public HttpRequestBuilder<T> setUrl(String url)
    {
        this.url = url;
        return this;
    }

    public HttpRequestBuilder<T> setParser(JsonParser<T> parser)
    {
        this.parser = parser;
        return this;
    }

    public Observable<T> build()
    {
        final String target = url;
        final JsonParser<T> reader = parser;
        return Observable.<T>create(emitter -> {
            String reply = HexinUtils.requestJsonString(target);
            if (reply == null)
            {
                emitter.onError(new java.io.IOException("no reply from " + target));
                return;
            }
            T value = reader.parse(reply);
            if (value != null)
            {
                emitter.onNext(value);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(MainSchedulers.get());
    }
}
