/*
 * Writes each animated value to both the X and Y scale of the target view, so the view grows or
 * shrinks uniformly.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

public class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final ScaleTarget target;


    public ScaleAnimatorListener(ScaleTarget target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws ClassCastException.
        float value = (Float) animation.getAnimatedValue();
        target.targetView.setScaleX(value);
        target.targetView.setScaleY(value);
    }
}
