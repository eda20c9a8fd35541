package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The year grid of a date picker (Material's package-private YearGridAdapter): one cell for each
 * year the calendar may show; a click on a year shows that year's month.
 */
public class lx extends RecyclerView.Adapter<lx.YearHolder> {
    public final MaterialCalendar a;

    public lx(MaterialCalendar calendar) {
        this.a = calendar;
    }

    public int getPositionForYear(int year) {
        return year - a.e.b.year;
    }

    @Override
    public int getItemCount() {
        return a.e.c.year - a.e.b.year + 1;
    }

    @NonNull
    @Override
    public YearHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new YearHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull YearHolder holder, int position) {
        int year = a.e.b.year + position;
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
