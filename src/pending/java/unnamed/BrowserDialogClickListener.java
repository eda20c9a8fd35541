/*
 * Click listener that forwards the editor, check box and dialog it was built with to
 * BrowserActivity.handleDialogClick. The stored activity is not passed on, and the clicked view is
 * ignored.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.welrozo.easy.browser.activity.BrowserActivity;

public class BrowserDialogClickListener implements View.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final CheckBox checkBox;
    public final Dialog dialog;
    public final BrowserActivity activity;

    public BrowserDialogClickListener(BrowserActivity activity, SharedPreferences.Editor editor, CheckBox checkBox, Dialog dialog) {
        this.activity = activity;
        this.editor = editor;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        BrowserActivity.handleDialogClick(this.editor, this.checkBox, this.dialog);
    }
}
