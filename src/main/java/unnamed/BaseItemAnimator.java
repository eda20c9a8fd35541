/*
 * Subclasses run the animations and keep the holders with a running move in moveAnimations;
 * dispatchFinishedWhenDone is the check to call as each animation ends.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

/**
 * A RecyclerView item animator that keeps its running moves (the item-animators library's
 * BaseItemAnimator, whose listener adapter is private there): MoveAnimatorListener follows one move.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {
    public final ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();

    /**
     * Tells the RecyclerView that all animations are over once none runs.
     */
    public static void dispatchFinishedWhenDone(BaseItemAnimator animator) {
        // This relies on the subclass's isRunning, so the finish is dispatched only after the last
        // running animation ends, not once per animation.
        if (!animator.isRunning()) {
            animator.dispatchAnimationsFinished();
        }
    }

    public static class VpaListenerAdapter implements ViewPropertyAnimatorListener {
        public VpaListenerAdapter(BaseItemAnimator animator) {
        }

        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    }
}
