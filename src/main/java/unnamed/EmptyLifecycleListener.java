/*
 * Meets Glide's ConnectivityMonitor contract with start, stop and destroy callbacks that do
 * nothing, so no connectivity is watched.
 */
package unnamed;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * Lifecycle listener whose callbacks do nothing.
 */
public class EmptyLifecycleListener implements ConnectivityMonitor {

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
