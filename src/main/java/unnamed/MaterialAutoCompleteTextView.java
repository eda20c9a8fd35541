/*
 * Keeps a second, modal list popup anchored to the field and fed the same adapter, and shows it in
 * place of the normal drop-down whenever touch exploration is on. Its item clicks go to
 * DropdownItemClickListener, and updateText sets the chosen text without starting a new filter.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;
import android.widget.ListAdapter;
import android.widget.Filterable;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * Material's MaterialAutoCompleteTextView with its modal drop-down (private there): the list the
 * drop-down shows while touch exploration is on, whose item clicks choose the text.
 */
public class MaterialAutoCompleteTextView extends com.google.android.material.textfield.MaterialAutoCompleteTextView {
    public final ListPopupWindow modalListPopup;

    public MaterialAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public MaterialAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        modalListPopup = new ListPopupWindow(getContext());
        modalListPopup.setModal(true);
        modalListPopup.setAnchorView(this);
        // INPUT_METHOD_NOT_NEEDED lets the popup overlap the soft keyboard area instead of staying
        // clear of it.
        modalListPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        modalListPopup.setOnItemClickListener(new DropdownItemClickListener(this));
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        // Must be repeated on every setAdapter call, or the modal popup would keep showing the old
        // list.
        modalListPopup.setAdapter(getAdapter());
    }

    @Override
    public void showDropDown() {
        AccessibilityManager manager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A null manager counts as touch exploration off, so the normal drop-down shows.
        if (manager != null && manager.isTouchExplorationEnabled()) {
            modalListPopup.show();
        } else {
            super.showDropDown();
        }
    }

    /**
     * Puts the chosen item's text in the field without filtering the list again.
     */
    public static void updateText(MaterialAutoCompleteTextView textView, Object item) {
        textView.setText(textView.convertSelectionToString(item), false);
    }
}
