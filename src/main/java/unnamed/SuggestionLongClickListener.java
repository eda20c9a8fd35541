/*
 * Returning false leaves every long press unconsumed, and INSTANCE lets all suggestions share this
 * one stateless listener.
 */
package unnamed;

import android.view.View;

/**
 * Long presses on a suggestion do nothing more than a press.
 */
public final class SuggestionLongClickListener implements View.OnLongClickListener {
    public static final SuggestionLongClickListener INSTANCE = new SuggestionLongClickListener();

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
