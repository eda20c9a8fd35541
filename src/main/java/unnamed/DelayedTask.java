/*
 * Holds two mutable fields, both set by the constructor, for a Runnable whose run is left to
 * subclasses.
 */
package unnamed;

/**
 * A task of the coroutine scheduler: when it was submitted and the queue it reports to
 * (kotlinx.coroutines' scheduling.Task as of 1.6; the served 1.9 keeps only a flag for the queue).
 */
public abstract class DelayedTask implements Runnable {
    public long time;
    public TaskQueue queue;

    public DelayedTask(long time, TaskQueue queue) {
        this.time = time;
        this.queue = queue;
    }
}
