package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;


/**
 * After a bottom bar animation ends, applies bar.i and updates the action menu, unless the
 * animation was cancelled.
 */
public class BottomBarAnimationListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int targetValue;
    public final boolean visible;

    public BottomBarAnimationListener(BottomAppBar bar, ActionMenuView menuView, int targetValue, boolean visible) {
        this.bar = bar;
        this.menuView = menuView;
        this.targetValue = targetValue;
        this.visible = visible;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
        // onAnimationEnd still fires after a cancel, so this flag is what skips the update.
        this.cancelled = true;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        if (!this.cancelled) {
            boolean shouldAnimate = this.bar.i != 0;
            int menuResId = this.bar.i;
            if (menuResId != 0) {
                // Zeroed before inflating so the same value is applied only once.
                this.bar.i = 0;
                this.bar.getMenu().clear();
                this.bar.inflateMenu(menuResId);
            }
            BottomAppBar bottomAppBar = this.bar;
            ActionMenuUpdater updater = new ActionMenuUpdater(bottomAppBar, this.menuView, this.targetValue, this.visible);
            // After a re-inflate the updater is posted to run on a later UI loop pass; otherwise
            // it runs at once.
            if (shouldAnimate) {
                this.menuView.post(updater);
                return;
            } else {
                updater.run();
                return;
            }
        }
    }
}
