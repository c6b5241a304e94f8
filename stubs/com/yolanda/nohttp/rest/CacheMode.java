// Stand-in for the nohttp library's CacheMode (not served by Maven Central): how CacheDispatcher
// mixes the local cache and the network. The tree's requests return it where their interface names
// RedirectHandler, so it is one: it keeps no redirect of its own and lets
// RequestExecutor follow Location.
package com.yolanda.nohttp.rest;

import unnamed.Headers;
import unnamed.NetRequest;
import unnamed.RedirectHandler;

public enum CacheMode implements RedirectHandler
{
    DEFAULT, ONLY_REQUEST_NETWORK, REQUEST_NETWORK_FAILED_READ_CACHE, NONE_CACHE_REQUEST_NETWORK, ONLY_READ_CACHE;

    @Override
    public boolean shouldUseCache(Headers headers)
    {
        return false;
    }

    @Override
    public NetRequest createRequest(Headers headers)
    {
        return null;
    }
}
