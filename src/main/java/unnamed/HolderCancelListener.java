/*
 * When the dialog is cancelled, by back or by a touch outside it, this calls exitHolder.
 * Dismissing the dialog without cancelling it does not trigger the listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.welrozo.easy.browser.activity.HolderActivity;

/**
 * Leaves the holder when its options dialog is cancelled.
 */
public class HolderCancelListener implements DialogInterface.OnCancelListener {
    public final HolderActivity activity;

    public HolderCancelListener(HolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.exitHolder();
    }
}
