package unnamed;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Receives one app's storage figures (before Android 8) and lists its cache.
 */
public class CacheSizeObserver extends IPackageStatsObserver.Stub {
    public final Context context;
    public final List<ScheduleConfig> entries;
    public final ResolveInfo info;

    public CacheSizeObserver(Context context, List<ScheduleConfig> entries, ResolveInfo info) {
        this.context = context;
        this.entries = entries;
        this.info = info;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        if (succeeded) CacheSizeScanner.addPackageEntry(context, entries, stats.cacheSize + stats.externalCacheSize, info.activityInfo.packageName);
    }
}
