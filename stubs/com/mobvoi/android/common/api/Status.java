// Stand-in for the Mobvoi wearable SDK's call status (Status), which Maven Central does not serve:
// a status code (0 = done); a status is itself the result of a call that gives nothing else.
package com.mobvoi.android.common.api;

import unnamed.StatusResult;

public class Status implements StatusResult
{
    public static final int SUCCESS = 0;
    /** No watch is paired or reachable. */
    public static final int NO_DEVICE = 17;

    public final int code;

    public Status(int code)
    {
        this.code = code;
    }

    @Override
    public Status getStatus()
    {
        return this;
    }

    @Override
    public String toString()
    {
        return "Status{code=" + code + "}";
    }
}
