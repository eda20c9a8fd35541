/*
 * Registry of decoder entries grouped under string keys, with the keys kept in first-use order.
 * getOrCreateEntries hands out the live list for a key so that callers can add entries to it.
 * findHandlers scans keys in order and collects the distinct resource classes that match.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.bumptech.glide.load.ResourceDecoder;

public class ModelRegistry {
    /**
     * Insertion order of keys decides the order in which findHandlers reports matches.
     */
    public final List<String> keys = new ArrayList();
    public final Map<String, List<RegistryEntry<?, ?>>> entriesByKey = new HashMap();

    @NonNull
    public final synchronized List<RegistryEntry<?, ?>> getOrCreateEntries(@NonNull String dataModelClass) {
        if (!this.keys.contains(dataModelClass)) {
            this.keys.add(dataModelClass);
        }
        List<RegistryEntry<?, ?>> entries = this.entriesByKey.get(dataModelClass);
        if (entries == null) {
            entries = new ArrayList();
            this.entriesByKey.put(dataModelClass, entries);
            // The returned list is the stored one, so adding to it changes the registry directly.
            return entries;
        }
        return entries;
    }

    @NonNull
    public synchronized <T, R> List<Class<R>> findHandlers(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        List<Class<R>> result;
        result = new ArrayList<>();
        for (String key : this.keys) {
            List<RegistryEntry<?, ?>> registryEntries = this.entriesByKey.get(key);
            if (registryEntries != null) {
                for (RegistryEntry<?, ?> entry : registryEntries) {
                    // A resource class reached through several entries is listed only once, at its
                    // first match.
                    if (entry.handles(dataClass, resourceClass) && !result.contains(entry.resourceClass)) {
                        result.add((Class<R>) entry.resourceClass);
                    }
                }
            }
        }
        return result;
    }

    public static class RegistryEntry<T, R> {
        public final ResourceDecoder<T, R> decoder;
        public final Class<T> dataClass;
        public final Class<R> resourceClass;

        public RegistryEntry(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass, ResourceDecoder<T, R> decoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.decoder = decoder;
        }

        public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            // The entry's data class must be a supertype of the requested one, and the requested
            // resource class a supertype of the entry's; an (InputStream, Bitmap) entry matches a
            // request for (FileInputStream, Object).
            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
