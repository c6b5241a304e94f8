package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.SyncRequestExecutor;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one process-wide instance built from a NoHttpConfig, plus a default queue and executor
 * that are created on first use.
 */
public class NoHttp {

    /**
     * Default request queue.
     */
    public static volatile RequestQueue defaultQueue;

    /**
     * Default executor.
     */
    public static volatile RequestQueue2 defaultExecutor;

    /**
     * Cookie.
     */
    public CookieManager cookieManager;

    /**
     * Cache.
     */
    public Cache<SyncItem> cache;

    //Timeout.
    public int connectTimeout;
    public int readTimeout;

    //Network Stack.
    public HttpEngine networkStack;

    public static Context appContext;

    public static NoHttp instance;
    /**
     * Any null config part is replaced by a default. The cookie-store and cache defaults call
     * getContext(), so appContext must already be set.
     */
    public NoHttp(NoHttpConfig config) {
        // Timeouts are copied as given. The config defaults are 10 * 1000 each.
        connectTimeout = NoHttpConfig.getConnectTimeout(config);
        readTimeout = NoHttpConfig.getReadTimeout(config);

        CookieStore cookieStore = NoHttpConfig.getCookieStore(config) == null ? new MemoryCookieStore(getContext()) : NoHttpConfig.getCookieStore(config);
        // ACCEPT_ALL stores cookies from every response.
        cookieManager = new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);
        cache = NoHttpConfig.getCache(config) == null ? new CacheService(getContext()) : NoHttpConfig.getCache(config);
        //create the network stack.
        networkStack = NoHttpConfig.getNetworkStack(config) == null ? new DefaultHttpEngine() : NoHttpConfig.getNetworkStack(config);
    }


    /**
     * Initialize NoHttp, recommend to call the method once.
     */
    public static void initialize(Context context) {
        // Uses a fresh NoHttpConfig with all defaults.
        initialize(context, null);
    }

    /**
     * Initialize NoHttp, recommend to call the method once.
     */
    public static void initialize(Context context, NoHttpConfig config) {
        // Only the first call has any effect. Later calls are ignored, even when they pass a
        // different config. The first call needs a non-null context.
        if (appContext == null) {
            // Keeping the application context instead of the one passed in avoids holding on to a
            // shorter-lived context.
            appContext = context.getApplicationContext();
            // appContext is set before this line because the constructor's defaults call
            // getContext().
            instance = new NoHttp(config == null ? new NoHttpConfig() : config);
        }
    }

    /**
     * Throws an Error, not an Exception, when initialize has not run.
     */
    public static void checkInitialized() {
        if (appContext == null)
            throw new ExceptionInInitializerError("Please invoke NoHttp.initialize(Application) on Application#onCreate()");
    }

    public static Context getContext() {
        checkInitialized();
        return appContext;
    }


    /**
     * Create a mission queue.
     *
     * @param threadPoolSize thread count.
     * @return {@link RequestQueue}.
     */
    public static RequestQueue createQueue(int threadPoolSize) {
        // Dispatcher threads start right away. The caller owns the returned queue.
        RequestQueue requestQueue = new RequestQueue(threadPoolSize);
        requestQueue.start();

        return requestQueue;
    }

    /**
     * Get a default mission queue.
     *
     * @return {@link RequestQueue}.
     */
    public static RequestQueue getDefaultQueue() {
        if (defaultQueue == null) {
            synchronized (NoHttp.class) {
                // The second check under the class lock stops two threads that both saw null from
                // each creating a queue.
                if (defaultQueue == null) {
                    defaultQueue = createDefaultQueue();
                }
            }
        }
        return defaultQueue;
    }

    /**
     * Create a queue with three threads.
     */
    public static RequestQueue createDefaultQueue() {
        // Three dispatcher threads.
        return createQueue(3);
    }

    /**
     * Create a mission executor.
     *
     * @param threadPoolSize thread count.
     * @return {@link RequestQueue2}.
     */
    public static RequestQueue2 createExecutor(int threadPoolSize) {
        RequestQueue2 executor = new RequestQueue2(threadPoolSize);
        executor.start();

        return executor;
    }

    /**
     * Get a default mission executor.
     */
    public static RequestQueue2 getDefaultExecutor() {
        if (defaultExecutor == null) {
            synchronized (NoHttp.class) {
                // Uses the same class lock as the default queue, so creating one blocks creating
                // the other.
                if (defaultExecutor == null) {
                    defaultExecutor = createDefaultExecutor();
                }
            }
        }
        return defaultExecutor;
    }

    /**
     * Create an executor with three threads.
     */
    public static RequestQueue2 createDefaultExecutor() {
        return createExecutor(3);
    }


    /**
     * Get the NoHttp, must be initialized.
     */
    public static NoHttp getInstance() {
        // All getters below go through here and throw when initialize has not run.
        checkInitialized();
        return instance;
    }

    /**
     * Get CookieManager, must be initialized.
     */
    public static CookieManager getCookieManager() {
        return getInstance().cookieManager;
    }

    /**
     * Get CacheManager, must be initialized.
     */
    public static Cache<SyncItem> getCache() {
        return getInstance().cache;
    }

    /**
     * Get the Timeout, it should be after initialized.
     */
    public static int getConnectTimeout() {
        return getInstance().connectTimeout;
    }

    /**
     * Get the Timeout, it should be after initialized.
     */
    public static int getReadTimeout() {
        return getInstance().readTimeout;
    }

    /**
     * Get HttpEngine, must be initialized.
     */
    public static HttpEngine getNetworkStack() {
        return getInstance().networkStack;
    }

    /**
     * Create a String request.
     *
     * @param url request url.
     * @return {@link Request2<String>}.
     */
    public static Request2<String> createStringRequest(String url) {
        return new BaseRequest(url);
    }

    /**
     * Create a String request.
     *
     * @param url    request url.
     * @param method request way, for example set {@link RequestMethod#POST} if is post request.
     * @return {@link Request2<String>}.
     */
    public static Request2<String> createStringRequest(String url, RequestMethod method) {
        return new BaseRequest(url, method);
    }

    /**
     * Create a JSONObject request.
     *
     * @param url request url.
     * @return {@link Request2<JSONObject>}.
     */
    public static Request2<JSONObject> createJsonObjectRequest(String url) {
        return new JsonObjectRequest(url);
    }

    /**
     * Create a JSONObject request.
     *
     * @param url    request url.
     * @param method request way, for example set {@link RequestMethod#POST} if is post request.
     * @return {@link Request2<JSONObject>}.
     */
    public static Request2<JSONObject> createJsonObjectRequest(String url, RequestMethod method) {
        return new JsonObjectRequest(url, method);
    }

    /**
     * Create a JSONArray request.
     *
     * @param url request url.
     * @return {@link Request2<JSONArray>}
     */
    public static Request2<JSONArray> createJsonArrayRequest(String url) {
        return new JsonArrayRequest(url);
    }

    /**
     * Create a JSONArray request.
     *
     * @param url    request url.
     * @param method request way, for example set {@link RequestMethod#POST} if is post request.
     * @return {@link Request2<JSONArray>}.
     */
    public static Request2<JSONArray> createJsonArrayRequest(String url, RequestMethod method) {
        return new JsonArrayRequest(url, method);
    }

    /**
     * Create a bitmap request.
     *
     * @param url request url.
     * @return {@link Request2<Bitmap>}.
     */
    public static Request2<Bitmap> createImageRequest(String url) {
        return createImageRequest(url, RequestMethod.GET);
    }

    /**
     * Create a bitmap request.
     *
     * @param url    request url.
     * @param method request way, for example set {@link RequestMethod#POST} if is post request.
     * @return {@link Request2<Bitmap>}.
     */
    public static Request2<Bitmap> createImageRequest(String url, RequestMethod method) {
        // Defaults are 1000 x 1000 at ARGB_8888 (4 bytes per pixel). A bitmap at that size takes
        // 1000 x 1000 x 4 = 4,000,000 bytes.
        return createImageRequest(url, method, 1000, 1000, Bitmap.Config.ARGB_8888, ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * Create a bitmap request.
     *
     * @param url       request url.
     * @param method    request way.
     * @param maxWidth  max width of the image.
     * @param maxHeight max height of the image.
     * @param decodeConfig the color mode of the picture.
     * @param scaleType {@link ImageView.ScaleType}, compression mode.
     * @return {@link Request2<Bitmap>}.
     */
    public static Request2<Bitmap> createImageRequest(String url, RequestMethod method, int maxWidth, int maxHeight, Bitmap.Config decodeConfig, ImageView.ScaleType scaleType) {
        return new ImageRequest(url, method, maxWidth, maxHeight, decodeConfig, scaleType);
    }

    /**
     * Create a bytes request.
     *
     * @param url request url.
     * @return {@link Request2<byte[]>}.
     */
    public static Request2<byte[]> createBytesRequest(String url) {
        return new BytesRequest(url);
    }

    /**
     * Create a bytes request.
     *
     * @param url    request url.
     * @param method request way, for example set {@link RequestMethod#POST} if is post request.
     * @return {@link Request2<byte[]>}.
     */
    public static Request2<byte[]> createBytesRequest(String url, RequestMethod method) {
        return new BytesRequest(url, method);
    }

    /**
     * Create a file download request.
     *
     * @param url      request address.
     * @param fileName file name.
     * @param isRange  whether support breakpoint continuingly.
     * @return {@link CacheableRequest}.
     */
    public static CacheableRequest createDownloadRequest(String url, final String fileName, boolean isRange) {
        // Downloads without a method default to GET.
        return createDownloadRequest(url, RequestMethod.GET, fileName, isRange);
    }

    /**
     * Create a file download request.
     *
     * @param url      request address.
     * @param method   request way.
     * @param fileName file name.
     * @param isRange  whether support breakpoint continuingly.
     * @return {@link CacheableRequest}.
     */
    public static CacheableRequest createDownloadRequest(String url, RequestMethod method, final String fileName, boolean isRange) {
        return new FileCacheRequest(url, method, fileName, isRange);
    }

    /**
     * Create a file download request.
     *
     * @param url      request address.
     * @param fileDir  download directory.
     * @param fileName file name.
     * @param isRange  whether support breakpoint continuingly.
     * @param isLoadCache   whether the cache is loaded.
     * @return {@link CacheableRequest}.
     */
    public static CacheableRequest createDownloadRequest(String url, String fileDir, String fileName, boolean isRange, boolean isLoadCache) {
        return createDownloadRequest(url, RequestMethod.GET, fileDir, fileName, isRange, isLoadCache);
    }

    /**
     * Create a file download request.
     *
     * @param url      request address.
     * @param method   request way.
     * @param fileDir  download directory.
     * @param fileName file name.
     * @param isRange  whether support breakpoint continuingly.
     * @param isLoadCache   whether the cache is loaded.
     * @return {@link CacheableRequest}.
     */
    public static CacheableRequest createDownloadRequest(String url, RequestMethod method, String fileDir, String fileName, boolean isRange, boolean isLoadCache) {
        return new FileCacheRequest(url, method, fileDir, fileName, isRange, isLoadCache);
    }

    /**
     * Initiate a synchronous request.
     *
     * @param parser {@link ResponseParser}.
     * @return {@link HttpResponse}.
     */
    public static <T> HttpResponse<T> execute(ResponseParser<T> parser) {
        // Synchronous: blocks the calling thread until the response is back.
        return SyncRequestExecutor.INSTANCE.execute(parser);
    }

    /**
     * Configuration class of NoHttp.
     */
    public static final class NoHttpConfig {

        /**
         * Connect timeout.
         */
        public int connectTimeout = 10 * 1000;
        /**
         * Read the data timeout.
         */
        public int readTimeout = 10 * 1000;
        /**
         * Http cookie.
         */
        public CookieStore cookieStore;
        /**
         * Cache.
         */
        public Cache<SyncItem> cache;
        /**
         * Network stack.
         */
        public HttpEngine networkStack;

        /**
         * Setters return this, so calls can be chained. Fields left null fall back to defaults in
         * the NoHttp constructor.
         */
        public NoHttpConfig setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public NoHttpConfig setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public NoHttpConfig setCookieStore(CookieStore cookieStore) {
            this.cookieStore = cookieStore;
            return this;
        }

        public NoHttpConfig setCache(Cache<SyncItem> cache) {
            this.cache = cache;
            return this;
        }

        public NoHttpConfig setNetworkStack(HttpEngine httpEngine) {
            this.networkStack = httpEngine;
            return this;
        }

        /**
         * These static getters dereference config, so it must be non-null. initialize always
         * passes a non-null one.
         */
        public static int getConnectTimeout(NoHttpConfig config) {
            return config.connectTimeout;
        }

        public static int getReadTimeout(NoHttpConfig config) {
            return config.readTimeout;
        }

        public static CookieStore getCookieStore(NoHttpConfig config) {
            return config.cookieStore;
        }

        /**
         * Returns a raw Cache, so the assignment in the NoHttp constructor is unchecked.
         */
        public static Cache getCache(NoHttpConfig config) {
            return config.cache;
        }

        public static HttpEngine getNetworkStack(NoHttpConfig config) {
            return config.networkStack;
        }
    }
}
