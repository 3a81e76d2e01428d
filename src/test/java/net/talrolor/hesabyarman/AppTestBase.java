/*
 * Base for the app's Robolectric tests. It holds the running Application and helpers that read and
 * write the app's string prefs, advance the main looper's clock, and read the activities and
 * services the code under test started or stopped. It also gives the media player the app's sounds
 * and grants storage permissions. Robolectric keeps started and stopped intents in queues, and
 * each next-style helper removes one entry. So the order of calls in a test must follow the order
 * in which the app started things.
 */
package net.talrolor.hesabyarman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What the tests share: the app, its prefs file, and the device's parts that they set. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();

    protected String pref(String key) {
        // Mode 0 is MODE_PRIVATE. A missing key reads as null, which tests use to check that a key
        // was never written.
        return app.getSharedPreferences("myPrfes", 0).getString(key, null);
    }

    protected void pref(String key, String value) {
        // commit writes synchronously, so the value is stored before the activity or service under
        // test reads it.
        app.getSharedPreferences("myPrfes", 0).edit().putString(key, value).commit();
    }

    protected static void idleFor(long millis) {
        // Runs the main-looper tasks due within the next millis of looper time. idleFor(0) runs
        // only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The class that the activity started next, or null. */
    protected static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Removes the entry from the activity's queue, so a second call returns the next started
        // activity or null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The exit from the panel or the offline screen: app off, MyService stopped, home 650 ms later. */
    protected void assertExitedHome(Activity activity) {
        assertEquals("off", pref("run_app"));
        // The exit must have stopped MyService, so the caller has to create MyService beforehand.
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Right after the click nothing is started yet. The home intent appears only once 650 ms
        // of looper time have run, which checks the delay.
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(650);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    protected String nextService() {
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    /** The device can play the app's sound files. */
    protected void sounds() {
        // Robolectric's media player needs media info for each data source it is given. Each of
        // the two raw sounds is registered with a 500 ms duration and no preparation delay.
        for (int id : new int[]{R.raw.click, R.raw.login}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
    }

    protected void grantStorage() {
        // With both rights granted, MainActivity's start asks for no permission, so no request
        // takes the first place in next(activity).
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
