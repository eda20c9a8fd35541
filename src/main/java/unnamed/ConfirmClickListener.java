/*
 * Ignores which button was pressed and the dialog itself, and calls the static
 * ClearActivity.clearData with the activity given at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.welrozo.easy.browser.activity.ClearActivity;

/**
 * The "Yes" answer of the clear-data dialog: clears what the checkboxes chose.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ClearActivity activity;

    public ConfirmClickListener(ClearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClearActivity.clearData(activity);
    }
}
