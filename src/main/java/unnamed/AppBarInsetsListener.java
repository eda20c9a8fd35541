/*
 * Watches window insets for an app bar and redraws it when they change. Insets are kept only while
 * the bar fits system windows, otherwise null. Drawing is enabled only with a status-bar
 * foreground and a positive top inset, and the insets always pass through unchanged.
 */
package unnamed;

import android.view.View;

import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarInsetsListener implements OnApplyWindowInsetsListener {

    public final AppBarLayout appBar;
    public WindowInsetsCompat lastInsets;

    public AppBarInsetsListener(AppBarLayout appBar) {
        this.appBar = appBar;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        WindowInsetsCompat newInsets =
                ViewCompat.getFitsSystemWindows(appBar) ? insets : null;
        if (!ObjectsCompat.equals(lastInsets, newInsets)) {
            lastInsets = newInsets;
            appBar.setWillNotDraw(appBar.getStatusBarForeground() == null || newInsets == null || newInsets.getSystemWindowInsetTop() <= 0);
            appBar.requestLayout();
        }
        return insets;
    }

}
