/*
 * Single shared path callback that stores the chosen path in BrowserActivity's static field and
 * shows it in that activity's static path view.
 */
package unnamed;

import com.welrozo.easy.browser.activity.BrowserActivity;

import java.io.File;

public final class BrowserPathListener implements PathChooser.PathCallback {
    public static final BrowserPathListener INSTANCE = new BrowserPathListener();

    @Override
    public final void onPathSelected(String path, File file) {
        BrowserActivity.selectedPath = path;
        BrowserActivity.selectedPathView.setText(path);
    }
}
