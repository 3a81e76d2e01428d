package net.talrolor.hesabyarman;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Queued by MyReceiver after a reboot. Starts MyService again when it is not running, so the two
 * services' restart cycle goes on.
 */
public class MyWorker extends Worker {

    public MyWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        if (!MyService.isServiceRunning) {
            Intent serviceIntent = new Intent(getApplicationContext(), MyService.class);
            ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
        }
        return Result.success();
    }
}
