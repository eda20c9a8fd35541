/*
 * A search engine list that intercepts the custom entry "5": instead of storing it, it opens a
 * dialog with a single-line field preloaded with the saved custom URL and hands the field,
 * preferences and dialog to a SearchEngineEditorListener for the done key.
 */
package com.welrozo.easy.browser.view;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.welrozo.easy.browser.R;

import unnamed.SearchEngineEditorListener;

/**
 * The search engine list of the settings; its custom entry "5" asks for the engine's URL, which
 * SearchEngineEditorListener keeps.
 */
public class SearchEngineListPreference extends ListPreference {

    public SearchEngineListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean callChangeListener(Object newValue) {
        if (!"5".equals(newValue)) {
            // Any other choice takes the normal path.
            return super.callChangeListener(newValue);
        }
        EditText input = new EditText(getContext());
        input.setSingleLine();
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setHint(R.string.search_engine_custom_hint);
        // Empty when no custom URL has been saved yet.
        input.setText(PreferenceManager.getDefaultSharedPreferences(getContext()).getString(getContext().getString(R.string.sp_search_engine_custom), ""));
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(getTitle()).setView(input).show();
        input.setOnEditorActionListener(new SearchEngineEditorListener(this, input, getSharedPreferences(), dialog));
        // False keeps ListPreference from storing "5" now; the value is stored only when setValue
        // runs, as in applyCustomUrl.
        return false;
    }

    public static void applyCustomUrl(SearchEngineListPreference preference, EditText input) {
        // setValue persists the choice without going through callChangeListener, so the dialog
        // does not open again.
        preference.setValue("5");
    }
}
