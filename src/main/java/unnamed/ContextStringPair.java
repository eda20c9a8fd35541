package unnamed;

import android.content.Context;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import java.io.File;

/**
 * Pairs a context with a string; both are fixed at construction.
 */
public class ContextStringPair implements DiskLruCacheFactory.CacheDirectoryGetter {
    public final Context context;
    public final String value;

    public ContextStringPair(Context context, String str) {
        this.context = context;
        this.value = str;
    }

    @Override
    public File getCacheDirectory() {
        File cacheDirectory = context.getCacheDir();
        if (cacheDirectory == null) {
            return null;
        }
        return value != null ? new File(cacheDirectory, value) : cacheDirectory;
    }
}
