/*
 * Gives a row light gray feedback while pressed and clears it on release or cancel, leaving the
 * event unconsumed.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shades a download row while a finger is on it; the touch still goes on to the row.
 */
public class ItemTouchListener2 implements View.OnTouchListener {
    public final DownloadListAdapter adapter;

    public ItemTouchListener2(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundColor(Color.LTGRAY);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Cancel matters as well: when a parent such as a scrolling list takes the touch away,
            // the row gets ACTION_CANCEL, and without this branch it would stay gray.
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return false;
    }
}
