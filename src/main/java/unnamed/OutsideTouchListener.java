/*
 * Turns touches that land outside a dialog's content into outside events for that dialog. Each
 * touch on a view containing android.R.id.content is tested against the content's bounds shifted
 * by the padding's left and top. Touches inside are left to normal handling, while the others are
 * copied and passed to Dialog.onTouchEvent.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class OutsideTouchListener implements View.OnTouchListener {
    @NonNull
    public final Dialog dialog;
    public final int top;
    public final int left;
    public final int touchSlop;

    public OutsideTouchListener(@NonNull Dialog dialog, @NonNull Rect padding) {
        this.dialog = dialog;
        this.left = padding.left;
        this.top = padding.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
        View contentView = v.findViewById(android.R.id.content);
        // Example: content left 0, width 300 and padding left 24 give a horizontal range of 24 to
        // 324.
        int dialogLeft = contentView.getLeft() + left;
        int dialogRight = dialogLeft + contentView.getWidth();
        int dialogTop = contentView.getTop() + top;
        int dialogBottom = dialogTop + contentView.getHeight();
        if (new RectF(dialogLeft, dialogTop, dialogRight, dialogBottom)
                .contains(event.getX(), event.getY())) {
            // Do not trigger the outside event if the initial touch event happens within the dialog
            // content
            return false;
        }
        MotionEvent outsideEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // This replaces the action set just above, so on these versions an up event also becomes a
        // down. With a slop of 8, the point is (-9, -9), one pixel beyond the slop outside the
        // window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Below API 28, send a down event placed just outside the content instead.
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            outsideEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        v.performClick();
        return dialog.onTouchEvent(outsideEvent);
    }
}
