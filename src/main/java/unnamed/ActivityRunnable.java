/*
 * Defers showing the host's default cache. When run, it calls show on host.defaultCache with the
 * stored activity, and the field is read at run time rather than at construction.
 */
package unnamed;

import android.app.Activity;

public class ActivityRunnable implements Runnable {
    public final AbstractCacheManager host;
    public final Activity activity;

    public ActivityRunnable(AbstractCacheManager host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void run() {
        host.defaultCache.show(activity);
    }
}
