/*
 * A runnable that repositions a bottom bar's action menu. It keeps the alignment mode and attached
 * flag given at construction and asks the bar for the matching horizontal offset only when it
 * runs, so it can be posted and applied later.
 */
package unnamed;

import androidx.appcompat.widget.ActionMenuView;

/**
 * Moves the bottom bar's action menu where the fab's alignment mode puts it: to the start while the
 * fab sits attached at the end.
 */
public class ActionMenuUpdater implements Runnable {
    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int fabAlignmentMode;
    public final boolean fabAttached;

    public ActionMenuUpdater(BottomAppBar bar, ActionMenuView menuView, int fabAlignmentMode, boolean fabAttached) {
        this.bar = bar;
        this.menuView = menuView;
        this.fabAlignmentMode = fabAlignmentMode;
        this.fabAttached = fabAttached;
    }

    @Override
    public void run() {
        menuView.setTranslationX(bar.getActionMenuViewTranslationX(menuView, fabAlignmentMode, fabAttached));
    }
}
