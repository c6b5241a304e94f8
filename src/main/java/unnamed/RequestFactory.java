package unnamed;

import com.evtanix.middleware.param.ParamEnum;

/**
 * Starts request texts: empty, or with a first keyed line.
 */
public class RequestFactory
{
    public static RequestPacket create()
    {
        return new RequestPacket();
    }

    public static RequestPacket create(ParamEnum param, Object value)
    {
        return create().line(param.key, value);
    }

    /** A request of the fields ids[i] = values[i]. */
    public static RequestPacket build(int[] ids, String[] values)
    {
        RequestPacket packet = create();
        for (int i = 0; i < ids.length; i++)
        {
            packet.put(ids[i], values[i]);
        }
        return packet;
    }
}
