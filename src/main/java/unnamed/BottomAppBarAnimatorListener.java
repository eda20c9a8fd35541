package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    /**
     * The bar's own fab listener sees the start first. The dependent fab, if there is one, then
     * has its X translation set for the bar's alignment mode.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        bottomAppBar.fabAnimationListener.onAnimationStart(animation);
        FloatingActionButton fab = bottomAppBar.findDependentFab();
        if (fab != null) {
            fab.setTranslationX(BottomAppBar.getFabTranslationX(bottomAppBar));
        }

    }
}
