/*
 * On each call, builds a new replaying ConnectableObservable over source. It keeps at most
 * bufferSize items, and only those no older than time in unit as measured by scheduler.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

public final class ReplayCallable<T> implements Callable {

    public final TimeUnit unit;
    public final Observable<T> source;
    public final Scheduler scheduler;
    public final int bufferSize;
    public final long time;

    public ReplayCallable(Observable<T> source, int bufferSize, long time, TimeUnit timeUnit, Scheduler scheduler) {
        this.source = source;
        this.bufferSize = bufferSize;
        this.time = time;
        this.unit = timeUnit;
        this.scheduler = scheduler;
    }

    @Override
    public Object call() throws Exception {
        // Nothing subscribes here; the source starts only when the caller connects the returned
        // ConnectableObservable.
        return source.replay(bufferSize, time, unit, scheduler);
    }
}
