package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Keeps the button and its listener; both fields are final and set once.
 */
public class FloatingButtonListener implements AnimatedVisibility.AnimationEndListener {
    public final FloatingActionButton.a listener;
    public final FloatingActionButton fab;

    public FloatingButtonListener(FloatingActionButton fab, FloatingActionButton.a listener) {
        this.fab = fab;
        this.listener = listener;
    }
}
