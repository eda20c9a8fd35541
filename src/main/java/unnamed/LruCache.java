package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
    /**
     * Access order: get and put move an entry to the end, so iteration starts at the least
     * recently used entry.
     */
    public final Map<T, Y> map = new LinkedHashMap<>(100, 0.75f, true);
    public long currentSize;
    public long maxSize;

    /**
     * Constructor for LruCache.
     *
     * @param size The maximum size of the cache, the units must match the units used in
     *             {@link #sizeOf(Object)}.
     */
    public LruCache(long size) {
        maxSize = size;
    }

    /**
     * Returns the item in the cache for the given key or null if no such item exists.
     *
     * @param key The key used to put the item in the cache.
     */
    @Nullable
    public synchronized Y get(@NonNull T key) {
        return map.get(key);
    }

    /**
     * Adds the given item to the cache with the given key and returns any previous entry for the
     * given key that may have already been in the cache.
     *
     * <p>If the size of the item is larger than the total cache size, the item will not be added to
     * the cache and instead {@link #onItemEvicted(Object, Object)} will be called synchronously with
     * the given key and item.
     *
     * @param key  The key to add the item at.
     * @param item The item to add.
     */
    @Nullable
    public synchronized Y put(@NonNull T key, @Nullable Y item) {
        final long itemSize = sizeOf(item);
        // Items equal to the whole capacity are rejected too, e.g. size 10 in a cache of 10. The
        // item goes straight to onItemEvicted, and the existing entry for the key stays.
        if (itemSize >= maxSize) {
            onItemEvicted(key, item);
            return null;
        }

        // Null items are stored but not counted, which matches the null check on the old value
        // below.
        if (item != null) {
            currentSize += itemSize;
        }

        @Nullable final Y old = map.put(key, item);
        if (old != null) {
            currentSize -= sizeOf(old);
            // Re-putting an equal item is not reported as an eviction.
            if (!old.equals(item)) {
                onItemEvicted(key, old);
            }
        }
        // Trimming runs after insertion; the new entry is the most recent, so it is removed last.
        trimToSize(maxSize);

        return old;
    }

    /**
     * A callback called whenever an item is evicted from the cache. Subclasses can override.
     *
     * @param key  The key of the evicted item.
     * @param item The evicted item.
     */
    public void onItemEvicted(@NonNull T key, @Nullable Y item) {
        // optional override
    }

    /**
     * Returns the size of a given item, defaulting to one. Subclasses can override to change units,
     * for example to use byte size rather than number of items.
     *
     * @param item The item to get the size of.
     */
    public int sizeOf(@Nullable Y item) {
        return 1;
    }

    /**
     * Evicts the least recently used items until the current size is at most the given size.
     */
    public synchronized void trimToSize(long size) {
        Map.Entry<T, Y> last;
        // Each pass drops the head, the least recently used entry. Its size is subtracted before
        // onItemEvicted runs.
        while (currentSize > size) {
            final Iterator<Map.Entry<T, Y>> iterator = map.entrySet().iterator();
            last = iterator.next();
            final Y toRemove = last.getValue();
            currentSize -= sizeOf(toRemove);
            final T key = last.getKey();
            iterator.remove();
            onItemEvicted(key, toRemove);
        }
    }

    /**
     * Removes all items from the cache.
     */
    public void evictAll() {
        // Calls onItemEvicted for each counted entry it removes, oldest first.
        trimToSize(0);
    }
}
