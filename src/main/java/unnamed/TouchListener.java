/*
 * Keeps a view and a callback together with the view's scaled touch slop and the platform's short
 * animation duration. onTouch throws NullPointerException when no callback is set; otherwise it
 * returns false, so the event is not consumed. The scrolling, dragging and long-press flags start
 * false and pressCount starts at 1.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class TouchListener implements View.OnTouchListener {
    public View view;
    public TouchCallback callback;
    public int touchSlop;
    public long animationDuration;
    public int pressCount = 1;
    public boolean isScrolling;
    public boolean isDragging;
    public boolean isLongPressed;

    public TouchListener(View view, TouchCallback callback) {
        this.view = view;
        this.callback = callback;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(view.getContext());
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        this.animationDuration = this.view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.isScrolling = false;
        this.isDragging = false;
        this.isLongPressed = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.callback == null) {
            throw null;
        }
        return false;
    }

    public interface TouchCallback {
    }

}
