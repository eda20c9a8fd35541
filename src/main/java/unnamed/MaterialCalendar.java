package unnamed;

import android.content.Context;

/**
 * The state of a date picker's calendar (Material's MaterialCalendar, whose fields are private):
 * the selection (d), the looks (h), the months it may show (e), the month it shows (f) and whether
 * it shows days or years.
 */
public class MaterialCalendar {
    public final RangeSelector d;
    public final DayStyles h;
    public final CalendarConstraints e;
    public Month f;
    public CalendarSelector selector = CalendarSelector.DAY;

    public MaterialCalendar(Context context, RangeSelector selector, CalendarConstraints constraints, Month current) {
        this.d = selector;
        this.h = new DayStyles(context);
        this.e = constraints;
        this.f = current;
    }

    /**
     * Shows the month.
     */
    public void e(Month month) {
        f = month;
    }

    /**
     * Shows the days of the month, or the years.
     */
    public void f(CalendarSelector selector) {
        this.selector = selector;
    }

    public enum CalendarSelector {
        DAY,
        YEAR
    }
}
