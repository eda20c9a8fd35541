/*
 * Holds a few remotely configured numbers with built-in defaults and refreshes them from a fetched
 * configuration. fetchRemoteConfig fetches, parses and activates the configuration. On a true
 * result it reloads the four values through getLong, saves them with AppHelper and logs a success
 * event, while a failed chain logs a failure event. logEvent sends device and country flags plus
 * the current values as an analytics event.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

public class RemoteConfig {

    public static long admobMax = 5;
    public static long lock = 90;
    public static long feature = 0;
    public static long tenjin = 21;

    /**
     * Looks the key up among the active values first, then among the defaults. A zero or missing
     * value returns def, so zero can never be set remotely; for example, an active value of 0 for
     * lock yields 90.
     */
    public static long getLong(@NonNull String key, long def) {
        long value = 0;
        final ConfigValueStore store = ConfigManager.getInstance().valueStore;
        Long lineValue = ConfigValueStore.findLong(store.activeValues, key);
        if (lineValue != null) {
            value = lineValue;
            // When an active value is read, each registered listener is notified on the store's
            // executor with the key and the update.
            ConfigUpdate obj = ConfigValueStore.findUpdate(store.activeValues);
            if (obj != null) {
                // The listener list is locked while the tasks are queued, so it is not changed
                // partway through the loop.
                synchronized (store.listeners) {
                    for (BiConsumer it : store.listeners) {
                        store.executor.execute(() -> ConfigValueStore.notifyListener(it, key, obj));
                    }
                }
            }
        } else {
            lineValue = ConfigValueStore.findLong(store.defaultValues, key);
            if (lineValue != null) {
                value = lineValue;
            } else {
                String.format("No value of type '%s' exists for parameter key '%s'.", "Long", key);
            }
        }
        return value != 0 ? value : def;
    }


    public static void logEvent(String type) {
        // Any JSON or tracking exception is dropped, so a failed log never reaches the caller.
        try {
            JSONObject object = new JSONObject();
            // Flags are sent as the strings 1 or 0.
            object.put("virtual", DeviceInfo.isVirtual ? "1" : "0");
            object.put("emulator", DeviceInfo.isEmulator ? "1" : "0");
            object.put("root", DeviceInfo.isRooted ? "1" : "0");
            object.put("developMode", DeviceInfo.isDevelopMode ? "1" : "0");
            object.put("networkCode", DeviceInfo.networkCode);
            object.put("isNoSimCard", DeviceInfo.hasNoSimCard ? "1" : "0");
            object.put("checker", DeviceInfo.getChecker());
            object.put("country", CountryInfo.country);
            object.put("feature", RemoteConfig.feature);
            object.put("lock", RemoteConfig.lock);
            object.put("tenjin", RemoteConfig.tenjin);
            AnalyticsTracker.track2(AppComponents.context, type, object);
        } catch (Exception ignore) {
        }
    }

    public static void fetchRemoteConfig() {
        ConfigManager instance = ConfigManager.getInstance();
        ConfigFetcher fetcher = instance.fetcher;
        // The minimum fetch interval comes from stored settings and falls back to the fetcher's
        // default.
        long minimumFetchInterval = fetcher.settings.preferences.getLong("minimum_fetch_interval_in_seconds", ConfigFetcher.DEFAULT_MINIMUM_FETCH_INTERVAL);
        fetcher.client.fetch().continueWithTask(fetcher.executor, (task) -> fetcher.applyFetch(minimumFetchInterval, task))
                .onSuccessTask(ConfigManager::parseFetchResult)
                .onSuccessTask(instance.executor, (result) -> instance.activate((Void) result)).addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            // A false result skips the reload, leaving the fields and saved values
                            // untouched and logging no event.
                            if (task.getResult()) {
                                admobMax = RemoteConfig.getLong("admob_max", 5);
                                lock = RemoteConfig.getLong("lock", 90);
                                feature = RemoteConfig.getLong("feature", 0);
                                tenjin = RemoteConfig.getLong("tenjin", 21);
                                AppHelper.putLong("admob_max", admobMax);
                                AppHelper.putLong("lock", lock);
                                AppHelper.putLong("feature", feature);
                                AppHelper.putLong("tenjin", tenjin);
                                logEvent("Remote_suc");
                            }
                        } else {
                            logEvent("Remote_fail");
                        }
                    }
                });
    }

}
