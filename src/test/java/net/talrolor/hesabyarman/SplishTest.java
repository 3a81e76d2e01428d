/*
 * Checks the splash screen. On setup it saves the start time and starts MyService; after a delay
 * it turns run_app on and opens MainActivity. today and assertToday are shared with BridgeTest to
 * check saved times against the current date.
 */
package net.talrolor.hesabyarman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplishTest extends AppTestBase {

    /** The Jalali form of today, up to the time: "پنجشنبه 26 آذر 1405 ساعت ". */
    static String today() {
        Calendar now = Calendar.getInstance();
        // Only year, month and day are passed, so the converted date holds no time of day.
        JalaliCalendar date = new JalaliCalendar(new GregorianCalendar(now.get(Calendar.YEAR),
                now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)));
        return date.getDayOfWeekDayMonthString() + " " + date.getYear() + " ساعت ";
    }

    static void assertToday(String saved) {
        // The saved text must be today's prefix, matched literally, followed by a two-digit hours,
        // minutes and seconds time.
        assertTrue(saved, Pattern.matches(Pattern.quote(today()) + "\\d\\d:\\d\\d:\\d\\d", saved));
    }

    @Test
    public void savesTheStartStartsTheServiceThenOpensMain() {
        splish activity = Robolectric.buildActivity(splish.class).setup().get();
        assertToday(pref("date_start"));
        assertEquals(MyService.class.getName(), nextService());
        // Before the delay nothing has opened and run_app has not been written.
        assertNull(next(activity));
        assertNull(pref("run_app"));

        // After 1200 ms of looper time, run_app is on and MainActivity is open, so the delay fits
        // within that time.
        idleFor(1200);
        assertEquals("on", pref("run_app"));
        assertEquals(MainActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }
}
