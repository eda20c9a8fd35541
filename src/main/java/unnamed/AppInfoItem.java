/*
 * Builds a description of one package from the package manager. It prefers the manager's current
 * ApplicationInfo and falls back to the one carried in the PackageInfo. It then fills in the
 * label, package name, installed flag and APK size, and the constructor flags turn each of these
 * steps on or off.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

public class AppInfoItem extends BaseItem {
    public ApplicationInfo appInfo;
    public boolean installed;

    public long size;
    public String label = "";
    public String packageName = "";
    public String note = "";

    public AppInfoItem(
            PackageManager packageManager,
            PackageInfo packageInfo,
            boolean shouldLoadIcon,
            boolean checkInstalled,
            boolean skipSizeCalculation,
            String sourceDir
    ) {
        // installed stays true unless the checkInstalled lookup below runs.
        installed = true;
        try {
            appInfo = packageManager.getApplicationInfo(packageInfo.packageName, 0);
        } catch (Exception ignored) {
        }
        if (appInfo == null)
            appInfo = packageInfo.applicationInfo;
        // With no ApplicationInfo from either source, label, packageName and note stay empty and
        // size stays 0.
        if (appInfo == null) {
            return;
        }
        // The override is applied before the size step, so size is read from this path.
        if (!TextUtils.isEmpty(sourceDir)) {
            appInfo.sourceDir = sourceDir;
            appInfo.publicSourceDir = sourceDir;
        }
        if (shouldLoadIcon) {
            appInfo.loadIcon(packageManager);
        }
        CharSequence label = packageManager.getApplicationLabel(appInfo);
        if (label != null) {
            this.label = label.toString();
        } else {
            label = appInfo.loadLabel(packageManager);
            if (label != null) {
                this.label = label.toString();
            }
        }

        packageName = appInfo.packageName;
        if (checkInstalled) {
            // The package counts as installed only if the package manager can resolve it
            boolean isInstalled = false;
            if (!TextUtils.isEmpty(packageName)) {
                try {
                    isInstalled = packageManager.getPackageInfo(packageName, 0) != null;
                } catch (Exception ignored) {
                }
            }
            this.installed = isInstalled;
        }
        if (!skipSizeCalculation) {
            if (appInfo.sourceDir != null) {
                // File.length gives 0 when the path does not exist or cannot be read.
                size = new File(appInfo.sourceDir).length();
            }
        }
    }

}
