/*
 * Ignores the dialog and which button was pressed. Finishing the activity is the whole action, so
 * any entered title or address is discarded.
 */
package unnamed;

import android.content.DialogInterface;

import com.welrozo.easy.browser.activity.NewWebActivity;

/**
 * Leaves the new-bookmark screen without saving.
 */
public class EditDialogCancelListener implements DialogInterface.OnClickListener {
    public final NewWebActivity activity;

    public EditDialogCancelListener(NewWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
