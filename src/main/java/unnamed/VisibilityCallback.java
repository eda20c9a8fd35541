/*
 * Receives the motion's animator events: the start with its Animator, cancel and end with no
 * arguments, and onAnimationFinished with the button's OnChangedCallback.
 */
package unnamed;

import android.animation.Animator;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * The show, hide, extend or shrink motion of an ExtendedFloatingActionButton whose animator
 * FabAnimatorListener follows (Material's package-private MotionStrategy).
 */
public interface VisibilityCallback {
    void onAnimationStart(Animator animator);

    void onAnimationCancel();

    void onAnimationEnd();

    void onAnimationFinished(ExtendedFloatingActionButton.OnChangedCallback callback);
}
