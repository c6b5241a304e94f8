package com.evtanix.middleware.session.model;

/**
 * The JSON a server may send with its handshake answer, e.g. {"supportBase64":true}.
 */
public class SessionHandleShakeModel
{
    public boolean supportBase64;

    public boolean isSupportBase64()
    {
        return supportBase64;
    }
}
