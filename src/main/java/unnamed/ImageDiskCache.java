package unnamed;

import android.content.Context;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

public final class ImageDiskCache extends DiskLruCacheFactory {
    public ImageDiskCache(Context context) {
        // 262144000 equals 250 × 1024 × 1024. Both constructors use the same cache name.
        super(new ContextStringPair(
                context, "image_manager_disk_cache"), 262144000L);
    }

    public ImageDiskCache(Context context, long size) {
        super(new ContextStringPair(
                context, "image_manager_disk_cache"), size);
    }
}
