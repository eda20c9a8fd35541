/*
 * Receives PackageManager's asynchronous storage stats for one app through a binder callback. On
 * success, it records the app's internal plus external cache bytes as a junk entry. The latch lets
 * a scanning thread block until this single reply arrives.
 */
package unnamed;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Receives one app's storage figures (before Android 8) and lists its cache.
 */
public class CacheSizeObserver extends IPackageStatsObserver.Stub {
    public final Context context;
    public final List<JunkEntry> entries;
    public final ResolveInfo info;
    /** Counted down once the answer is in, so the scan can wait for it before it sorts. */
    public final CountDownLatch done = new CountDownLatch(1);

    public CacheSizeObserver(Context context, List<JunkEntry> entries, ResolveInfo info) {
        this.context = context;
        this.entries = entries;
        this.info = info;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        try {
            if (succeeded) CacheSizeScanner.addPackageEntry(context, entries, stats.cacheSize + stats.externalCacheSize, info.activityInfo.packageName);
        } finally {
            // This runs in finally, so a failed query or a throwing addPackageEntry still releases
            // the waiting thread instead of leaving it blocked.
            done.countDown();
        }
    }
}
