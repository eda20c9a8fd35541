/*
 * Binds a site's list position and its dialog when the dialog is built. A click passes both
 * unchanged to the activity's deleteSite, so the position is the one from construction, not from
 * click time.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welrozo.easy.browser.activity.PrivateSiteActivity;

/**
 * The "delete" button of a private site's dialog: deletes the site at its position.
 */
public class ConfirmClickListener2 implements View.OnClickListener {
    public final PrivateSiteActivity activity;
    public final int position;
    public final MaterialDialog dialog;

    public ConfirmClickListener2(PrivateSiteActivity activity, int position, MaterialDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.deleteSite(position, dialog);
    }
}
