/*
 * Keeps the fragment and the open dialog from construction. On click, it asks the fragment to
 * clear history and hands it that same dialog.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The confirm button of the clear-history dialog.
 */
public class ClearHistoryConfirmListener implements View.OnClickListener {
    public final HistoryFragment fragment;
    public final MaterialDialog dialog;

    public ClearHistoryConfirmListener(HistoryFragment fragment, MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.clearHistory(dialog);
    }
}
