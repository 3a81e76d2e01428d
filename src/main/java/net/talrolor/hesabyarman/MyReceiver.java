/*
 * On every broadcast it receives, enqueues a new one-time WorkManager request that runs MyWorker.
 * The intent's action and extras are not checked, so each delivery queues a separate run.
 */
package net.talrolor.hesabyarman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class MyReceiver extends BroadcastReceiver {
    public String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive called");
        WorkManager mr = WorkManager.getInstance(context);

        // build a one-time work request for MyWorker
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(MyWorker.class).build();

        // enqueue the request
        mr.enqueue(workRequest);
    }
}
