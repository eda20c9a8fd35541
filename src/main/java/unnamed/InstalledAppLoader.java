/*
 * Builds a list of entries for installed user apps, each holding its package name, label and cache
 * folder size. loadInstalledApps walks the installed packages and keeps those that
 * AppUtils.isPackageListable accepts, that isSystemApp rejects, and that are not this app. The
 * method is synchronized on the singleton, so concurrent calls run one at a time, and label
 * loading also holds the AppLabelLoader lock.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InstalledAppLoader {
    public static final InstalledAppLoader INSTANCE = new InstalledAppLoader();

    /**
     * Treats an app as a system app if it is part of the system image or is an update to one; the
     * two bits are tested separately, so either flag alone is enough.
     */
    public final boolean isSystemApp(PackageInfo packageInfo) {
        Intrinsics.checkNotNullParameter(packageInfo, "packageInfo");
        boolean isSys = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
        boolean isSysUpd = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        return isSys || isSysUpd;
    }

    public final synchronized List<JunkEntry> loadInstalledApps(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ArrayList<JunkEntry> entries = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        // Flags 0 asks only for basic package info.
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        for (PackageInfo pInfo : installedPackages) {
            // Null entries in the returned list are skipped.
            if (pInfo != null) {
                String pkgName = pInfo.packageName;
                if (AppUtils.isPackageListable(context, pkgName) && !isSystemApp(pInfo) && !TextUtils.equals(pkgName, context.getPackageName())) {
                    JunkEntry entry = new JunkEntry(2);
                    Intrinsics.checkNotNullExpressionValue(pkgName, "pkgName");
                    Intrinsics.checkNotNullParameter(pkgName, "<set-?>");
                    entry.key = pkgName;
                    String loadLabel;
                    // Label loading runs while holding the AppLabelLoader instance lock, which
                    // serializes it with other code that locks the same object.
                    synchronized (AppLabelLoader.INSTANCE) {
                        Intrinsics.checkNotNullParameter(pInfo, "packageInfo");
                        ApplicationInfo applicationInfo = pInfo.applicationInfo;
                        Intrinsics.checkNotNull(pm);
                        loadLabel = applicationInfo.loadLabel(pm).toString();
                    }
                    Intrinsics.checkNotNull(loadLabel);
                    entry.setName(loadLabel);
                    // The size of the app's cache folder.
                    entry.size = FileWalker.sizeOf(FileWalker.appCacheDir(pkgName));
                    entries.add(entry);
                }
            }
        }
        return entries;
    }
}
