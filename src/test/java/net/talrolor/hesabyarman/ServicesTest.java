/*
 * Runs MyService and MyService_Rebot through create, start and destroy. It checks the text of the
 * foreground notification each one posts, and that destroying either service starts the other.
 * text reads the last foreground notification's text from the service's shadow. MyService shows
 * date_start. MyService_Rebot shows date_end, or date_start when no date_end is saved.
 */
package net.talrolor.hesabyarman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class ServicesTest extends AppTestBase {

    private static String text(ServiceController<? extends Service> service) {
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void servicesShowTheTimesAndRestartEachOther() {
        pref("date_start", "پنجشنبه 26 آذر 1405 ساعت 18:40:05");
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        // isServiceRunning is a static flag that is set while the service runs and cleared on
        // destroy. MyWorker reads it after a boot.
        assertTrue(MyService.isServiceRunning);
        assertEquals("زمان ورودتان پنجشنبه 26 آذر 1405 ساعت 18:40:05", text(service));
        service.destroy();
        assertFalse(MyService.isServiceRunning);
        // Destroying MyService starts MyService_Rebot.
        assertEquals(MyService_Rebot.class.getName(), nextService());

        // without a saved last activity, the start time shows
        ServiceController<MyService_Rebot> rebot = Robolectric.buildService(MyService_Rebot.class).create().startCommand(0, 1);
        assertEquals("آخرین فعالیت تان پنجشنبه 26 آذر 1405 ساعت 18:40:05", text(rebot));
        rebot.destroy();
        // Destroying MyService_Rebot starts MyService again, which closes the cycle.
        assertEquals(MyService.class.getName(), nextService());
    }

    @Test
    public void rebotShowsTheLastActivity() {
        // When both times are saved, date_end is the one shown.
        pref("date_start", "start");
        pref("date_end", "جمعه 27 آذر 1405 ساعت 09:00:00");
        ServiceController<MyService_Rebot> rebot = Robolectric.buildService(MyService_Rebot.class).create().startCommand(0, 1);
        assertEquals("آخرین فعالیت تان جمعه 27 آذر 1405 ساعت 09:00:00", text(rebot));
    }
}
