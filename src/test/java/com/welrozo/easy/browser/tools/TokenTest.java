/*
 * Checks the token screen. A blank entry stores nothing, and a padded entry is stored trimmed
 * under the preference key named by R.string.fbt. A newly opened screen shows the saved value.
 */
package com.welrozo.easy.browser.tools;

import android.preference.PreferenceManager;
import android.widget.EditText;

import com.welrozo.easy.browser.R;
import com.welrozo.easy.browser.activity.TokenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TokenTest {

    @Test
    public void savesTheTrimmedTokenAndRefusesABlankOne() {
        TokenActivity activity = Robolectric.buildActivity(TokenActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.tokenInput);
        input.setText("   ");
        activity.findViewById(R.id.actionButton).performClick();
        String key = activity.getString(R.string.fbt);
        // "none" is only the lookup default, so reading it back proves that the blank click wrote
        // no value.
        assertEquals("none", PreferenceManager.getDefaultSharedPreferences(activity).getString(key, "none"));

        input.setText("  abc123 ");
        activity.findViewById(R.id.actionButton).performClick();
        assertEquals("abc123", PreferenceManager.getDefaultSharedPreferences(activity).getString(key, "none"));

        // A fresh activity instance reads the saved token from preferences back into its input
        // field.
        TokenActivity again = Robolectric.buildActivity(TokenActivity.class).setup().get();
        assertEquals("abc123", ((EditText) again.findViewById(R.id.tokenInput)).getText().toString());
    }
}
