/*
 * Forwards editor actions from a dialog's text field to the browser activity. It bundles the
 * field, download item, adapter and dialog captured at construction, so the activity's handler
 * receives them together with the action id.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.welrozo.easy.browser.activity.BrowserActivity;

public class EditorActionHandler implements TextView.OnEditorActionListener {
    public final BrowserActivity activity;
    public final EditText text;
    public final DownloadItem2 state;
    public final TimeItemAdapter listAdapter;
    public final AlertDialog dialog;

    public EditorActionHandler(BrowserActivity activity, EditText text, DownloadItem2 state, TimeItemAdapter listAdapter, AlertDialog dialog) {
        this.activity = activity;
        this.text = text;
        this.state = state;
        this.listAdapter = listAdapter;
        this.dialog = dialog;
    }

    /**
     * The originating view and KeyEvent are not passed on; only the action id reaches the
     * activity.
     */
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The returned boolean tells the framework whether the action was consumed.
        return activity.handleDialogEditorAction(
                text, state, listAdapter, dialog, actionId);
    }
}
