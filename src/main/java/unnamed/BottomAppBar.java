/*
 * Extends Material's bottom app bar with public hooks for fab bookkeeping and placement.
 * fabAnimationListener raises animatingCount when an animation it is attached to starts, and
 * dispatchAnimationEnd lowers it, so the count returns to zero only when every start is matched by
 * one end call. findDependentFab finds the button the CoordinatorLayout ties to this bar, and the
 * static getFabTranslationX overloads compute where that button sits for an alignment mode.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Material's BottomAppBar with the members its animation listeners use (private there): the menu
 * to inflate once an animation ends, the count of running fab animations, the fab that depends
 * on the bar, and where the fab and the menu move for an alignment mode.
 */
public class BottomAppBar extends com.google.android.material.bottomappbar.BottomAppBar {
    public int pendingMenuResId;
    public int animatingCount;

    /**
     * Only onAnimationStart is overridden, so attaching this listener counts starts but never
     * ends; the matching decrement is dispatchAnimationEnd.
     */
    public final AnimatorListenerAdapter fabAnimationListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            animatingCount++;
        }
    };

    public BottomAppBar(Context context) {
        super(context);
    }

    public BottomAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The floating action button anchored to this bar in its CoordinatorLayout, or null.
     */
    public FloatingActionButton findDependentFab() {
        // Dependents exist only inside a CoordinatorLayout, so any other parent, or no parent at
        // all, yields null.
        if (!(getParent() instanceof CoordinatorLayout)) {
            return null;
        }
        // The first FloatingActionButton in the dependents list wins; other dependent views are
        // skipped.
        for (View view : ((CoordinatorLayout) getParent()).getDependents(this)) {
            if (view instanceof FloatingActionButton) {
                return (FloatingActionButton) view;
            }
        }
        return null;
    }

    /**
     * It only calls super, so its sole effect is to make Material's protected method callable from
     * outside the class.
     */
    @Override
    public int getActionMenuViewTranslationX(ActionMenuView actionMenuView, int fabAlignmentMode, boolean fabAttached) {
        return super.getActionMenuViewTranslationX(actionMenuView, fabAlignmentMode, fabAttached);
    }

    /**
     * One running fab animation has ended.
     */
    public static void dispatchAnimationEnd(BottomAppBar bar) {
        bar.animatingCount--;
    }

    /**
     * The fab's X translation for the alignment mode: none at the center, near the end edge at the
     * end.
     */
    public static float getFabTranslationX(BottomAppBar bar, int fabAlignmentMode) {
        boolean isRtl = ViewCompat.getLayoutDirection(bar) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int offsetEndMode = bar.getResources().getDimensionPixelOffset(com.google.android.material.R.dimen.mtrl_bottomappbar_fabOffsetEndMode);
        // Any mode other than FAB_ALIGNMENT_MODE_END gives 0. For END, with a measured width of
        // 1080 px and an offset of 60 px, the result is 1080 / 2 - 60 = 480, or -480 in
        // right-to-left layouts; the integer division drops half pixels.
        return fabAlignmentMode == FAB_ALIGNMENT_MODE_END ? (bar.getMeasuredWidth() / 2 - offsetEndMode) * (isRtl ? -1 : 1) : 0;
    }

    /**
     * The fab's X translation for the bar's current alignment mode.
     */
    public static float getFabTranslationX(BottomAppBar bar) {
        return getFabTranslationX(bar, bar.getFabAlignmentMode());
    }
}
