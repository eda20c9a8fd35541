/*
 * Disk LRU cache factory built from the context and the default disk cache directory name, using
 * the default size or the caller's size in bytes.
 */
package unnamed;

import android.content.Context;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

public final class ImageDiskCache extends DiskLruCacheFactory {
    public ImageDiskCache(Context context) {
        // Both constructors use the same cache name.
        super(new ContextStringPair(
                context, DEFAULT_DISK_CACHE_DIR), DEFAULT_DISK_CACHE_SIZE);
    }

    public ImageDiskCache(Context context, long size) {
        super(new ContextStringPair(
                context, DEFAULT_DISK_CACHE_DIR), size);
    }
}
