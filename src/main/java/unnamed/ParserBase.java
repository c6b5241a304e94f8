package unnamed;

import com.yolanda.nohttp.rest.CacheMode;

/**
 * A request that CacheDispatcher can answer from its cache: cache key and cache mode.
 */
public interface ParserBase extends NetRequest
{
    ParserBase setCacheMode(CacheMode cacheMode);

    String getCacheKey();

    CacheMode getCacheMode();

    ParserBase setCacheKey(String key);
}
