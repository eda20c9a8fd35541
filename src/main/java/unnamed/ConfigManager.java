/*
 * A lazily built singleton that pairs the stored values with the fetcher; both read the same
 * "remote_config" preferences file. parseFetchResult stages a fetched body in the value store, and
 * activate then promotes it.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The remote config: its value store and its fetcher.
 */
public class ConfigManager {
    private static ConfigManager instance;

    public final ConfigValueStore valueStore;
    public final ConfigFetcher fetcher;
    public final Executor executor = Executors.newSingleThreadExecutor();

    private ConfigManager(Context context) {
        valueStore = new ConfigValueStore(context.getSharedPreferences("remote_config", Context.MODE_PRIVATE));
        fetcher = new ConfigFetcher(context);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. AppComponents.context
     * must be set before the first call.
     */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager(AppComponents.context);
        }
        return instance;
    }

    /**
     * Keeps the fetched JSON to be activated; null (nothing new) keeps nothing.
     */
    public static Task<Void> parseFetchResult(String body) throws JSONException {
        // Malformed JSON throws JSONException before the assignment, so fetchedValues keeps its
        // previous value.
        getInstance().valueStore.fetchedValues = body == null ? null : new JSONObject(body);
        return Tasks.forResult(null);
    }

    public Task<Boolean> activate(Void unused) {
        // Returns true only when a staged body existed; the Void argument is ignored.
        return Tasks.forResult(valueStore.activate());
    }
}
