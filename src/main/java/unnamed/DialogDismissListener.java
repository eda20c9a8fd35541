/*
 * Click listener that dismisses the MaterialDialog it was built with on every click of whichever
 * view it is attached to.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogDismissListener implements View.OnClickListener {

    public final HistoryFragment owner;
    public final MaterialDialog dialog;

    public DialogDismissListener(HistoryFragment owner, MaterialDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
