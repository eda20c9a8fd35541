/*
 * Slides a tab indicator between tabs with its edges on different easing curves. The edge leading
 * the motion follows sine ease-out and the trailing edge ease-in, so the indicator stretches and
 * then shrinks.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.animation.AnimationUtils;

public class TabIndicatorAnimator extends TabIndicatorInterpolator {
    /**
     * Ease-in curve: 0 maps to 0, 1 to 1, and 0.5 to about 0.293, against about 0.707 for the sine
     * curve.
     */
    public static float easeInSine(@FloatRange(from = 0f, to = 1f) float fraction) {
        return (float) (1f - Math.cos(fraction * Math.PI / 2));
    }

    @Override
    public void updateIndicatorForOffset(
            TabLayout tabLayout,
            View startTitle,
            View endTitle,
            float indicatorPosition,
            @NonNull Drawable indicator) {
        RectF startIndicator = calculateIndicatorWidthForTab(tabLayout, startTitle);
        RectF endIndicator = calculateIndicatorWidthForTab(tabLayout, endTitle);

        float left, right;
        if (startIndicator.left < endIndicator.left) {
            left = easeInSine(indicatorPosition);
            right = (float) Math.sin(indicatorPosition * Math.PI / 2);
        } else {
            left = (float) Math.sin(indicatorPosition * Math.PI / 2);
            right = easeInSine(indicatorPosition);
        }

        // Top and bottom keep the current bounds; moving right from left 0 to 100 at position 0.5,
        // the left edge lands near 29.
        indicator.setBounds(
                AnimationUtils.lerp((int) startIndicator.left, (int) endIndicator.left, left),
                indicator.getBounds().top,
                AnimationUtils.lerp((int) startIndicator.right, (int) endIndicator.right, right),
                indicator.getBounds().bottom);
    }
}
