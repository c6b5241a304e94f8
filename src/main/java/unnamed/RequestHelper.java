/*
 * Runs HTTP requests and converts their bodies into text, bytes, JSON or a bitmap. Every path goes
 * through run(ParserBase, ...), which uses CacheDispatcher to apply the cache rules and then the
 * network. That method then passes the raw body to a Converter and wraps the outcome in a
 * RestResponse. The RequestData overloads first copy the builder's URL, method, params, timeout,
 * tag and cache choice into a BaseRequest. The execute* methods run this on a shared thread pool
 * and post the result to CallbackPoster's handler. The get* methods block the calling thread
 * instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yolanda.nohttp.rest.CacheMode;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs requests through CacheDispatcher (HTTP cache rules, then the network) and turns the body
 * into text, bytes, JSON or a bitmap; in the background with a callback on the main thread, or on
 * the calling thread.
 */
public class RequestHelper
{
    /**
     * A fixed pool of three threads, so at most three background requests run at once; the rest
     * wait in the pool's unbounded queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    /** Turns a response body into the result type. */
    public interface Converter<T>
    {
        T convert(ResponseHeaders headers, byte[] body) throws Throwable;
    }

    /** Runs the request on this thread; a failure is carried in the response. */
    public static <T> HttpResponse<T> run(ParserBase request, ResponseParser<T> parser, Converter<T> converter)
    {
        // The elapsed time covers the cache or network work and the conversion.
        long start = System.currentTimeMillis();
        CacheResult result = new CacheDispatcher(NoHttp.getCache(), NoHttp.getNetworkStack()).execute(request);
        ResponseHeaders headers = new ResponseHeaders();
        // Headers can be absent, for instance after a connection failure, so the response then
        // carries an empty ResponseHeaders.
        if (result.getHeaders() != null)
        {
            headers.setAll(result.getHeaders());
        }
        Exception exception = result.getException();
        T body = null;
        // The converter only runs when the dispatcher reported no exception; otherwise the body
        // stays null and the dispatcher's exception goes into the response.
        if (exception == null)
        {
            try
            {
                body = converter.convert(headers, result.getData());
            }
            catch (Throwable t)
            {
                // Converter errors (such as a JSONException from malformed text) are carried in
                // the response rather than thrown. A non-Exception Throwable is wrapped so that it
                // fits the response's Exception field.
                exception = t instanceof Exception ? (Exception) t : new Exception(t);
            }
        }
        return new RestResponse<T>(parser, request.getTag(), result.isFromCache(), headers, body, System.currentTimeMillis() - start, exception);
    }

    private static <T> HttpResponse<T> run(RequestData<?> data, Converter<T> converter)
    {
        // Params are added in the order they were put into the builder's LinkedHashMap.
        BaseRequest request = new BaseRequest(data.url, data.method);
        for (Map.Entry<String, String> e : data.params.entrySet())
        {
            request.add(e.getKey(), e.getValue());
        }
        // The one timeout value applies separately to connecting and to reading, so with the
        // default of 10000 ms each phase may take up to ten seconds.
        request.setConnectTimeout(data.timeout);
        request.setReadTimeout(data.timeout);
        request.setTag(data.tag);
        // networkOnly forces ONLY_REQUEST_NETWORK; otherwise DEFAULT lets CacheDispatcher answer
        // from or revalidate against the cache.
        request.setCacheMode(data.networkOnly ? CacheMode.ONLY_REQUEST_NETWORK : CacheMode.DEFAULT);
        return run(request, null, converter);
    }

