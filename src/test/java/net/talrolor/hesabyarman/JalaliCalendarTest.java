/*
 * Checks JalaliCalendar against known Gregorian dates: a mid-year date, the last days of a leap
 * and a common Jalali year, a Gregorian leap day, and the Gregorian new year falling inside Dey.
 * jalali passes the month straight to GregorianCalendar, which counts months from zero, so the
 * tests use Calendar constants.
 */
package net.talrolor.hesabyarman;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class JalaliCalendarTest {

    private static JalaliCalendar jalali(int year, int month, int day) {
        return new JalaliCalendar(new GregorianCalendar(year, month, day));
    }

    @Test
    public void convertsAGregorianDate() {
        // The conversion traces as follows. The day count is 1095999. After 90 cycles of 12053
        // days, 11229 days remain and the year is 1375. Seven groups of 1461 days bring it to 1403
        // with 1002 left. 1001/365 adds 2, giving 1405, with 271 days left. 271 is at least 186,
        // so the month is 7 + 85/30 = 9 and the day is 1 + 85%30 = 26.
        JalaliCalendar date = jalali(2026, Calendar.DECEMBER, 17);
        assertEquals(1405, date.getYear());
        assertEquals("پنجشنبه 26 آذر", date.getDayOfWeekDayMonthString());
        assertEquals("1405/9/26", date.toString());
    }

    @Test
    public void yearEndsOfLeapAndCommonYears() {
        // 1403 is a leap year: its Esfand has 30 days
        assertEquals("1403/12/30", jalali(2025, Calendar.MARCH, 20).toString());
        assertEquals("جمعه 1 فروردین", jalali(2025, Calendar.MARCH, 21).getDayOfWeekDayMonthString());
        assertEquals(1404, jalali(2025, Calendar.MARCH, 21).getYear());
        // 1404 is not: Esfand 29 is its last day
        assertEquals("1404/12/29", jalali(2026, Calendar.MARCH, 20).toString());
        assertEquals("1405/1/1", jalali(2026, Calendar.MARCH, 21).toString());
        // a Gregorian leap day, and the Gregorian year end inside Dey
        assertEquals("دوشنبه 10 اسفند", jalali(2016, Calendar.FEBRUARY, 29).getDayOfWeekDayMonthString());
        assertEquals("1404/10/10", jalali(2025, Calendar.DECEMBER, 31).toString());
        assertEquals("1404/10/11", jalali(2026, Calendar.JANUARY, 1).toString());
    }
}
