package com.garvovio.app.telemetry;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import g8.h_2;
import g8.q_2;
import g8.r_2;

import kotlin.coroutines.Continuation;

/**
 * Heartbeat worker. While telemetry is enabled each run posts one "heartbeat" ping via [Telemetry];
 * a failed post is reported with a different result than a successful or skipped run.
 */
public final class HeartbeatWorker extends CoroutineWorker {
    public static final int $stable = 8;

    public HeartbeatWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Object doWork(Continuation $completion) {
        Telemetry telemetry = Telemetry.INSTANCE;
        // The ping is sent only while telemetry is enabled. A disabled run returns the same r_2
        // result as a successful post, and only a false return from postBlocking$app yields q_2.
        if (telemetry.getEnabled() && !telemetry.postBlocking$app("heartbeat")) {
            return new q_2();
        }
        h_2 empty = h_2.b;
        return new r_2(empty);
    }
}
