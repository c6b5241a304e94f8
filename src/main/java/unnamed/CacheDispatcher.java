/*
 * Resolves a request against a keyed cache and the network, according to the request's cache mode,
 * then writes the network outcome back into the cache. execute looks up the stored SyncItem by
 * cache key first. It then serves that entry, makes a network call through RequestExecutor, or
 * does both. Each network path reads the body into bytes and closes the response. In DEFAULT and
 * REQUEST_NETWORK_FAILED_READ_CACHE modes, updateCacheHeaders adds conditional headers from the
 * stored entry before the call. saveResponseToCache then turns a 304 into the stored data, or
 * writes the new bytes and headers into the store.
 */
package unnamed;

import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.rest.CacheMode;

import java.io.IOException;

public class CacheDispatcher {

    /**
     * Cache manager.
     */
    public Cache<SyncItem> cacheStore;
    /**
     * Network Agent.
     */
    public RequestExecutor networkHelper;

    /**
     * Wraps the given engine in a new RequestExecutor, so every network call made by execute goes
     * through that engine.
     */
    public CacheDispatcher(Cache<SyncItem> cacheStore, HttpEngine heart) {
        this.cacheStore = cacheStore;
        this.networkHelper = new RequestExecutor(heart);
    }

    /**
     * Cache hits return early with true as the third constructor argument and no exception.
     * Network results pass exception != null there instead. Only results built from a network call
     * reach saveResponseToCache.
     */
    public CacheResult execute(ParserBase request) {
        CacheMode cacheMode = request.getCacheMode();
        String cacheKey = request.getCacheKey();

        CacheResult cacheResult = null;
        // The entry is looked up before the switch even in ONLY_REQUEST_NETWORK mode, because
        // saveResponseToCache needs it to choose between refreshing an existing entry and creating
        // a new one.
        SyncItem cache = this.cacheStore.get(cacheKey);

        switch (cacheMode) {
            // This branch leaves the request's conditional headers as they are.
            case ONLY_REQUEST_NETWORK: {// Request network.
                HttpResult response = networkHelper.execute(request);

                byte[] body = null;
                Exception exception = response.getException();
                // The body is read only when the executor reported no exception and supplied a
                // stream. A read failure becomes the result's exception, and body stays null.
                if (exception == null && response.getInputStream() != null) {
                    try {
                        body = FileUtils.toByteArray(response.getInputStream());
                    } catch (IOException e) {
                        exception = e;
                    }
                }
                // The response is closed on every path, including after a failed read, before the
                // result is built.
                FileUtils.closeQuietly(response);

                cacheResult = new CacheResult(response.getHeaders(), body, exception != null, exception);
                break;
            }
            case DEFAULT: {
                // getSequence is compared with the current time in milliseconds as an expiry. An
                // entry whose sequence is 1000 ms ahead of now is returned directly, with no
                // network call and no store write.
                if (cache != null && cache.getSequence() > System.currentTimeMillis()) {
                    return new CacheResult(cache.getInfo(), cache.getData(), true, null);
                } else {
                    // For an expired or missing entry, validators from the stored headers let the
                    // server answer 304, which saveResponseToCache replaces with the stored body.
                    updateCacheHeaders(request, cache);

                    HttpResult response = networkHelper.execute(request);

                    byte[] body = null;
                    Exception exception = response.getException();
                    if (exception == null && response.getInputStream() != null) {
                        try {
                            body = FileUtils.toByteArray(response.getInputStream());
                        } catch (IOException e) {
                            exception = e;
                        }
                    }
                    FileUtils.closeQuietly(response);

                    cacheResult = new CacheResult(response.getHeaders(), body, exception != null, exception);
                }
                break;
            }
            case REQUEST_NETWORK_FAILED_READ_CACHE: {// First request network, network failed read cache.
                updateCacheHeaders(request, cache);

                HttpResult response = networkHelper.execute(request);

                byte[] body = null;
                Exception exception = response.getException();
                if (exception == null && response.getInputStream() != null) {
                    try {
                        body = FileUtils.toByteArray(response.getInputStream());
                    } catch (IOException e) {
                        exception = e;
                    }
                }
                FileUtils.closeQuietly(response);

                cacheResult = new CacheResult(response.getHeaders(), body, exception != null, exception);
                // If the network call failed and an entry exists, the stored data is returned and
                // saveResponseToCache is skipped. Without an entry the failed result falls through
                // unchanged, because saveResponseToCache ignores results that carry an exception.
                if (cacheResult.getException() != null && cache != null)
                    return new CacheResult(cache.getInfo(), cache.getData(), true, null);
                break;
            }
            case NONE_CACHE_REQUEST_NETWORK: {// First read cache, cache failed request network.
                // Any stored entry is served whatever its sequence, so expiry is not checked in
                // this mode.
                if (cache != null)
                    return new CacheResult(cache.getInfo(), cache.getData(), true, null);
                else {
                    HttpResult response = networkHelper.execute(request);

                    byte[] body = null;
                    Exception exception = response.getException();
                    if (exception == null && response.getInputStream() != null) {
                        try {
                            body = FileUtils.toByteArray(response.getInputStream());
                        } catch (IOException e) {
                            exception = e;
                        }
                    }
                    FileUtils.closeQuietly(response);

                    cacheResult = new CacheResult(response.getHeaders(), body, exception != null, exception);
                }
                break;
            }
            case ONLY_READ_CACHE: {// Only read cache.
                // Never touches the network. A missing entry yields a NotFoundCacheError carried
                // in the result rather than thrown.
                if (cache == null)
                    return new CacheResult(null, null, true,
                            new NotFoundCacheError("The cache mode is ONLY_READ_CACHE, but Did not find the cache."));
                else
                    return new CacheResult(cache.getInfo(), cache.getData(), true, null);
            }
        }
        return saveResponseToCache(cacheKey, cache, cacheResult);
    }

