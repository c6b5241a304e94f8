// Stand-in for the Mobvoi wearable SDK's failed result (obfuscated, not served by Maven Central):
// a result with only the status that failed it.
package unnamed;

import com.mobvoi.android.common.api.Status;

public class FailedResult implements ApiResult
{
    private final Status status;

    public FailedResult(Status status)
    {
        this.status = status;
    }

    @Override
    public Status getStatus()
    {
        return status;
    }
}
