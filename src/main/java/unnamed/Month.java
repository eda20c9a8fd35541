/*
 * Turns a calendar time into a month value: the constructor moves the given Calendar to day 1,
 * copies it as UTC through CalendarUtils, and reads the year, month, week length and day count
 * from that copy. Equality and hashing use only year and month, while ordering compares the
 * first-day instants.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Calendar;

/**
 * One month of the date picker, from its first day at midnight UTC (Material's package-private
 * datepicker Month): CalendarGridAdapter lays its days out.
 */
public final class Month implements Comparable<Month> {
    @NonNull
    public final Calendar firstOfMonth;
    public final int year;
    public final int month;
    public final int daysInWeek;
    public final int daysInMonth;

    public Month(@NonNull Calendar rawCalendar) {
        // This changes the caller's Calendar, since the day is set on the argument itself.
        rawCalendar.set(Calendar.DAY_OF_MONTH, 1);
        firstOfMonth = CalendarUtils.getUtcCalendar(rawCalendar);
        year = firstOfMonth.get(Calendar.YEAR);
        month = firstOfMonth.get(Calendar.MONTH);
        // getMaximum gives the calendar-wide top, 7 for a Gregorian week, not a value for this
        // month.
        daysInWeek = firstOfMonth.getMaximum(Calendar.DAY_OF_WEEK);
        daysInMonth = firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The month that holds the given UTC time.
     */
    @NonNull
    public static Month create(long timeInMillis) {
        Calendar calendar = CalendarUtils.getCalendar();
        calendar.setTimeInMillis(timeInMillis);
        return new Month(calendar);
    }

    /**
     * The month of the year (a Calendar month, 0 for January).
     */
    @NonNull
    public static Month create(int year, int month) {
        Calendar calendar = CalendarUtils.getCalendar();
        calendar.set(year, month, 1);
        return new Month(calendar);
    }

    @Override
    public int compareTo(@NonNull Month other) {
        return firstOfMonth.compareTo(other.firstOfMonth);
    }

    /**
     * How many cells of the first week come before the 1st.
     */
    public int daysFromStartOfWeekToFirstOfMonth() {
        int difference = firstOfMonth.get(Calendar.DAY_OF_WEEK) - firstOfMonth.getFirstDayOfWeek();
        // Wraps negatives into the week: with weeks starting Monday (2) and the 1st on a Sunday
        // (1), -1 becomes 6 blank cells.
        return difference < 0 ? difference + daysInWeek : difference;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Month && ((Month) o).year == year && ((Month) o).month == month;
    }

    @Override
    public int hashCode() {
        return year * 12 + month;
    }
}
