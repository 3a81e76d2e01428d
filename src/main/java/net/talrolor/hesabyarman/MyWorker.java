package net.talrolor.hesabyarman;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getApplicationContext().startForegroundService(serviceIntent);
            } else {
                getApplicationContext().startService(serviceIntent);
            }
        }
        return Result.success();
    }
}
