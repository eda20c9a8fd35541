/*
 * When the floating action button finishes hiding, it is shifted sideways to the offset that
 * BottomAppBar computes for the stored alignment mode. It is then shown again, and once it is
 * visible the bar is told that its animation has ended.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomAppBarFabListener extends FloatingActionButton.OnVisibilityChangedListener {

    public final BottomAppBar bottomAppBar;

    public final int fabAlignmentMode;

    public BottomAppBarFabListener(BottomAppBar bottomAppBar, int fabAlignmentMode) {
        this.bottomAppBar = bottomAppBar;
        this.fabAlignmentMode = fabAlignmentMode;
    }

    @Override
    public void onHidden(@NonNull FloatingActionButton fab) {
        // The offset is set while the button is hidden, so it reappears already in place.
        fab.setTranslationX(BottomAppBar.getFabTranslationX(bottomAppBar, fabAlignmentMode));
        fab.show(
                new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public void onShown(@NonNull FloatingActionButton fab) {
                        BottomAppBar.dispatchAnimationEnd(bottomAppBar);
                    }
                });
    }
}
