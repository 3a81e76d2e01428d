/*
 * Checks that a boot-completed broadcast ends with MyService started, by way of the receiver
 * queuing MyWorker. The test sets up WorkManager through the startup provider, clears MyService's
 * running flag and sends the broadcast. Because the work runs on WorkManager's own threads, it
 * then polls for the started service.
 */
package net.talrolor.hesabyarman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BootTest extends AppTestBase {

    @Test
    public void bootQueuesTheWorkerThatStartsMyService() throws InterruptedException {
        // the host starts the manifest's provider, which starts WorkManager
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // A true value left by another test would make MyWorker skip the start.
        MyService.isServiceRunning = false;
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

        // WorkManager runs the request on its own threads
        Intent started = null;
        // Polls up to 100 times, 100 ms apart, which is about ten seconds. Each round runs the due
        // main-looper tasks and takes the next started service.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(100);
            idleFor(0);
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
    }
}
