package net.talrolor.hesabyarman;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A Gregorian date converted to the Jalali (Persian solar) calendar.
 */
public class JalaliCalendar {

    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    // indexed by Calendar.DAY_OF_WEEK, where 1 is Sunday
    private static final String[] WEEKDAY_NAMES = {"", "یکشنبه", "دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه",
            "جمعه", "شنبه"};
    // days before each Gregorian month in a common year
    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    private final int year;
    private final int month;
    private final int day;
    private final int dayOfWeek;

    public JalaliCalendar(GregorianCalendar gregorian) {
        int gy = gregorian.get(Calendar.YEAR);
        int gm = gregorian.get(Calendar.MONTH) + 1;
        int gd = gregorian.get(Calendar.DAY_OF_MONTH);
        dayOfWeek = gregorian.get(Calendar.DAY_OF_WEEK);

        // day count from the Jalali epoch; a Gregorian leap day counts from March of its year on
        int gy2 = (gm > 2) ? gy + 1 : gy;
        int days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + DAYS_BEFORE_MONTH[gm - 1];

        // 33-year cycles of 12053 days, then 4-year groups of 1461 days with their leap year
        int jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        year = jy;

        // the first six months have 31 days, the next five 30, and Esfand 29 or 30
        if (days < 186) {
            month = 1 + days / 31;
            day = 1 + days % 31;
        } else {
            month = 7 + (days - 186) / 30;
            day = 1 + (days - 186) % 30;
        }
    }

    public int getYear() {
        return year;
    }

    // weekday, day of the month and month name, e.g. "پنجشنبه 26 آذر"
    public String getDayOfWeekDayMonthString() {
        return WEEKDAY_NAMES[dayOfWeek] + " " + day + " " + MONTH_NAMES[month - 1];
    }

    @Override
    public String toString() {
        return year + "/" + month + "/" + day;
    }
}
