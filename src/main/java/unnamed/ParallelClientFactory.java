/*
 * Builds ParallelClient instances for the Api client-builder mechanism, passing the context,
 * looper and both connection callbacks straight to its constructor; getPriority reports two below
 * the int maximum.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

/**
 * 并行化客户端工厂类
 */
public final class ParallelClientFactory implements Api.ClientBuilder<ParallelClient> {
    @Override
    public int getPriority() {
        return Integer.MAX_VALUE - 2;
    }

    @Override
    public ParallelClient buildClient(Context context, Looper looper, ApiClient.ConnectionCallbacks
            callbacks, ApiClient.OnConnectionFailedListener listener) {
        return new ParallelClient(context, looper, callbacks, listener);
    }
}
