/*
 * Collects the session's connection statistics as comma-joined strings in records and keeps a
 * source string and two cbas flags for the user-behaviour report. recordConnection only forwards
 * to record, so both build the same entry. setBehaviorId and setInvalid come from
 * UserBehaviorInterface and only store their values. onCbasConnected and recordCbasConnected both
 * set cbasConnected to true.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the connection statistics of the session (connect and use times per server) for the
 * user-behaviour report.
 */
public class UserBehaviorRecorder implements UserBehaviorInterface
{
    /**
     * -1 until setBehaviorId is called.
     */
    public int behaviorId = -1;
    public boolean invalid;
    public boolean cbasEnabled;
    public boolean cbasConnected;
    public String source;
    /**
     * record adds to this list while holding its lock, so other code that reads it while records
     * may still arrive needs the same lock.
     */
    public final List<String> records = new ArrayList<String>();

    @Override
    public void setBehaviorId(int id)
    {
        behaviorId = id;
    }

    @Override
    public void setInvalid(boolean invalid)
    {
        this.invalid = invalid;
    }

    public void record(int event, long connectTime, long useTime, String note, String[] dns, int carrier,
                       String serverIndex, String server, int netClass, int netType)
    {
        synchronized (records)
        {
            // Eight fields in this order, e.g. event 3, connect 120, use 45, carrier 1, index "0",
            // server "h", class 2, type 5 gives "3,120,45,1,0,h,2,5".
            records.add(event + "," + connectTime + "," + useTime + "," + carrier + "," + serverIndex + "," + server
                    + "," + netClass + "," + netType);
        }
    }

    public void recordConnection(int event, long connectTime, long useTime, String note, String[] dns, int carrier,
                                 String serverIndex, String server, int netClass, int netType)
    {
        record(event, connectTime, useTime, note, dns, carrier, serverIndex, server, netClass, netType);
    }

    public void recordSource(String source)
    {
        this.source = source;
    }

    public void setCbasEnabled(boolean enabled)
    {
        cbasEnabled = enabled;
    }

    public void setCbasConnected(boolean connected)
    {
        cbasConnected = connected;
    }

    public void onCbasConnected()
    {
        cbasConnected = true;
    }

    public void recordCbasConnected()
    {
        cbasConnected = true;
    }
}
