/*
 * Forwards an extended FAB's animator events to a VisibilityCallback and tracks whether the run
 * was cancelled. onAnimationFinished fires only for a run that ended without being cancelled. Each
 * start clears the flag, so a cancelled run does not block the next one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class FabAnimatorListener extends AnimatorListenerAdapter {
    public final ExtendedFloatingActionButton fab;
    public final VisibilityCallback callback;
    public final ExtendedFloatingActionButton.OnChangedCallback listener;
    public boolean cancelled;

    public FabAnimatorListener(ExtendedFloatingActionButton fab, VisibilityCallback callback) {
        this.fab = fab;
        this.callback = callback;
        listener = null;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        callback.onAnimationStart(animation);
        // The flag is cleared after the callback runs, so the callback's start handler cannot see
        // an earlier run's cancel.
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        cancelled = true;
        callback.onAnimationCancel();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callback.onAnimationEnd();
        // An Animator calls onAnimationEnd after onAnimationCancel too; this flag tells a finished
        // run from a cancelled one.
        if (!cancelled) {
            callback.onAnimationFinished(null);
        }
    }
}
