/*
 * Base for a single server connection: subclasses implement opening, closing and sending, while
 * this class keeps the connection's type, server, status, auth flag, random value, handshake state
 * and the two listeners that subclasses report to. The getters and setters only read and write
 * these fields; none of them opens or closes anything.
 */
package unnamed;

import com.evtanix.middleware.session.model.SessionHandleShakeModel;

/**
 * One connection to a server. Status goes to the status listener (4 connected, 7 closed, 8
 * connect failed); events to the data listener (9 connection broken); each reply packet to
 * onDataReceived.
 */
public abstract class Session
{
    public static final int STATUS_CONNECTED = 4;
    public static final int STATUS_CLOSED = 7;
    public static final int STATUS_CONNECT_FAIL = 8;
    public static final int EVENT_BROKEN = 9;
    /** A reply waited for longer than this counts as a timed-out session. */
    public static final long ACK_TIMEOUT = 20000L;

    public int sessionType;
    public ServerEntry serverInfo;
    public int sessionStatus;
    public boolean authState;
    public int random;
    public int handShakeState;
    public SessionHandleShakeModel handShakeModel;
    public SessionDataListener dataListener;
    public SessionStatusListener statusListener;
    /**
     * Zero or less means no reply is awaited; otherwise the time, in milliseconds, at which
     * waiting began.
     */
    public long waitingSince;

    public Session(int sessionType, ServerEntry serverInfo)
    {
        this.sessionType = sessionType;
        this.serverInfo = serverInfo;
    }

    public abstract void openSession();

    public abstract void closeSession();

    public abstract void send(byte[] data, boolean waitAck, int frameId, int packageId);

    public int getSessionType()
    {
        return sessionType;
    }

    public int getSessionStatus()
    {
        return sessionStatus;
    }

    public ServerEntry getServerInfo()
    {
        return serverInfo;
    }

    public String getConnectedIP()
    {
        // Null when no server is set.
        return serverInfo == null ? null : serverInfo.getIp();
    }

    public boolean isTimeOut()
    {
        long since = waitingSince;
        // Example: waiting since 1,000 and now 21,001 gives 20,001 > 20,000, a timeout; at exactly
        // 20,000 elapsed it is not yet one. A waitingSince of 0 never times out.
        return since > 0 && System.currentTimeMillis() - since > ACK_TIMEOUT;
    }

    public void setAuthState(boolean authed)
    {
        authState = authed;
    }

    /**
     * Reads the flag set by setAuthState or onAuthSuccess.
     */
    public boolean getAuthSate()
    {
        return authState;
    }

    /**
     * Same effect as setAuthState(true); nothing else changes.
     */
    public void onAuthSuccess()
    {
        authState = true;
    }

    public void setRamdom(int random)
    {
        this.random = random;
    }

    public int getRamdom()
    {
        return random;
    }

    public boolean isSupportBase64Encode()
    {
        // False until a handshake model is set, whatever that model would report.
        return handShakeModel != null && handShakeModel.isSupportBase64();
    }

    public void setSessionHandleShakeState(int state)
    {
        handShakeState = state;
    }

    public void setHandleShakeSeesionModel(SessionHandleShakeModel model)
    {
        handShakeModel = model;
    }

    public void setSessionDataListener(SessionDataListener listener)
    {
        dataListener = listener;
    }

    public void setSessionStatusListener(SessionStatusListener listener)
    {
        statusListener = listener;
    }
}