    private static <T> void enqueue(final RequestData<?> data, final Converter<T> converter, final ResponseCallback<T> callback)
    {
        EXECUTOR.execute(new Runnable()
        {
            @Override
            public void run()
            {
                final HttpResponse<T> response = RequestHelper.run(data, converter);
                // The request runs on a pool thread, and only the callback is moved onto
                // CallbackPoster's handler.
                CallbackPoster.getHandler().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // isSuccess decides between onSuccess and onFailure, and both receive the
                        // same response object.
                        if (response.isSuccess())
                        {
                            callback.onSuccess(response.getResponseCode(), response);
                        }
                        else
                        {
                            callback.onFailure(response.getResponseCode(), response);
                        }
                    }
                });
            }
        });
    }

    private static final Converter<byte[]> BYTES = new Converter<byte[]>()
    {
        @Override
        public byte[] convert(ResponseHeaders headers, byte[] body)
        {
            return body;
        }
    };

    private static final Converter<String> TEXT = new Converter<String>()
    {
        @Override
        public String convert(ResponseHeaders headers, byte[] body)
        {
            return StringRequest.parseString(headers, body);
        }
    };

    private static final Converter<JSONObject> JSON_OBJECT = new Converter<JSONObject>()
    {
        @Override
        public JSONObject convert(ResponseHeaders headers, byte[] body) throws Throwable
        {
            return new JSONObject(StringRequest.parseString(headers, body));
        }
    };

    private static final Converter<JSONArray> JSON_ARRAY = new Converter<JSONArray>()
    {
        @Override
        public JSONArray convert(ResponseHeaders headers, byte[] body) throws Throwable
        {
            return new JSONArray(StringRequest.parseString(headers, body));
        }
    };

    /** Decodes within the request's image size, in its colour config. */
    public static Converter<Bitmap> bitmap(final ImageRequestOptions options)
    {
        return new Converter<Bitmap>()
        {
            @Override
            public Bitmap convert(ResponseHeaders headers, byte[] body)
            {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                // The first pass only reads the image size into outWidth and outHeight, without
                // allocating pixels.
                BitmapFactory.decodeByteArray(body, 0, body.length, o);
                o.inSampleSize = 1;
                // The sample size doubles while the image halved once more still covers the target
                // in both dimensions. For a 1000x800 image and a 200x200 target: 2 (500x400), then
                // 4 (250x200); at 8 it would be 125x100, so the size stops at 4.
                while (o.outWidth / (o.inSampleSize * 2) >= options.width && o.outHeight / (o.inSampleSize * 2) >= options.height)
                {
                    o.inSampleSize *= 2;
                }
                o.inJustDecodeBounds = false;
                o.inPreferredConfig = options.config;
                return BitmapFactory.decodeByteArray(body, 0, body.length, o);
            }
        };
    }

    public static void executeForString(RequestData<?> data, ResponseCallback<String> callback)
    {
        enqueue(data, TEXT, callback);
    }

    public static void executeForBytes(RequestData<?> data, ResponseCallback<byte[]> callback)
    {
        enqueue(data, BYTES, callback);
    }

    /**
     * data.imageOptions must have been set on the builder, because its build() supplies the target
     * size and colour config.
     */
    public static void executeForBitmap(RequestData<?> data, ResponseCallback<Bitmap> callback)
    {
        enqueue(data, bitmap(data.imageOptions.build()), callback);
    }

    public static void executeForJsonArray(RequestData<?> data, ResponseCallback<JSONArray> callback)
    {
        enqueue(data, JSON_ARRAY, callback);
    }

    public static void executeForJsonObject(RequestData<?> data, ResponseCallback<JSONObject> callback)
    {
        enqueue(data, JSON_OBJECT, callback);
    }

    public static HttpResponse<String> getStringObservable(RequestData<?> data)
    {
        return run(data, TEXT);
    }

    public static HttpResponse<byte[]> getBytesObservable(RequestData<?> data)
    {
        return run(data, BYTES);
    }

    public static String getString(RequestData<?> data)
    {
        // Runs on the calling thread and returns the converted body through the response's get().
        return run(data, TEXT).get();
    }

    public static byte[] getBytes(RequestData<?> data)
    {
        return run(data, BYTES).get();
    }

    public static Bitmap getBitmap(RequestData<?> data)
    {
        return run(data, bitmap(data.imageOptions.build())).get();
    }

    public static JSONArray getJsonArray(RequestData<?> data)
    {
        return run(data, JSON_ARRAY).get();
    }

    public static JSONObject getJsonObject(RequestData<?> data)
    {
        return run(data, JSON_OBJECT).get();
    }
}
