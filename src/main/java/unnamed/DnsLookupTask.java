/*
 * Resolves a host to its textual IP addresses wherever run() is called, and keeps them for
 * getResult. The volatile field lets another thread read what run() stored.
 */
package unnamed;

import java.net.InetAddress;

/**
 * Resolves a host name to its IP addresses on the thread that runs it.
 */
public class DnsLookupTask implements Runnable
{
    private final String host;
    private volatile String[] result;

    public DnsLookupTask(String host)
    {
        this.host = host;
    }

    @Override
    public void run()
    {
        try
        {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            String[] ips = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++)
            {
                ips[i] = addresses[i].getHostAddress();
            }
            result = ips;
        }
        catch (Exception e)
        {
            // Any lookup failure stores null, the same value getResult returns before run() has
            // finished, so a caller can't tell these apart.
            result = null;
        }
    }

    public String[] getResult()
    {
        return result;
    }
}
