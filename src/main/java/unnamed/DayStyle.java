/*
 * Reads one MaterialCalendarItem style into a text colour, a fill colour and insets, then paints a
 * day cell's TextView with those colours.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * How one kind of day cell looks: its text colour and its fill (Material's package-private
 * CalendarItemStyle, in part).
 */
public final class DayStyle {
    public final ColorStateList textColor;
    public final ColorStateList fillColor;
    /**
     * The cell's insets: the band of a selected range leaves them free.
     */
    public final Rect insets;

    public DayStyle(@NonNull Context context, int styleRes) {
        TypedArray attributes = context.obtainStyledAttributes(styleRes, R.styleable.MaterialCalendarItem);
        textColor = attributes.getColorStateList(R.styleable.MaterialCalendarItem_itemTextColor);
        fillColor = attributes.getColorStateList(R.styleable.MaterialCalendarItem_itemFillColor);
        // A missing inset attribute counts as 0, so an unstyled side gets no inset.
        insets = new Rect(attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetLeft, 0),
                attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetTop, 0),
                attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetRight, 0),
                attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetBottom, 0));
        // Every value is read before recycle(), because the TypedArray must not be used
        // afterwards.
        attributes.recycle();
    }

    public void apply(@NonNull TextView item) {
        // A style without itemTextColor leaves the view's current text colour in place.
        if (textColor != null) {
            item.setTextColor(textColor);
        }
        // A new drawable is built on each call, because one Drawable reports to a single view and
        // can't be shared between cells.
        MaterialShapeDrawable background = new MaterialShapeDrawable();
        background.setFillColor(fillColor);
        ViewCompat.setBackground(item, background);
    }
}
