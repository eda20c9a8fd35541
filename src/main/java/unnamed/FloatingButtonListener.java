/*
 * Pairs a floating action button with a visibility-changed listener, both fixed at construction,
 * as an AnimatedVisibility animation-end listener.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FloatingButtonListener implements AnimatedVisibility.AnimationEndListener {
    public final FloatingActionButton.OnVisibilityChangedListener listener;
    public final FloatingActionButton fab;

    public FloatingButtonListener(FloatingActionButton fab, FloatingActionButton.OnVisibilityChangedListener listener) {
        this.fab = fab;
        this.listener = listener;
    }
}
