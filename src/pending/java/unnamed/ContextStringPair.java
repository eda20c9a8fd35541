package unnamed;

import android.content.Context;

/**
 * Pairs a context with a string; both are fixed at construction.
 */
public class ContextStringPair implements DiskCacheFactory.DirectoryProvider {
    public final Context context;
    public final String value;

    public ContextStringPair(Context context, String str) {
        this.context = context;
        this.value = str;
    }
}
