package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One request of a chart page: its vid (the key its data comes back under), the request page
 * (1236 intraday, 1237 K-lines), its parameters (stockcode, market, ...) and the receiver of the
 * data.
 */
public class CurveRequestStruct
{
    private static final AtomicInteger nextVid = new AtomicInteger(1);

    public final int vid = nextVid.getAndIncrement();
    public int pageId;
    public final HashMap<String, String> params = new LinkedHashMap<>();
    public DataReceiver dataReceiver;
    public int techId;

    public CurveRequestStruct(int pageId, DataReceiver dataReceiver)
    {
        this.pageId = pageId;
        this.dataReceiver = dataReceiver;
    }

    public int getVid()
    {
        return vid;
    }

    public int getPageId()
    {
        return pageId;
    }

    public HashMap<String, String> getParams()
    {
        return params;
    }

    public DataReceiver getDataReceiver()
    {
        return dataReceiver;
    }

    public boolean isKline()
    {
        return ScreenOrientationUtil.isKlinePage(pageId);
    }

    public int getTechId()
    {
        return techId;
    }

    /** The request text: a line "\r\nkey=value" a parameter. */
    public String getRequestText()
    {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet())
        {
            b.append("\r\n").append(e.getKey()).append('=').append(e.getValue());
        }
        return b.toString();
    }
}
