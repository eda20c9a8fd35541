/*
 * Handles the done key in a custom search-engine URL field. The trimmed text is checked: empty or
 * invalid input shows a toast and keeps the dialog open, while a valid URL is saved to
 * preferences, applied to the preference, and the dialog is closed.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.welrozo.easy.browser.view.SearchEngineListPreference;

public class SearchEngineEditorListener implements TextView.OnEditorActionListener {

    public final AlertDialog dialog;
    public final SearchEngineListPreference preference;
    public final SharedPreferences prefs;
    public final EditText input;

    public SearchEngineEditorListener(SearchEngineListPreference preference, EditText input, SharedPreferences prefs, AlertDialog dialog) {
        this.preference = preference;
        this.input = input;
        this.prefs = prefs;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String parsedUrl = input.getText().toString().trim();
            if (parsedUrl.isEmpty()) {
                ToastUtil.showToastRes(preference.getContext(), R.string.search_engine_empty);
                // Returning true marks the action as handled, so the keyboard's default done
                // behavior does not run.
                return true;
            } else if (AppUtils.isValidUrl(parsedUrl)) {
                // The engine choice is stored as "5" and the URL under a separate key; each commit
                // writes synchronously before the next line runs.
                prefs.edit().putString(preference.getContext().getString(R.string.sp_search_engine), "5").commit();
                prefs.edit().putString(preference.getContext().getString(R.string.sp_search_engine_custom), parsedUrl).commit();
                SearchEngineListPreference.applyCustomUrl(preference, input);
                dialog.hide();
                dialog.dismiss();
                return false;
            } else {
                ToastUtil.showToastRes(preference.getContext(), R.string.search_engine_invalid);
                return true;
            }
        }
        // Other actions, such as next or go, are left to the default handling.
        return false;
    }

}