    /**
     * Set the cache validation headers on the request.
     */
    private void updateCacheHeaders(ParserBase request, SyncItem cache) {
        // Without a stored entry both validators are removed, so the server is not asked for a 304
        // that no stored body could answer.
        if (cache == null) {
            request.getHeaders().remove("If-None-Match");
            request.getHeaders().remove("If-Modified-Since");
        } else {
            Headers cacheHeaders = cache.getInfo();

            String eTag = cacheHeaders.getETag();
            if (eTag != null)
                request.getHeaders().set("If-None-Match", eTag);

            long lastModified = cacheHeaders.getLastModified();
            // A last-modified value of zero or below counts as absent, and no If-Modified-Since is
            // sent.
            if (lastModified > 0)
                request.getHeaders().set("If-Modified-Since", HeaderUtils.formatDate(lastModified));
        }
    }

    /**
     * Results with an exception pass through untouched. A 304 with an entry takes the stored
     * headers and body, and a 304 without one gets an empty body. Any other response with a body
     * creates an entry via HeaderUtils or refreshes the existing entry's sequence, headers and
     * data.
     */
    private CacheResult saveResponseToCache(String cacheKey, SyncItem cache, CacheResult cacheResult) {
        if (cacheResult.getException() == null) {
            Headers responseHeaders = cacheResult.getHeaders();
            byte[] responseBytes = cacheResult.getData();

            if (responseHeaders.getResponseCode() == 304) {
                if (cache == null)
                    responseBytes = new byte[0];
                else {
                    cacheResult.setFromCache(true);

                    responseHeaders = cache.getInfo();
                    // This changes the stored Headers object itself, so the entry put back below
                    // also carries ResponseCode 304.
                    responseHeaders.set("ResponseCode", Integer.toString(304));

                    responseBytes = cache.getData();
                }
            } else {
                // A null body leaves an existing entry unchanged, though it is still put back
                // under the key below.
                if (responseBytes != null) {
                    if (cache == null) {
                        cache = HeaderUtils.createSyncItem(responseHeaders, responseBytes);
                    } else {
                        // The new expiry comes from the response headers and replaces the old
                        // sequence before the headers are applied.
                        cache.setSequence(HeaderUtils.parseCacheTime(responseHeaders));

                        Headers cacheHeaders = cache.getInfo();
                        // The response headers are applied to the stored Headers object in place,
                        // so the entry keeps the same Headers instance.
                        cacheHeaders.setAll(responseHeaders);

                        cache.setData(responseBytes);
                    }
                }
            }

            // cache is null here only when no entry existed and the response gave no body to build
            // one. Otherwise the entry is rewritten under the same key, even after a 304.
            if (cache != null)
                cacheStore.put(cacheKey, cache);

            // The caller receives the chosen bytes and headers, so a 304 reaches it as the stored
            // body.
            cacheResult.setData(responseBytes);
            cacheResult.setHeaders(responseHeaders);
        }
        return cacheResult;
    }
}
