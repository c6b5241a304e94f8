package unnamed;

/**
 * The broker id (qsid) and trade id (wtid) of a trade session.
 */
public class SessionInfo
{
    public String qsid;
    public String wtid;

    public SessionInfo(String qsid, String wtid)
    {
        this.qsid = qsid;
        this.wtid = wtid;
    }
}
