/*
 * Paints the fill for selected date ranges behind a year grid. For each range with both ends set,
 * it finds the grid positions of the start and end years and draws one rectangle per grid row
 * between them. The first row starts at the middle of the start cell, the last row ends at the
 * middle of the end cell, and rows in between span the full width. Nothing is drawn unless the
 * adapter is a YearGridAdapter laid out by a GridLayoutManager.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import java.util.Calendar;

public class RangeHighlightDecoration extends RecyclerView.ItemDecoration {
    public final MaterialCalendar calendar;
    /**
     * Scratch calendars shared by every range on every draw; each range overwrites both.
     */
    public final Calendar startCalendar = CalendarUtils.createCalendar();
    public final Calendar endCalendar = CalendarUtils.createCalendar();

    public RangeHighlightDecoration(MaterialCalendar calendar) {
        this.calendar = calendar;
    }


    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        if (!(parent.getAdapter() instanceof YearGridAdapter)
                || !(parent.getLayoutManager() instanceof GridLayoutManager))
            return;

        YearGridAdapter itemAdapter = (YearGridAdapter) parent.getAdapter();
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();

        for (Pair<Long, Long> range : calendar.dateSelector.getSelectedRanges()) {

            // A range missing either end is skipped.
            if (range.first == null || range.second == null)
                continue;


            startCalendar.setTimeInMillis(range.first);
            endCalendar.setTimeInMillis(range.second);


            int firstViewPosition = itemAdapter.getPositionForYear(startCalendar.get(Calendar.YEAR));
            int lastViewPosition = itemAdapter.getPositionForYear(endCalendar.get(Calendar.YEAR));

            View firstView = gridLayoutManager.findViewByPosition(firstViewPosition);
            View lastView = gridLayoutManager.findViewByPosition(lastViewPosition);

            // Row = position / spanCount. Example: with spanCount 3, positions 4 and 10 give rows
            // 1 to 3.
            int firstRow = firstViewPosition / gridLayoutManager.getSpanCount();
            int lastRow = lastViewPosition / gridLayoutManager.getSpanCount();

            for (int row = firstRow; row <= lastRow; row++) {
                // A row's vertical bounds come from its first cell, at position row * spanCount; a
                // row with no laid-out view there is skipped.
                View anyView = gridLayoutManager.findViewByPosition(row * gridLayoutManager.getSpanCount());
                if (anyView == null)
                    continue;

                // The year style's top and bottom insets shrink the fill inside the row.
                int top = anyView.getTop() + calendar.calendarStyle.year.insets.top;
                int bottom = anyView.getBottom() - calendar.calendarStyle.year.insets.bottom;
                int left;
                int right;

                // If firstRow equals lastRow, the rectangle runs from the start cell's center to
                // the end cell's center.
                if (row == firstRow) left = firstView.getLeft() + (firstView.getWidth() / 2);
                else {
                    left = 0;
                }

                if (row == lastRow)
                    right = lastView.getLeft() + (lastView.getWidth() / 2);
                else right = parent.getWidth();

                c.drawRect(left, top, right, bottom, calendar.calendarStyle.rangeFill);
            }
        }
    }
}
