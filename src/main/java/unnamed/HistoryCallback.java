/*
 * A single notification with no arguments; implementers decide what to refresh.
 */
package unnamed;

/**
 * Told when the history has been cleared.
 */
public interface HistoryCallback {
    void onHistoryCleared();
}
