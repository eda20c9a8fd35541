/*
 * Holds a picker calendar's state as plain fields: the selection, day styles made from the
 * context, the allowed range, the month in view, and whether days or years are listed, which
 * starts as DAY. The setters only store the new value; nothing else is told of the change.
 */
package unnamed;

import android.content.Context;

import com.google.android.material.datepicker.DateSelector;

/**
 * The state of a date picker's calendar (Material's MaterialCalendar, whose fields are private):
 * the selection, the looks, the months it may show, the month it shows and whether it shows days
 * or years.
 */
public class MaterialCalendar {
    public final DateSelector<?> dateSelector;
    public final DayStyles calendarStyle;
    public final CalendarConstraints calendarConstraints;
    public Month current;
    public CalendarSelector selector = CalendarSelector.DAY;

    public MaterialCalendar(Context context, DateSelector<?> selector, CalendarConstraints constraints, Month current) {
        this.dateSelector = selector;
        // A fresh DayStyles is built from the context for each calendar.
        this.calendarStyle = new DayStyles(context);
        this.calendarConstraints = constraints;
        this.current = current;
    }

    /**
     * Shows the month.
     */
    public void setCurrentMonth(Month month) {
        current = month;
    }

    /**
     * Shows the days of the month, or the years.
     */
    public void setSelector(CalendarSelector selector) {
        this.selector = selector;
    }

    public enum CalendarSelector {
        DAY,
        YEAR
    }
}
