/*
 * Uses the framework PreferenceFragment, which inflates the XML screen in onCreate and stores each
 * checkbox under its key in the default preferences.
 */
package unnamed;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.welrozo.easy.browser.R;

/**
 * The clear-data choices: one checkbox for each kind of data, kept in the default preferences.
 */
public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_clear);
    }
}
