package unnamed;

import com.evtanix.middleware.param.ParamEnum;

/**
 * Starts request texts: empty, or with a first keyed line (callers use several names).
 */
public class RequestFactory
{
    public static RequestPacket create()
    {
        return new RequestPacket();
    }

    public static RequestPacket newPacket()
    {
        return create();
    }

    public static RequestPacket create(ParamEnum param, Object value)
    {
        return create().line(param.key, value);
    }

    public static RequestPacket createWithParam(ParamEnum param, int value)
    {
        return create(param, value);
    }

    public static RequestPacket createWithInt(ParamEnum param, int value)
    {
        return create(param, value);
    }

    public static RequestPacket createWithString(ParamEnum param, String value)
    {
        return create(param, value);
    }

    public static RequestPacket createRequest(ParamEnum param, int value)
    {
        return create(param, value);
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
