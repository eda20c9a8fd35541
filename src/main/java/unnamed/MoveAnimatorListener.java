/*
 * Follows one item's move animation for a RecyclerView item animator. Start and end are reported
 * back to the animator, and a cancel puts the view's translation back to zero.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class MoveAnimatorListener extends BaseItemAnimator.VpaListenerAdapter {
    public final BaseItemAnimator animator;
    public final int fromX;
    public final int fromY;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimatorCompat viewAnimation;

    public MoveAnimatorListener(BaseItemAnimator animator, RecyclerView.ViewHolder holder, int fromX, int fromY, ViewPropertyAnimatorCompat viewAnimation) {
        super(null);
        this.animator = animator;
        this.holder = holder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.viewAnimation = viewAnimation;
    }

    @Override // unnamed.BaseItemAnimator.VpaListenerAdapter
    public void onAnimationCancel(View view) {
        // Only axes with a nonzero starting offset are reset to 0; for example, fromX 0 and fromY
        // 40 resets only Y.
        if (this.fromX != 0) {
            ViewCompat.setTranslationX(view, 0.0f);
        }
        if (this.fromY != 0) {
            ViewCompat.setTranslationY(view, 0.0f);
        }
    }

    @Override // unnamed.BaseItemAnimator.VpaListenerAdapter
    public void onAnimationEnd(View view) {
        // The listener is detached first so it does not fire again if the same view's animator
        // runs another animation.
        this.viewAnimation.setListener(null);
        this.animator.dispatchMoveFinished(this.holder);
        // The holder leaves the running moves before dispatchFinishedWhenDone checks whether every
        // animation is over, so this move is not counted as still running.
        this.animator.moveAnimations.remove(this.holder);
        BaseItemAnimator.dispatchFinishedWhenDone(this.animator);
    }

    @Override // unnamed.BaseItemAnimator.VpaListenerAdapter
    public void onAnimationStart(View view) {
        this.animator.dispatchMoveStarting(this.holder);
    }
}
