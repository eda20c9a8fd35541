/*
 * A Scheduler that hands out NewThreadWorker instances, all built from one shared thread factory.
 * That factory names its threads with the RxNewThreadScheduler prefix.
 */
package unnamed;

import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.concurrent.ThreadFactory;
import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.NewThreadWorker;

public final class NewThreadScheduler extends Scheduler {

    public static final RxThreadFactory DEFAULT_THREAD_FACTORY;

    public final ThreadFactory threadFactory;

    public NewThreadScheduler() {
        this.threadFactory = DEFAULT_THREAD_FACTORY;
    }

    @Override
    public Worker createWorker() {
        return new NewThreadWorker(threadFactory);
    }

    static {
        String key = "rx2.newthread-priority";
        // Reads the rx2.newthread-priority system property, defaulting to normal priority, and
        // clamps it to the range 1 to 10, so 15 becomes 10 and 0 becomes 1.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger(key, Thread.NORM_PRIORITY)));
        DEFAULT_THREAD_FACTORY = new RxThreadFactory("RxNewThreadScheduler", priority);
    }
}
