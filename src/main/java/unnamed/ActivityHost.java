/*
 * What a cleaner screen's component may ask of its activity: closing for a clean, hiding the
 * sheet, content, window and title.
 */
package unnamed;

import android.view.Window;

import androidx.annotation.LayoutRes;

/**
 * A cleaner screen as its component sees it.
 */
public interface ActivityHost extends ActivityDelegateHost {
    void onCleanRequested();

    void hideBottomSheet();

    void setContentView(@LayoutRes int layoutResID);

    Window getWindow();

    CharSequence getTitle();

    void setTitle(CharSequence title);
}
