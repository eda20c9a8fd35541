/*
 * Passes the dialog and the tapped row's position to the activity's onOptionSelected. The row view
 * and id are ignored, so the activity picks the option by its position in the list alone.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.welrozo.easy.browser.activity.HolderActivity;

/**
 * A chosen row of the link options dialog.
 */
public class HolderItemClickListener implements AdapterView.OnItemClickListener {
    public final HolderActivity activity;
    public final AlertDialog dialog;

    public HolderItemClickListener(HolderActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onOptionSelected(dialog, position);
    }
}
