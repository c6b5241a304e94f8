/*
 * Holds one server's address, flags and list position; equality and hashing use only ip and port,
 * so two entries with other names, flags or types but the same address count as one, for example
 * in a hash set.
 */
package unnamed;

/**
 * One server of the server list: name, ip (or host name) and port, VIP flag, the net (carrier)
 * it serves and its type (1 = CBAS).
 */
public class ServerEntry
{
    public String name;
    public String ip;
    public int port;
    public boolean vip;
    public int netType;
    public int serverType;
    public int index;

    public ServerEntry(String name, String ip, int port, boolean vip, int netType, int serverType)
    {
        this.name = name;
        this.ip = ip;
        this.port = port;
        this.vip = vip;
        this.netType = netType;
        this.serverType = serverType;
    }

    public String getName()
    {
        return name;
    }

    public String getIp()
    {
        return ip;
    }

    /**
     * getHost, getAddress and getDomain all return the ip field unchanged.
     */
    public String getHost()
    {
        return ip;
    }

    public String getAddress()
    {
        return ip;
    }

    public String getDomain()
    {
        return ip;
    }

    public int getPort()
    {
        return port;
    }

    public boolean isVip()
    {
        return vip;
    }

    public int getNetType()
    {
        return netType;
    }

    /**
     * Same value as getNetType.
     */
    public int getCarrierType()
    {
        return netType;
    }

    public int getServerType()
    {
        return serverType;
    }

    /** The session a server is for: 1 for a CBAS server, else 0 (main). */
    public int getSessionType()
    {
        return serverType == 1 ? 1 : 0;
    }

    /**
     * getId and getIndex both return index, which is 0 until setIndex sets it.
     */
    public int getId()
    {
        return index;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public boolean equalsTo(ServerEntry other)
    {
        // Matches on port and ip only; a null ip never matches.
        return other != null && port == other.port && ip != null && ip.equals(other.ip);
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof ServerEntry && equalsTo((ServerEntry) other);
    }

    @Override
    public int hashCode()
    {
        // Example: a null ip with port 80 hashes to 80; equal entries share ip and port, so their
        // hashes match.
        return (ip == null ? 0 : ip.hashCode()) * 31 + port;
    }

    @Override
    public String toString()
    {
        return name + "(" + ip + ":" + port + ")";
    }
}
