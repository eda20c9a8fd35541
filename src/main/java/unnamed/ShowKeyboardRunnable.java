package unnamed;

import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Focuses dialog.h and opens the soft keyboard. Focus comes first because showSoftInput acts on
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
        InputMethodManager imm = (InputMethodManager) this.builder.getContext().getSystemService("input_method");
        if (imm != null) {
            imm.showSoftInput(this.dialog.getInputEditText(), 1);
        }

    }
}
