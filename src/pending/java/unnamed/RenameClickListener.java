/*
 * On click, cancels the current dialog and builds a material dialog around an inflated custom
 * view, then shows the name of the entry at the stored position. The dialog's positive button goes
 * both to a ButtonEnablingWatcher on the text field and to a RenameConfirmClickListener for the
 * same position, so both act on the same dialog and entry.
 */
package unnamed;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;

public class RenameClickListener implements View.OnClickListener {

    public final RenameController outer;
    public final Dialog currentDialog;
    /**
     * currentDialog and currentPosition are copies of dialog and position made in the constructor;
     * onClick reads only the copies.
     */
    public final int currentPosition;
    public final int position;
    public final Dialog dialog;
    public RenameClickListener(RenameController outer, Dialog dialog, int position) {
        this.outer = outer;
        this.dialog = dialog;
        this.position = position;
        currentDialog = this.dialog;
        currentPosition = this.position;
    }

    @Override
    public final void onClick(View view) {
        if (outer == null)throw null;
        currentDialog.cancel();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(outer.context);
        builder.b = outer.context.getString(2131886689);
        View customView = LayoutInflater.from(builder.a).inflate(2131558514, null);
        // Each of these guards throws IllegalStateException before anything is shown; the dialog
        // is built only when none of them fires.
        if (builder.k != null) {
            throw new IllegalStateException("You cannot use customView() when you have content set.");
        } else if (builder.n0 != null) {
            throw new IllegalStateException("You cannot use customView() with an input dialog");
        } else if (builder.j0 > -2 || builder.h0) {
            throw new IllegalStateException("You cannot use customView() with a progress dialog");
        } else {
            if (customView.getParent() != null && customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }

            builder.s = customView;
            builder.d0 = true;
            builder.m = outer.context.getString(2131886689);
            builder.o = outer.context.getString(2131886240);
            MaterialDialog materialDialog = new MaterialDialog(builder);
            MDButton button = materialDialog.getActionButton(DialogAction.POSITIVE);
            TextView title = materialDialog.findViewById(2131362212);
            // items.get throws IndexOutOfBoundsException if the list has shrunk below the position
            // stored when this listener was created.
            title.setText(outer.items.get(currentPosition).name);
            View contentView = materialDialog.d.s;
            // When this view is null, the dialog is still shown but without the text watcher or
            // the confirm listener.
            if (contentView != null) {
                EditText text = contentView.findViewById(2131362213);
                text.addTextChangedListener(new ButtonEnablingWatcher(outer, button));
                button.setOnClickListener(new RenameConfirmClickListener(outer, currentPosition, text, materialDialog));
            }

            materialDialog.show();
        }
    }
}
