package com.garvovio.app.telemetry;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import kotlin.coroutines.Continuation;

/**
 * Heartbeat worker. While telemetry is enabled each run posts one "heartbeat" ping via [Telemetry];
 * a failed post is reported with a different result than a successful or skipped run.
 */
public final class HeartbeatWorker extends CoroutineWorker {
    public HeartbeatWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Object doWork(Continuation continuation) {
        Telemetry telemetry = Telemetry.INSTANCE;
        // The ping is sent only while telemetry is enabled. A disabled run returns the same success
        // result as a successful post, and only a false return from postBlocking$app yields retry.
        if (telemetry.getEnabled() && !telemetry.postBlocking$app("heartbeat")) {
            return ListenableWorker.Result.retry();
        }
        return ListenableWorker.Result.success();
    }
}
