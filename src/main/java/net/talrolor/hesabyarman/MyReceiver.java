package net.talrolor.hesabyarman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import b.a0.g0.a0.d_2;
import b.a0.g0.a0.v.c_2;
import b.a0.g0.g_2;
import b.a0.g0.r;
import b.a0.g0.z.t;
import b.a0.o;
import b.a0.q;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Each broadcast builds a fresh one-time request for MyWorker and hands it to the work queue.
 */
public class MyReceiver extends BroadcastReceiver {
    public String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive called");
        r mr = r.a(context);

        // build a one-time work request for MyWorker
        q.a_2 builder = new q.a_2(MyWorker.class);
        // Both checks run before the request is built, so an invalid combination fails here with
        // IllegalArgumentException.
        if (builder.a && Build.VERSION.SDK_INT >= 23 && builder.c.j.c) {
            throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job");
        }
        t workSpec = builder.c;
        if (workSpec.q && Build.VERSION.SDK_INT >= 23 && workSpec.j.c) {
            throw new IllegalArgumentException("Cannot run in foreground with an idle mode constraint");
        }
        q workRequest = new q(builder);
        // After building, the builder gets a new id and a copied spec, so any later use of it does
        // not change workRequest.
        builder.b = UUID.randomUUID();
        builder.c = new t(builder.c);
        builder.c.a = builder.b.toString();

        // enqueue the request unless it was already enqueued
        List<q> requests = Collections.singletonList(workRequest);
        if (requests.isEmpty()) {
            throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
        }
        g_2 continuation = new g_2(mr, requests);
        // A continuation already marked as enqueued is not run again. Only a log line is written.
        if (!continuation.h) {
            d_2 enqueueRunnable = new d_2(continuation);
            ((c_2) continuation.a.d).a.execute(enqueueRunnable);
            continuation.i = enqueueRunnable.c;
        } else {
            o.c().f(g_2.j, String.format("Already enqueued work ids (%s)", TextUtils.join(", ", continuation.e)));
        }
    }
}
