package unnamed;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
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
        // Periodic work runs at most every 15 minutes, so the work is one-time, 30 seconds ahead,
        // and the push service calls this again at each heartbeat that the work sends.
        // Constraints.NONE lets the work run without network, charging or idle requirements.
        OneTimeWorkRequest periodicWorkRequest = new OneTimeWorkRequest.Builder(IPushWorker.class)
                .setInitialDelay(30, TimeUnit.SECONDS)
                .setConstraints(Constraints.NONE)
                .addTag("PeriodWork")
                .build();

        // With REPLACE, work named "PeriodWork" that is still enqueued or running gives way to this
        // request, so repeated calls never duplicate the schedule.
        WorkManager
                .getInstance()
                .enqueueUniqueWork("PeriodWork", ExistingWorkPolicy.REPLACE, periodicWorkRequest);
    }
}
