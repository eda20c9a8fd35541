package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.afollestad.materialdialogs.internal.MDButton;

/**
 * A basic {@link android.text.TextWatcher} which enables a specific {@link MDButton} when the length of
 * the {@link android.widget.TextView}'s text surpasses 1 character.
 */
public class ButtonEnablingWatcher implements TextWatcher {

    public final MDButton button;

    /**
     * The dialog is not kept.
     */
    public ButtonEnablingWatcher(ChooserDialog dialog, MDButton button) {
        this.button=button;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Edge whitespace is trimmed before counting, so "a" and " a " leave the button disabled
        // while "ab" enables it.
        String input=s.toString()
                .trim();
        button.setEnabled(input.length()>1);
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
}
