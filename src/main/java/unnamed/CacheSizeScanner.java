/*
 * Builds a list of launcher apps with their cache sizes, sorted largest first, but only when the
 * usage-stats app op is granted. Without the grant it loads the installed-app list instead, stores
 * it in InstalledAppCache under that class's lock, and returns it. On Android O and later the
 * sizes come from StorageStatsManager. Older versions call PackageManager.getPackageSizeInfo
 * through reflection, with a CacheSizeObserver for each app. Every query also records the
 * permission result in a static field.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.pm.IPackageStatsObserver;

import kotlin.collections.CollectionsKt;

public class CacheSizeScanner {
   /**
    * Overwritten on every queryCacheEntries call with the result of the latest usage-stats check.
    */
   public static boolean hasUsageStatsPermission;

   /**
    * Appends one entry, keyed by package name and labelled with the app's display label, to the
    * list the caller passes in. Packages with zero cache bytes are skipped, as are packages that
    * are not installed or whose ApplicationInfo lookup fails.
    */
   public static void addPackageEntry(Context context, List<JunkEntry> entries, long cacheBytes, String packageName) {
      if(cacheBytes != 0L) {
         if(!CommonUtils.isPackageInstalled(context, packageName)) {
            return;
         }

         try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            JunkEntry entry = new JunkEntry(2);
            entry.key = packageName;
            entry.setName(packageManager.getApplicationLabel(applicationInfo).toString());
            // The cache size in bytes, which the sort compares.
            entry.size = cacheBytes;
            entries.add(entry);
         } catch (PackageManager.NameNotFoundException e) {
            return;
         }
      }
   }

   public static List<JunkEntry> queryCacheEntries(Context context) {
      boolean granted;

      try {
         // checkOpNoThrow reports a refused op as a mode value rather than throwing; anything else
         // that goes wrong here is caught below.
         AppOpsManager appOps = (AppOpsManager)context.getSystemService("appops");
         int mode = appOps.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), context.getPackageName());
         // Any mode other than MODE_DEFAULT and MODE_ALLOWED, or any exception, means not granted.
         if(mode == AppOpsManager.MODE_DEFAULT) {
            // Default mode: fall back to the permission itself.
            if(context.checkCallingOrSelfPermission("android.permission.PACKAGE_USAGE_STATS") != PackageManager.PERMISSION_GRANTED) {
               granted = false;
            } else {
               granted = true;
            }
         } else if(mode != AppOpsManager.MODE_ALLOWED) {
            granted = false;
         } else {
            granted = true;
         }
      } catch (Throwable e) {
         granted = false;
      }

      hasUsageStatsPermission = granted;
      if(granted) {
         Context appContext = context.getApplicationContext();
         // If the hidden method is missing, this stays null and devices below O add no entries at
         // all.
         Method getPackageSizeInfo = null;

         try {
            getPackageSizeInfo = appContext.getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
         } catch (NoSuchMethodException e) {
            ;
         }

         // Only apps that have a launcher activity are considered.
         Intent launcherIntent = new Intent("android.intent.action.MAIN", null);
         launcherIntent.addCategory("android.intent.category.LAUNCHER");
         List<ResolveInfo> launcherActivities = appContext.getPackageManager().queryIntentActivities(launcherIntent, 0);
         ArrayList<JunkEntry> entries = new ArrayList<>();

         for(ResolveInfo info : launcherActivities) {
            // The version is checked inside the loop; on O and later the reflected method is never
            // called.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               StorageStatsManager storageStats = (StorageStatsManager)appContext.getSystemService("storagestats");

               try {
                  ApplicationInfo targetInfo = appContext.getPackageManager().getApplicationInfo(info.activityInfo.packageName, 0);
                  // Cache bytes are looked up by the app's storage volume UUID and uid. Any
                  // exception, including a failed lookup, skips only this app.
                  long cacheBytes = storageStats.queryStatsForUid(targetInfo.storageUuid, targetInfo.uid).getCacheBytes();
                  // The scanner's own package is left out of the results.
                  if(!info.activityInfo.packageName.equals(appContext.getPackageName())) {
                     boolean isSystemApp;
                     // System apps and updated system apps are skipped.
                     if((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                        isSystemApp = true;
                     } else {
                        isSystemApp = false;
                     }

                     boolean isUpdatedSystemApp;
                     if((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
                        isUpdatedSystemApp = true;
                     } else {
                        isUpdatedSystemApp = false;
                     }

                     if(isSystemApp || isUpdatedSystemApp) {
                        continue;
                     }

                     addPackageEntry(appContext, entries, cacheBytes, info.activityInfo.packageName);
                  }
               } catch (Exception e) {
                  ;
               }
            } else if(getPackageSizeInfo != null) {
               try {
                  // Results are handed to CacheSizeObserver, which receives the shared entries
                  // list; each answer comes on another thread and is awaited before the sort.
                  CacheSizeObserver observer = new CacheSizeObserver(appContext, entries, info);
                  // If invoke throws, the await below is skipped and the loop moves to the next
                  // app. An interrupt during the wait likewise ends only this app's wait.
                  getPackageSizeInfo.invoke(appContext.getPackageManager(), info.activityInfo.packageName, observer);
                  observer.done.await();
               } catch (IllegalAccessException e) {
                  ;
               } catch (InvocationTargetException e) {
                  ;
               } catch (InterruptedException e) {
                  ;
               }
            }
         }

         // Sorting runs once, after every app has been queried. For example, sizes 5, 20 and 10
         // come back in the order 20, 10, 5.
         Collections.sort(entries, CacheSizeScanner::compareByCacheSize);
         return entries;
      } else {
         List entries;
         synchronized(InstalledAppCache.LOCK) {
            // Holding the lock, the loaded apps are converted to a List, stored as the shared
            // cache and returned in place of cache-size entries.
            entries = InstalledAppCache.cachedEntries = CollectionsKt.toList(InstalledAppLoader.INSTANCE.loadInstalledApps(context));
         }
         return entries;
      }
   }

   // Largest cache first.
   public static int compareByCacheSize(JunkEntry first, JunkEntry second) {
      // The arguments are swapped to reverse the order: for sizes 10 and 20, Long.compare(20, 10)
      // is 1, so the entry with 20 sorts first.
      return Long.compare(second.size, first.size);
   }
}
