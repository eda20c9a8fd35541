/*
 * Base for an end icon's behaviour: it keeps the TextInputLayout it belongs to, and each subclass
 * says in clearListeners how its listeners are removed.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

/**
 * What a TextInputLayout's end icon does (Material's package-private EndIconDelegate).
 */
public abstract class EndIconDelegate {
    public final TextInputLayout textInputLayout;

    public EndIconDelegate(@NonNull TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    public abstract void clearListeners();
}
