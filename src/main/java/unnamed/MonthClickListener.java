package unnamed;

import android.view.View;


public class MonthClickListener implements View.OnClickListener {
    public final int year;
    public final YearGridAdapter owner;

    public MonthClickListener(YearGridAdapter owner, int year) {
        this.owner = owner;
        this.year = year;
    }

    @Override
    public void onClick(View v) {
        // The month is built from the clicked year and the month the calendar shows.
        final Month month =
                Month.create(year, owner.materialCalendar.current.month);
        CalendarConstraints constraints = owner.materialCalendar.calendarConstraints;
        // Clamps the month between constraints.start and constraints.end, so a click outside that
        // range selects the nearer bound.
        if (month.compareTo(constraints.start) < 0) {
            owner.materialCalendar.setCurrentMonth(constraints.start);
        } else if (month.compareTo(constraints.end) > 0) {
            owner.materialCalendar.setCurrentMonth(constraints.end);
        } else {
            owner.materialCalendar.setCurrentMonth(month);
        }
        // Always returns the picker to day selection after a month is chosen.
        owner.materialCalendar.setSelector(MaterialCalendar.CalendarSelector.DAY);
    }
}
