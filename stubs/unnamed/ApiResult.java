// Stand-in for the Mobvoi wearable SDK's call result type (obfuscated, not served by Maven
// Central): every result carries the status of its call.
package unnamed;

import com.mobvoi.android.common.api.Status;

public interface ApiResult
{
    Status getStatus();
}
