/*
 * Downloads the remote config body over HTTP on its own single-thread executor, and throttles how
 * often a successful download is accepted. The server address and the last accepted fetch time
 * live in the "remote_config" preferences file, which ConfigValueStore also uses. The finished
 * Client.fetch task goes through applyFetch, which yields either the body or null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Fetches the remote config from its server. The server's address is the setting "config_url",
 * which defaults to R.string.remote_config_url on this machine.
 */
public class ConfigFetcher {
    /**
     * The value is in seconds, as applyFetch multiplies it by 1000: 12 × 60 × 60 = 43,200 seconds,
     * or twelve hours.
     */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL = 12 * 60 * 60;

    public final Settings settings;
    public final Client client;
    public final Executor executor = Executors.newSingleThreadExecutor();

    public ConfigFetcher(Context context) {
        settings = new Settings(context.getSharedPreferences("remote_config", Context.MODE_PRIVATE));
        // The URL is read once here, so a changed config_url setting applies only to a newly built
        // fetcher.
        client = new Client(settings.preferences.getString("config_url", context.getString(R.string.remote_config_url)), executor);
    }

    /**
     * Passes a failed fetch on. A fetch less than minimumFetchInterval seconds after the last one
     * that was applied yields null, so the active values stay.
     */
    public Task<String> applyFetch(long minimumFetchInterval, Task<String> task) {
        // Any task that did not complete successfully is returned as is and leaves the last fetch
        // time unchanged.
        if (!task.isSuccessful()) {
            return task;
        }
        long now = System.currentTimeMillis();
        // With the default interval, a fetch one hour after the last one gives 3,600,000 <
        // 43,200,000 ms and yields null. A missing time reads as 0, so the first fetch always
        // passes.
        if (now - settings.preferences.getLong("last_fetch_time", 0) < minimumFetchInterval * 1000) {
            return Tasks.forResult(null);
        }
        // The time is recorded only for accepted fetches, so throttled ones don't push the window
        // forward.
        settings.preferences.edit().putLong("last_fetch_time", now).apply();
        return task;
    }

    public static class Settings {
        public final SharedPreferences preferences;

        public Settings(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }

    public static class Client {
        private final String url;
        private final Executor executor;

        public Client(String url, Executor executor) {
            this.url = url;
            this.executor = executor;
        }

        /**
         * The server's JSON body; fails when the server can't be reached or answers with an error.
         */
        public Task<String> fetch() {
            return Tasks.call(executor, () -> {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try {
                    // Any status other than 200 fails the task with an IOException.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        // Copies the body in 8 KB chunks until the end of the stream; the whole
                        // body is then decoded as UTF-8.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                        return out.toString("UTF-8");
                    }
                } finally {
                    // This runs in finally, so the connection is released whether reading succeeds
                    // or throws.
                    connection.disconnect();
                }
            });
        }
    }
}
