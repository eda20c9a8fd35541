package unnamed;

import android.view.View;


public class MonthClickListener implements View.OnClickListener {
    public final int position;
    public final lx owner;

    public MonthClickListener(lx owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The month is built from the clicked position and owner.a.f.c.
        final Month month =
                Month.k(position, owner.a.f.c);
        CalendarConstraints constraints = owner.a.e;
        // Clamps the month between constraints.b and constraints.c, so a click outside that range
        // selects the nearer bound.
        if (month.compareTo(constraints.b) < 0) {
            owner.a.e(constraints.b);
        } else if (month.compareTo(constraints.c) > 0) {
            owner.a.e(constraints.c);
        } else {
            owner.a.e(month);
        }
        // Always returns the picker to day selection after a month is chosen.
        owner.a.f(MaterialCalendar.CalendarSelector.DAY);
    }
}
