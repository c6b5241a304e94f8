/*
 * Runnable that finishes the Activity given to its constructor, wherever a Runnable is accepted.
 */
package unnamed;

import android.app.Activity;

public final class FinishActivityRunnable implements Runnable {
    public final Activity activity;

    public FinishActivityRunnable(Activity dashboardActivity) {
        this.activity = dashboardActivity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
