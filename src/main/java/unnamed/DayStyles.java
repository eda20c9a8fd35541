/*
 * Resolves the theme's calendar style once, in the constructor, and turns each of its style
 * references into a DayStyle, plus a fill color for the range Paint. Every field is final and set
 * before the constructor returns, and rangeFill is created before the constructor body runs.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.google.android.material.R;

/**
 * The looks of a calendar's day and year cells and of its selected ranges, read from the theme's
 * materialCalendarStyle (Material's package-private CalendarStyle, in part).
 */
public final class DayStyles {
    @NonNull
    public final DayStyle defaultStyle;
    @NonNull
    public final DayStyle selected;
    @NonNull
    public final DayStyle today;
    @NonNull
    public final DayStyle disabled;
    /**
     * The year cells' style and the paint of a selected range's band.
     */
    @NonNull
    public final DayStyle year;
    @NonNull
    public final Paint rangeFill = new Paint();

    public DayStyles(@NonNull Context context) {
        TypedValue calendarStyle = new TypedValue();
        // resolveRefs is true, so references are followed and resourceId names the style itself,
        // which obtainStyledAttributes then reads.
        context.getTheme().resolveAttribute(R.attr.materialCalendarStyle, calendarStyle, true);
        TypedArray attributes = context.obtainStyledAttributes(calendarStyle.resourceId, R.styleable.MaterialCalendar);
        // A missing attribute yields 0, which is passed on to DayStyle as the style id.
        defaultStyle = new DayStyle(context, attributes.getResourceId(R.styleable.MaterialCalendar_dayStyle, 0));
        selected = new DayStyle(context, attributes.getResourceId(R.styleable.MaterialCalendar_daySelectedStyle, 0));
        today = new DayStyle(context, attributes.getResourceId(R.styleable.MaterialCalendar_dayTodayStyle, 0));
        disabled = new DayStyle(context, attributes.getResourceId(R.styleable.MaterialCalendar_dayInvalidStyle, 0));
        year = new DayStyle(context, attributes.getResourceId(R.styleable.MaterialCalendar_yearStyle, 0));
        // A missing color yields 0, a fully transparent fill.
        rangeFill.setColor(attributes.getColor(R.styleable.MaterialCalendar_rangeFillColor, 0));
        // Recycled only after the last read, because a recycled TypedArray must not be read again.
        attributes.recycle();
    }
}
