/*
 * Keeps the host white list pushed over the ad control channel in a shared static set. handleData
 * replaces the set's contents, and isWhiteListed is checked against them. A push without the list
 * key leaves the current list unchanged.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "domain_white_list" group of the pushed ad control: the hosts whose pages the app trusts.
 */
public class DomainWhiteListHandler implements ChannelListener
{
    private static final Set<String> domains = Collections.synchronizedSet(new HashSet<String>());

    @Override
    public void handleData(String data)
    {
        try
        {
            JSONArray list = new JSONObject(data).optJSONArray(AdControlManager.domainWhiteListKey);
            if (list != null)
            {
                // The new list is built outside the lock, so a parse error partway through
                // discards it and keeps the old list whole.
                Set<String> fresh = new HashSet<String>();
                for (int i = 0; i < list.length(); i++)
                {
                    fresh.add(list.getString(i));
                }
                // Clearing and refilling under the set's own lock keeps the two steps together for
                // other code that locks on the set.
                synchronized (domains)
                {
                    domains.clear();
                    domains.addAll(fresh);
                }
            }
        }
        catch (JSONException e)
        {
            Logger4.info("AM_ADS", "white list: " + e);
        }
    }

    /** Whether the host is on the pushed white list. */
    public static boolean isWhiteListed(String host)
    {
        // The match is exact: a subdomain of a listed host is not accepted, and a null host is
        // rejected.
        return host != null && domains.contains(host);
    }
}
