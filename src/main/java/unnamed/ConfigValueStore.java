/*
 * Keeps three JSON sets: the defaults, the active values restored from and saved under
 * "active_values", and the staged fetched values. activate moves the staged values to active, and
 * findLong and findUpdate read whichever set they are given. Listeners are kept in registration
 * order, without duplicates.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.common.util.BiConsumer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The remote config's values: the active ones (kept across starts), the fetched ones waiting to be
 * activated, and the built-in defaults.
 */
public class ConfigValueStore {
    public final JSONObject defaultValues = new JSONObject();
    public JSONObject activeValues;
    public JSONObject fetchedValues;
    public final Set<BiConsumer<String, ConfigUpdate>> listeners = new LinkedHashSet<>();
    public final Executor executor = Executors.newSingleThreadExecutor();
    private final SharedPreferences preferences;

    public ConfigValueStore(SharedPreferences preferences) {
        this.preferences = preferences;
        String saved = preferences.getString("active_values", null);
        try {
            // Unparseable saved JSON is dropped, so a corrupt save starts with no active values
            // instead of failing.
            activeValues = saved == null ? null : new JSONObject(saved);
        } catch (JSONException e) {
            activeValues = null;
        }
    }

    /**
     * Makes the fetched values the active ones; false when nothing was fetched.
     */
    public synchronized boolean activate() {
        if (fetchedValues == null) {
            return false;
        }
        activeValues = fetchedValues;
        // Cleared so that a second activate without a new fetch returns false.
        fetchedValues = null;
        // apply() writes asynchronously, while the in-memory active values change at once.
        preferences.edit().putString("active_values", activeValues.toString()).apply();
        return true;
    }

    /**
     * The value of key as a number, or null when values lack it or it is no number.
     */
    public static Long findLong(JSONObject values, String key) {
        if (values == null || !values.has(key)) {
            return null;
        }
        try {
            // optString turns a JSON number 42, or the text " 42 " after trimming, into 42. Values
            // such as "4.5" or "true" throw here and give null.
            return Long.valueOf(values.optString(key).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static ConfigUpdate findUpdate(JSONObject values) {
        return values == null ? null : new ConfigUpdate(values);
    }

    public static void notifyListener(BiConsumer<String, ConfigUpdate> listener, String key, ConfigUpdate update) {
        listener.accept(key, update);
    }
}
