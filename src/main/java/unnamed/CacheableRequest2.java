/*
 * Carries a cache key and a cache mode on top of a request. Both setters return the request itself
 * so calls can be chained. The key falls back to the request URL while none is set.
 */
package unnamed;

import android.text.TextUtils;

import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.CacheMode;

public abstract class CacheableRequest2 extends BaseRequest implements ParserBase {

	public String cacheKey;
	public CacheMode cacheMode = CacheMode.DEFAULT;

	public CacheableRequest2(String url) {
		this(url, RequestMethod.GET);
	}

	public CacheableRequest2(String url, RequestMethod requestMethod) {
		super(url, requestMethod);
	}

	@Override
	public ParserBase setCacheMode(CacheMode cacheMode) {
		this.cacheMode = cacheMode;
		return this;
	}

	@Override
	public String getCacheKey() {
		// A null or empty key counts as unset, so url() is used instead; calling setCacheKey("")
		// therefore makes the URL the key again.
		return TextUtils.isEmpty(cacheKey) ? url() : cacheKey;
	}

	@Override
	public CacheMode getCacheMode() {
		return cacheMode;
	}

	@Override
	public ParserBase setCacheKey(String key) {
		this.cacheKey = key;
		return this;
	}
}
