/*
 * Glide Lifecycle that fans start, stop and destroy events out to registered listeners. start,
 * stop and destroy set the current state and then notify every listener. A listener added later is
 * called at once with the current state.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

public class LifecycleManager implements Lifecycle {
    /**
     * Backed by a WeakHashMap, so listeners that are no longer referenced elsewhere drop out
     * without a removeListener call.
     */
    public final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap());
    public boolean started;
    public boolean destroyed;

    @Override
    public void removeListener(@NonNull LifecycleListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void addListener(@NonNull LifecycleListener listener) {
        this.listeners.add(listener);
        // Destroyed wins over started because destroy never clears the started flag.
        if (this.destroyed) {
            listener.onDestroy();
        } else if (this.started) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    public void start() {
        this.started = true;
        // Iterates a snapshot, so a listener may add or remove listeners during its callback
        // without disturbing this loop.
        Iterator it = Util.getSnapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onStart();
        }
    }

    public void stop() {
        this.started = false;
        Iterator it = Util.getSnapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onStop();
        }
    }

    public void destroy() {
        this.destroyed = true;
        Iterator it = Util.getSnapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onDestroy();
        }
    }
}
