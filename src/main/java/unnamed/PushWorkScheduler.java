package unnamed;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.evtanix.service.push.toolbox.IPushWorker;

import java.util.concurrent.TimeUnit;

/**
 * 推送调度器
 */
public class PushWorkScheduler {
    public static PushWorkScheduler instance;

    public static PushWorkScheduler getInstance() {
        if (instance == null) {
            instance = new PushWorkScheduler();
        }
        return instance;
    }

    public void startPushWork() {
        PushLogger.log("WorkerManager -> startPushWork()");
        // Constraints.NONE lets the work run without network, charging or idle requirements.
        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(IPushWorker.class, 30, TimeUnit.SECONDS)
                .setConstraints(Constraints.NONE)
                .addTag("PeriodWork")
                .build();

        // With KEEP, if unique work named "PeriodWork" is already enqueued, this request is
        // dropped, so repeated calls neither duplicate nor restart the schedule.
        WorkManager
                .getInstance()
                .enqueueUniquePeriodicWork("PeriodWork", ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);
    }
}
