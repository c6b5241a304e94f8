// Stand-in for the Mobvoi location SDK's task (obfuscated, not served by Maven Central): run on
// the location service's connection (executeOn, or execute on a client); a failed status gives its
// result, by default the status itself.
package unnamed;

import android.os.RemoteException;

import com.mobvoi.android.common.api.Status;

public abstract class StatusTask
{
    public ApiResult createFailedResult(Status status)
    {
        return createResult(status);
    }

    public StatusResult createResult(Status status)
    {
        return status;
    }

    public void execute(w61.b client) throws RemoteException
    {
        executeOn(client);
    }

    public void executeOn(RemoteApi.Connection connection) throws RemoteException
    {
    }
}
