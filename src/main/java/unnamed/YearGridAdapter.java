/*
 * Cell positions count years from the constraints' start year. Each bind sets the year text and a
 * new MonthClickListener for that year, because a recycled holder may have shown another year.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The year grid of a date picker (Material's package-private YearGridAdapter): one cell for each
 * year the calendar may show; a click on a year shows that year's month.
 */
public class YearGridAdapter extends RecyclerView.Adapter<YearGridAdapter.YearHolder> {
    public final MaterialCalendar materialCalendar;

    public YearGridAdapter(MaterialCalendar calendar) {
        this.materialCalendar = calendar;
    }

    public int getPositionForYear(int year) {
        // The inverse of the bind: with start year Y, year Y+3 is position 3, and a year outside
        // the range gives a position outside 0 to count - 1.
        return year - materialCalendar.calendarConstraints.start.year;
    }

    @Override
    public int getItemCount() {
        // Both ends count, so start Y to end Y+10 gives 11 cells.
        return materialCalendar.calendarConstraints.end.year - materialCalendar.calendarConstraints.start.year + 1;
    }

    @NonNull
    @Override
    public YearHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder is a bare TextView with no layout inflated.
        return new YearHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull YearHolder holder, int position) {
        int year = materialCalendar.calendarConstraints.start.year + position;
        holder.textView.setText(String.valueOf(year));
        holder.textView.setOnClickListener(new MonthClickListener(this, year));
    }

    public static class YearHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public YearHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
