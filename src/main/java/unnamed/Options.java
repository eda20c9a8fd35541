/*
 * An option set keyed by Glide Option that can serve as a cache key. Each entry writes itself into
 * the digest, and equality, hash and text all come from the backing map.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;

public final class Options implements Key {
    public final ArrayMap<Option<?>, Object> values = new HashCachingArrayMap<>();

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Entries are visited by index, in the map's own order, and each option writes its stored
        // value into the digest.
        for (int i = 0; i < this.values.size(); i++) {
            Option option = this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            option.update(value, messageDigest);
        }
    }

    @Nullable
    public <T> T getOption(@NonNull Option<T> option) {
        // Presence is tested with containsKey rather than a null check, so an option explicitly
        // stored as null returns null instead of its default.
        return this.values.containsKey(option) ? (T) this.values.get(option) : option.getDefaultValue();
    }

    public void putAll(@NonNull Options options) {
        // Entries from the other set replace entries here that have the same key; all other
        // entries are kept.
        this.values.putAll((SimpleArrayMap<? extends Option<?>, ? extends Object>) options.values);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Options{values=");
        builder.append(this.values);
        builder.append('}');
        return builder.toString();
    }
}
