/*
 * Reads the left and right edges of the start and end tab views through
 * calculateIndicatorWidthForTab. It then sets the indicator between them by offset and keeps the
 * indicator's current top and bottom.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabLayout;

/**
 * Moves a TabLayout's selection indicator between two tabs (Material's package-private
 * TabIndicatorInterpolator): linearly here, other ways in subclasses.
 */
public class TabIndicatorInterpolator {
    public static RectF calculateIndicatorWidthForTab(TabLayout tabLayout, @Nullable View tab) {
        // A missing tab gives an all-zero rectangle, so the indicator slides from or to the left
        // edge.
        if (tab == null) {
            return new RectF();
        }
        return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    public void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float offset,
                                         @NonNull Drawable indicator) {
        RectF startIndicator = calculateIndicatorWidthForTab(tabLayout, startTitle);
        RectF endIndicator = calculateIndicatorWidthForTab(tabLayout, endTitle);
        // Edges are truncated to int and then lerped: start 0 to 100 and end 200 to 260 at offset
        // 0.5 give left 100 and right 180.
        indicator.setBounds(AnimationUtils.lerp((int) startIndicator.left, (int) endIndicator.left, offset),
                indicator.getBounds().top,
                AnimationUtils.lerp((int) startIndicator.right, (int) endIndicator.right, offset),
                indicator.getBounds().bottom);
    }
}
