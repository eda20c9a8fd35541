/*
 * Sends the pager's window insets to each of its children with the same starting value, then
 * reports back per side the smallest inset any child left over. The Rect is reused on every call,
 * and that is the only state the listener keeps between calls.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.smarteist.autoimageslider.SliderPager;

public class SliderWindowInsetsListener
        implements OnApplyWindowInsetsListener {

    public final SliderPager pager;

    public final Rect systemInsets;


    public SliderWindowInsetsListener(SliderPager pager) {
        this.pager = pager;
        systemInsets = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(
            View v, WindowInsetsCompat insets) {
        WindowInsetsCompat applied =
                ViewCompat.onApplyWindowInsets(v, insets);
        // When the pager's own handling has already consumed the insets, the children are not
        // given any.
        if (applied.isConsumed()) {
            return applied;
        }

        final Rect systemInsets = this.systemInsets;
        systemInsets.left = applied.getSystemWindowInsetLeft();
        systemInsets.top = applied.getSystemWindowInsetTop();
        systemInsets.right = applied.getSystemWindowInsetRight();
        systemInsets.bottom = applied.getSystemWindowInsetBottom();

        final int childCount = pager.getChildCount();
        // Each child receives applied, not the previous child's result, so a child that consumes
        // insets does not hide them from the next one.
        for (int i = 0; i < childCount; ++i) {
            final WindowInsetsCompat childInsets =
                    ViewCompat.dispatchApplyWindowInsets
                            (pager.getChildAt(i), applied);
            // Taking the minimum per side keeps the least inset any child left; e.g. a top inset
            // of 48 with children returning 0 and 48 gives a top of 0.
            systemInsets.left = Math.min(
                    childInsets.getSystemWindowInsetLeft(),
                    systemInsets.left);
            systemInsets.top = Math.min(
                    childInsets.getSystemWindowInsetTop(),
                    systemInsets.top);
            systemInsets.right = Math.min(
                    childInsets.getSystemWindowInsetRight(),
                    systemInsets.right);
            systemInsets.bottom = Math.min(
                    childInsets.getSystemWindowInsetBottom(),
                    systemInsets.bottom);
        }

        return applied.replaceSystemWindowInsets(
                systemInsets.left, systemInsets.top,
                systemInsets.right, systemInsets.bottom);
    }

}
