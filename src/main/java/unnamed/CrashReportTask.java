/*
 * Hands the stored throwable to UPAgent.a, but only after two UPAgent checks pass. Any throwable
 * raised while reporting is swallowed, so running this task never throws.
 */
package unnamed;

import com.unionpay.sdk.UPAgent;

public final class CrashReportTask implements Runnable {
	public CrashReportTask(final Throwable throwable) {
		this.throwable = throwable;
	}

	@Override
	public final void run() {
		try {
			if (!UPAgent.k())
				return;

			if (UPAgent.l() == null)
				return;

			UPAgent.a(this.throwable, true);
		} catch (final Throwable t) {

			return;
		}
	}

	public final Throwable throwable;
}
