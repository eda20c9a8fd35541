/*
 * Builds UTC calendars and formatters, so picker dates are plain midnight-UTC instants that
 * compare equal for the same day in any device time zone.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the date picker, kept as midnight UTC (Material's package-private UtcDates).
 */
public final class CalendarUtils {
    public static Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes every field, so a caller that sets only the year, month and day gets
        // exactly midnight UTC.
        calendar.clear();
        return calendar;
    }

    /**
     * A UTC calendar to set times on (the range decoration's).
     */
    public static Calendar createCalendar() {
        return getCalendar();
    }

    /**
     * The same calendar date at midnight UTC.
     */
    public static Calendar getUtcCalendar(Calendar rawCalendar) {
        Calendar calendar = getCalendar();
        // The fields are read in the raw calendar's own zone, so a late-evening local time keeps
        // its local date rather than moving to the UTC date.
        calendar.set(rawCalendar.get(Calendar.YEAR), rawCalendar.get(Calendar.MONTH), rawCalendar.get(Calendar.DAY_OF_MONTH));
        return calendar;
    }

    public static Calendar getTodayCalendar() {
        return getUtcCalendar(Calendar.getInstance());
    }

    public static long getDayKey(long time) {
        Calendar calendar = getCalendar();
        calendar.setTimeInMillis(time);
        // The instant is read as UTC and cut to that day's midnight, so 129,600,000 ms (a day and
        // a half) gives 86,400,000.
        return getUtcCalendar(calendar).getTimeInMillis();
    }

    /**
     * ICU's skeleton formats exist only from API 24, hence the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    public static android.icu.text.DateFormat getFullDateFormat(Locale locale) {
        return getSkeletonFormat(android.icu.text.DateFormat.YEAR_ABBR_MONTH_WEEKDAY_DAY, locale);
    }

    @RequiresApi(Build.VERSION_CODES.N)
    public static android.icu.text.DateFormat getMonthDayFormat(Locale locale) {
        return getSkeletonFormat(android.icu.text.DateFormat.ABBR_MONTH_WEEKDAY_DAY, locale);
    }

    public static java.text.DateFormat getDateFormat(Locale locale) {
        java.text.DateFormat format = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, locale);
        // The UTC zone makes a midnight-UTC value print its own date; in a zone behind UTC it
        // would otherwise show the day before.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private static android.icu.text.DateFormat getSkeletonFormat(String skeleton, Locale locale) {
        android.icu.text.DateFormat format = android.icu.text.DateFormat.getInstanceForSkeleton(skeleton, locale);
        format.setTimeZone(android.icu.util.TimeZone.getTimeZone("UTC"));
        return format;
    }
}
