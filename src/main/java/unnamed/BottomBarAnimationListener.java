/*
 * Runs when a bottom bar animation finishes. If a pending menu is set, it swaps that menu in, then
 * hands the menu view, alignment mode and attachment flag to an ActionMenuUpdater. The cancelled
 * flag set by onAnimationCancel makes onAnimationEnd do nothing, because Android delivers an end
 * callback after a cancel too.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;


/**
 * After a bottom bar animation ends, inflates the bar's pending menu and updates the action menu,
 * unless the animation was cancelled.
 */
public class BottomBarAnimationListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int fabAlignmentMode;
    public final boolean fabAttached;

    public BottomBarAnimationListener(BottomAppBar bar, ActionMenuView menuView, int fabAlignmentMode, boolean fabAttached) {
        this.bar = bar;
        this.menuView = menuView;
        this.fabAlignmentMode = fabAlignmentMode;
        this.fabAttached = fabAttached;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        if (!this.cancelled) {
            // This is read before pendingMenuResId is zeroed below, so it still tells whether a
            // new menu was inflated.
            boolean shouldAnimate = this.bar.pendingMenuResId != 0;
            int menuResId = this.bar.pendingMenuResId;
            if (menuResId != 0) {
                // Zeroing the pending id consumes it, so the same menu resource is inflated only
                // once.
                this.bar.pendingMenuResId = 0;
                // Old items are cleared first because inflateMenu adds to the menu that is already
                // there.
                this.bar.getMenu().clear();
                this.bar.inflateMenu(menuResId);
            }
            ActionMenuUpdater updater = new ActionMenuUpdater(this.bar, this.menuView, this.fabAlignmentMode, this.fabAttached);
            // After a fresh inflation the update is posted to the menu view's message queue rather
            // than run inside this callback; otherwise it runs at once.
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
