/*
 * A single callback with no arguments, so the implementer must know which task ended.
 */
package unnamed;

/**
 * Told when a DelayedTask has run (kotlinx.coroutines' scheduling.TaskContext as of 1.6).
 */
public interface TaskQueue {
    void onTaskFinished();
}
