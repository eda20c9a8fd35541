/*
 * Positions a scrolling child below an AppBarLayout inside a CoordinatorLayout and sizes it to
 * fill the space the header gives up when scrolled away. Subclasses pick the header from the
 * child's dependencies. Measuring and layout both use that header and fall back to the parent's
 * default handling when none is found. Layout places the child under the header's bottom, shifts
 * it up by computeOverlap, and records the resulting offset. The overlap scales maxOffset by how
 * far the header's behavior has moved relative to the scroll range beyond the part that returns
 * first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public abstract class HeaderScrollingBehavior extends ViewOffsetBehavior<View> {
    /**
     * Reused on every layout to avoid allocation: childRect holds the available bounds and outRect
     * the gravity-applied result.
     */
    public final Rect childRect = new Rect();
    public final Rect outRect = new Rect();

    /**
     * Distance from the header's bottom to the child's top before the overlap shift, set on each
     * layout; it is 0 when there is no header.
     */
    public int offset = 0;
    /**
     * Upper bound on the overlap; while it is 0, computeOverlap returns 0 and the child sits
     * directly under the header.
     */
    public int maxOffset;

    public HeaderScrollingBehavior() {
    }

    /**
     * The header this child scrolls under, among its dependencies.
     */
    public abstract AppBarLayout findFirstDependency(List<View> views);

    /**
     * The part of the header that scrolls back in first on a downward scroll: its last children
     * that enter always (AppBarLayout keeps this to itself).
     */
    public static int getDownNestedPreScrollRange(AppBarLayout abl) {
        int range = 0;
        int quickReturn = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS;
        // Walks the children from the bottom up, summing each one that has both the scroll and
        // enter-always flags. It stops at the first child without them once something has been
        // summed, so only the trailing run counts.
        for (int i = abl.getChildCount() - 1; i >= 0; i--) {
            View child = abl.getChildAt(i);
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) child.getLayoutParams();
            int flags = lp.getScrollFlags();
            if ((flags & quickReturn) == quickReturn) {
                range += lp.topMargin + lp.bottomMargin;
                // Enter-always-collapsed adds just the minimum height, exit-until-collapsed adds
                // the measured height minus the minimum, and anything else adds the full height.
                // For example, a 56 px enter-always toolbar with no margins adds 56.
                if ((flags & AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED) != 0) {
                    range += ViewCompat.getMinimumHeight(child);
                } else if ((flags & AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED) != 0) {
                    range += child.getMeasuredHeight() - ViewCompat.getMinimumHeight(child);
                } else {
                    range += child.getMeasuredHeight();
                }
            } else if (range > 0) {
                break;
            }
        }
        return Math.max(0, range);
    }

    @Override
    public void layoutChild(
            @NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        List<View> allDependencies = parent.getDependencies(child);
        View appBarLayout = findFirstDependency(allDependencies);
        if (appBarLayout != null) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            Rect availableBounds = childRect;
            // The top sits at the header's bottom plus the top margin, and the bottom is pushed
            // down by the header's bottom, so the child is tall enough to fill the gap when the
            // header scrolls off. Parent 1000, header bottom 200, no padding or margins gives top
            // 200 and bottom 1200.
            availableBounds.set(
                    parent.getPaddingLeft() + lp.leftMargin,
                    appBarLayout.getBottom() + lp.topMargin,
                    parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
                    parent.getHeight()
                            + appBarLayout.getBottom()
                            - parent.getPaddingBottom()
                            - lp.bottomMargin);

            WindowInsetsCompat parentInsets = parent.getLastWindowInsets();
            if (parentInsets != null && ViewCompat.getFitsSystemWindows(parent)
                    && !ViewCompat.getFitsSystemWindows(child)) {
                // If we're set to handle insets but this child isn't, then it has been measured as
                // if there are no insets. We need to lay it out to match horizontally.
                // Top and bottom are already handled in the logic above
                availableBounds.left += parentInsets.getSystemWindowInsetLeft();
                availableBounds.right -= parentInsets.getSystemWindowInsetRight();
            }

            final Rect out = outRect;
            // NO_GRAVITY falls back to start and top.
            GravityCompat.apply(
                    lp.gravity == Gravity.NO_GRAVITY ? GravityCompat.START | Gravity.TOP : lp.gravity,
                    child.getMeasuredWidth(),
                    child.getMeasuredHeight(),
                    availableBounds,
                    out,
                    layoutDirection);

            final int overlap = computeOverlap(appBarLayout);
            // Both edges move up by the same overlap, so the child's height is unchanged.
            child.layout(
                    out.left,
                    out.top - overlap,
                    out.right,
                    out.bottom - overlap);
            // Taken before the overlap is subtracted; with top gravity this equals the child's top
            // margin.
            offset = out.top - appBarLayout.getBottom();
        } else {
            // If we don't have an AppBarLayout dependency, lay out the child as normal
            parent.onLayoutChild(child, layoutDirection);
            offset = 0;
        }
    }

    public final int computeOverlap(View dependency) {
        if (maxOffset == 0) {
            return 0;
        }

        float overlapRatio = 0f;
        if (dependency instanceof AppBarLayout) {
            AppBarLayout abl = (AppBarLayout) dependency;
            final int totalScrollRange = abl.getTotalScrollRange();
            final int downNestedPreScrollRange = getDownNestedPreScrollRange(abl);
            // The offset comes from the header's HeaderBehavior; any other behavior counts as 0.
            final CoordinatorLayout.Behavior<?> behavior =
                    ((CoordinatorLayout.LayoutParams) abl.getLayoutParams()).getBehavior();
            final int offsetY;
            if (behavior instanceof HeaderBehavior) {
                offsetY = ((HeaderBehavior<?>) behavior).getMaxOffset();
            } else {
                offsetY = 0;
            }
            // When the whole scroll range plus the offset fits inside the range that returns
            // first, the overlap stays 0.
            if (downNestedPreScrollRange != 0 && totalScrollRange + offsetY <= downNestedPreScrollRange) {
                // Inside a pre-scroll range the overlap stays at zero
                overlapRatio = 0f;
            } else {
                int scrollRange = totalScrollRange - downNestedPreScrollRange;
                if(scrollRange != 0){
                    // Example: offsetY -100 and scrollRange 200 give a ratio of 0.5, so maxOffset
                    // 40 yields 20. A zero scrollRange leaves the ratio at 0.
                    overlapRatio = 1f + offsetY / (float) scrollRange;
                }
            }
        }

        // Clamped to the range 0 to maxOffset: offsetY 0 gives ratio 1 and the full maxOffset, and
        // larger ratios are capped.
        final int newOffset = MathUtils.clamp((int) (overlapRatio * maxOffset), 0, maxOffset);
        return newOffset;
    }

    @Override
    public boolean onMeasureChild(
            @NonNull CoordinatorLayout parent,
            @NonNull View child,
            int parentWidthMeasureSpec,
            int widthUsed,
            int parentHeightMeasureSpec,
            int heightUsed) {
        // Only match_parent or wrap_content heights get custom measurement; fixed heights fall
        // through to false and the parent measures them normally.
        final int childLpHeight = child.getLayoutParams().height;
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // If the child's height is set to match_parent/wrap_content then measure it
            // with the maximum visible height
            List<View> dependencies = parent.getDependencies(child);
            AppBarLayout header = findFirstDependency(dependencies);
            if (header != null) {
                int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                // A measure spec size of 0 means no usable height was given, so the parent's
                // current height is used instead.
                if (availableHeight > 0) {
                    if (ViewCompat.getFitsSystemWindows(header)) {
                        // If the header can fit system windows then add the top and bottom insets
                        WindowInsetsCompat parentInsets = parent.getLastWindowInsets();
                        if (parentInsets != null) {
                            availableHeight =
                                    availableHeight
                                            + parentInsets.getSystemWindowInsetTop()
                                            + parentInsets.getSystemWindowInsetBottom();
                        }
                    }
                } else {
                    // If the child is being laid out from scratch, use the parent's available height
                    availableHeight = parent.getHeight();
                }

                // The space left below the header once it is fully collapsed. Available 1000 with
                // a 300 px header that scrolls 200 gives 900, that is, 1000 minus the 100 px that
                // stays pinned.
                int height = availableHeight + header.getTotalScrollRange() - header.getMeasuredHeight();
                int heightMeasureSpec =
                        View.MeasureSpec.makeMeasureSpec(
                                height,
                                childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                                        ? View.MeasureSpec.EXACTLY
                                        : View.MeasureSpec.AT_MOST);

                parent.onMeasureChild(
                        child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
                // True tells the CoordinatorLayout that this behavior has already measured the
                // child.
                return true;
            }
        }

        return false;
    }

    public HeaderScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
