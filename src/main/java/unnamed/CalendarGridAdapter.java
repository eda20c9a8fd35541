/*
 * Backs a grid of day cells for one month: positions before the month's first day are leading
 * blanks, and each position after them maps to one day of the month. getView inflates or reuses a
 * TextView per cell and fills in the day number and an accessibility description. updateDayView
 * then picks a style from the date validator, the selector's chosen days and today's date. The
 * cell styles are created lazily on the first getView call from that view's context, so
 * updateDayView and highlightDay rely on getView having run at least once.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.R;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateSelector;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import android.widget.GridView;

public class CalendarGridAdapter extends BaseAdapter {
    public static final int MAXIMUM_WEEKS = CalendarUtils.getCalendar().getMaximum(Calendar.WEEK_OF_MONTH);
    @NonNull
    public final Month month;
    @NonNull
    public final DateSelector<?> dateSelector;
    @NonNull
    public final CalendarConstraints constraints;
    @Nullable
    public DayStyles dayStyles;
    /**
     * Captured once at construction; updateDayView asks the selector again instead of using this
     * copy.
     */
    public Collection<Long> selectedDays;

    public CalendarGridAdapter(@NonNull Month month, @NonNull DateSelector<?> dateSelector, @NonNull CalendarConstraints constraints) {
        this.month = month;
        this.dateSelector = dateSelector;
        this.constraints = constraints;
        this.selectedDays = dateSelector.getSelectedDays();
    }

    public int positionForDay(int day) {
        // Example: with three leading blanks, day 1 sits at position 3 and day 10 at position 12.
        return this.getFirstDayPosition() + (day - 1);
    }

    public int getFirstDayPosition() {
        return this.month.daysFromStartOfWeekToFirstOfMonth();
    }

    @Override
    public int getCount() {
        // Counts the leading blanks plus the days; no trailing cells are added after the last day.
        return this.month.daysInMonth + this.getFirstDayPosition();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so all cells in one week share an id. Example: with daysInWeek
        // 7, positions 0 to 6 all give 0.
        return position / this.month.daysInWeek;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Context context = parent.getContext();
        if (this.dayStyles == null) {
            this.dayStyles = new DayStyles(context);
        }

        TextView dayTextView = (TextView) convertView;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            dayTextView = (TextView) layoutInflater.inflate(R.layout.mtrl_calendar_day, parent, false);
        }

        // Position minus the leading blanks gives the zero-based day; cells outside the month are
        // hidden and disabled below.
        int offsetPosition = position - this.getFirstDayPosition();
        if (offsetPosition >= 0 && offsetPosition < this.month.daysInMonth) {
            int day = offsetPosition + 1;
            dayTextView.setTag(this.month);
            dayTextView.setText(String.format(dayTextView.getResources().getConfiguration().locale, "%d", day));
            Calendar date = CalendarUtils.getUtcCalendar(this.month.firstOfMonth);
            date.set(Calendar.DAY_OF_MONTH, day);
            long timeInMillis = date.getTimeInMillis();
            int year = this.month.year;
            // year of the current month
            Calendar today = CalendarUtils.getTodayCalendar();
            // Today is moved to the first of its month and converted to UTC, so that only its year
            // is compared with the shown month's year.
            today.set(Calendar.DAY_OF_MONTH, 1);
            Calendar currentMonth = CalendarUtils.getUtcCalendar(today);
            int currentYear = currentMonth.get(Calendar.YEAR);
            // The same year gets a month-and-day description and another year gets a full date;
            // before Android N both use the general date format.
            if (year == currentYear) {
                String text = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? CalendarUtils.getMonthDayFormat(Locale.getDefault()).format(new Date(timeInMillis)) : CalendarUtils.getDateFormat(Locale.getDefault()).format(new Date(timeInMillis));
                dayTextView.setContentDescription(text);
            } else {
                String text = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? CalendarUtils.getFullDateFormat(Locale.getDefault()).format(new Date(timeInMillis)) : CalendarUtils.getDateFormat(Locale.getDefault()).format(new Date(timeInMillis));
                dayTextView.setContentDescription(text);
            }

            dayTextView.setVisibility(View.VISIBLE);
            dayTextView.setEnabled(true);
        } else {
            dayTextView.setVisibility(View.GONE);
            dayTextView.setEnabled(false);
        }

        // Only cells that map to a real day are styled; blank cells keep the hidden state set
        // above.
        Long day = this.getItem(position);
        if (day != null) {
            this.updateDayView(dayTextView, day);
        }

        return dayTextView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    @Nullable
    public Long getItem(int position) {
        // Accepts positions from the first day through the last day inclusive and returns the UTC
        // millis of that day in the shown month; any other position gives null.
        if (position >= this.month.daysFromStartOfWeekToFirstOfMonth() && position <= this.getLastDayPosition()) {
            int day = position - this.month.daysFromStartOfWeekToFirstOfMonth() + 1;
            Calendar date = CalendarUtils.getUtcCalendar(this.month.firstOfMonth);
            date.set(Calendar.DAY_OF_MONTH, day);
            return date.getTimeInMillis();
        }
        return null;
    }

    public final void updateDayView(@Nullable TextView dayTextView, long day) {
        if (dayTextView == null) {
            return;
        }

        DayStyle dayStyle;
        // Invalid days are disabled outright. Valid days take the selected style first, then
        // today, then the default style.
        boolean enabled = this.constraints.getDateValidator().isValid(day);

        if (enabled) {
            dayTextView.setEnabled(true);

            boolean selected = false;
            for (long selectedDay : dateSelector.getSelectedDays()) {
                long dayKey = CalendarUtils.getDayKey(day);
                long selectedDayKey = CalendarUtils.getDayKey(selectedDay);
                if (dayKey == selectedDayKey) {
                    selected = true;
                    break;
                }
            }

            if (selected) {
                dayStyle = this.dayStyles.selected;
            } else if (CalendarUtils.getTodayCalendar().getTimeInMillis() == day) {
                dayStyle = this.dayStyles.today;
            } else {
                dayStyle = this.dayStyles.defaultStyle;
            }
        } else {
            dayTextView.setEnabled(false);
            dayStyle = this.dayStyles.disabled;
        }

        dayStyle.apply(dayTextView);
    }

    public final void highlightDay(GridView calendarGrid, long day) {
        // Does nothing for days outside this month; otherwise it restyles the visible child for
        // that day.
        if (Month.create(day).equals(this.month)) {
            Calendar cal = CalendarUtils.getUtcCalendar(this.month.firstOfMonth);
            cal.setTimeInMillis(day);

            int dayNumber = cal.get(Calendar.DAY_OF_MONTH);
            CalendarGridAdapter adapter = (CalendarGridAdapter) calendarGrid.getAdapter();
            // Grid children cover only the visible cells, so the adapter position is offset by the
            // first visible position. Example: day 5 with two blanks is position 6, which is child
            // 6 when position 0 is visible.
            View dayTextView = calendarGrid.getChildAt(adapter.positionForDay(dayNumber) - calendarGrid.getFirstVisiblePosition());
            this.updateDayView((TextView) dayTextView, day);
        }

    }

    public int getLastDayPosition() {
        // Example: three blanks and 31 days put the last day at position 33.
        return this.month.daysFromStartOfWeekToFirstOfMonth() + this.month.daysInMonth - 1;
    }
}
