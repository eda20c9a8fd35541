/*
 * Holds a context, its default shared preferences and one editor made from them; changes through
 * editor take effect only once committed or applied.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {
    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;


    public PreferenceStore(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = this.preferences.edit();
    }
}
