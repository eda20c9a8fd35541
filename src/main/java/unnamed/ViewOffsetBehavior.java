/*
 * onLayoutChild lays the child out, remembers its top as layoutTop and reapplies offsetTop.
 * setTopAndBottomOffset stores a new offset and moves the view by the difference.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * A CoordinatorLayout behavior that lays its view out and then moves it up or down by an offset
 * that stays across layouts (Material's package-private ViewOffsetBehavior).
 */
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public V view;
    public int layoutTop;
    public int offsetTop;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        view = child;
        // layoutTop must be read after layout but before the offset is applied, so that it holds
        // the unoffset top.
        layoutTop = child.getTop();
        applyOffset();
        return true;
    }

    public void layoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    /**
     * Returns whether the offset changed.
     */
    public boolean setTopAndBottomOffset(int offset) {
        // An offset set before the first layout is only stored, since view is null until then, and
        // it is applied at that layout.
        if (offsetTop == offset) {
            return false;
        }
        offsetTop = offset;
        applyOffset();
        return true;
    }

    public int getTopAndBottomOffset() {
        return offsetTop;
    }

    public void applyOffset() {
        if (view != null) {
            // Moves by the gap between the wanted and the current offset: with layoutTop 100, top
            // 130 and offset 50, the view moves by 20 to 150.
            ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
        }
    }
}
