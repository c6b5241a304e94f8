package com.evtanix.service.push.toolbox;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.PushEnv;
import unnamed.PushIntents;
import unnamed.PushLogger;

/**
 * The periodic push work: a heartbeat to the push service, which also brings a lost link back.
 */
public class IPushWorker extends Worker
{
    public IPushWorker(@NonNull Context context, @NonNull WorkerParameters params)
    {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork()
    {
        PushLogger.log("IPushWorker -> heartbeat");
        PushEnv.getContext().startService(PushIntents.buildHeartbeatIntent());
        return Result.success();
    }
}
