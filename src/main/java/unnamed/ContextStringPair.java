/*
 * Supplies Glide's disk cache factory with a directory: a subfolder named diskCacheName inside the
 * app's cache directory, or the cache directory itself when the name is null.
 */
package unnamed;

import android.content.Context;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import java.io.File;

public class ContextStringPair implements DiskLruCacheFactory.CacheDirectoryGetter {
    public final Context context;
    public final String diskCacheName;

    public ContextStringPair(Context context, String diskCacheName) {
        this.context = context;
        this.diskCacheName = diskCacheName;
    }

    @Override
    public File getCacheDirectory() {
        File cacheDirectory = context.getCacheDir();
        // When the context has no cache directory, null is returned.
        if (cacheDirectory == null) {
            return null;
        }
        return diskCacheName != null ? new File(cacheDirectory, diskCacheName) : cacheDirectory;
    }
}
