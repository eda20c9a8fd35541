package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Focuses the dialog's input field and opens the soft keyboard. Focus comes first because showSoftInput acts on
 * the focused view.
 */
public final class ShowKeyboardRunnable implements Runnable {
    public final MaterialDialog dialog;
    public final MaterialDialog.Builder builder;

    public ShowKeyboardRunnable(MaterialDialog dialog, MaterialDialog.Builder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void run() {
        this.dialog.getInputEditText().requestFocus();
        InputMethodManager imm = (InputMethodManager) this.builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this.dialog.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
        }

    }
}
