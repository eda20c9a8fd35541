/*
 * Animates the width of the panel's content view. Each update writes the animated Integer into the
 * stored layout params and sets them on the view again, so the view lays out at the new width.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public class WidthAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExpandablePanel host;
    public final ViewGroup.LayoutParams initialParams;
    public final ViewGroup.LayoutParams currentParams;

    public WidthAnimatorListener(ExpandablePanel host, ViewGroup.LayoutParams params) {
        this.host = host;
        this.initialParams = params;
        // Both fields hold the same params object, so every update also changes initialParams.
        this.currentParams = initialParams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        ExpandablePanel host = this.host;
        ViewGroup.LayoutParams currentParams = this.currentParams;
        // The animator must produce Integer values, or this cast throws ClassCastException.
        currentParams.width = (Integer) animator.getAnimatedValue();
        host.contentView.setLayoutParams(currentParams);
    }
}
