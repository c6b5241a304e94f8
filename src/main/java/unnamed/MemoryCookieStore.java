/*
 * Every call is passed straight to a cookie store created by a new java.net.CookieManager, so
 * cookies live only as long as this object and are never written to disk. The constructor ignores
 * its context.
 */
package unnamed;

import android.content.Context;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * Cookies kept in memory for the life of the process.
 */
public class MemoryCookieStore implements CookieStore
{
    /**
     * A no-argument CookieManager starts with an empty in-memory store. Each MemoryCookieStore
     * therefore has its own cookies, and two instances do not see each other's.
     */
    private final CookieStore store = new CookieManager().getCookieStore();

    public MemoryCookieStore(Context context)
    {
    }

    @Override
    public void add(URI uri, HttpCookie cookie)
    {
        store.add(uri, cookie);
    }

    @Override
    public List<HttpCookie> get(URI uri)
    {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies()
    {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs()
    {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie)
    {
        return store.remove(uri, cookie);
    }

    @Override
    public boolean removeAll()
    {
        return store.removeAll();
    }
}
