/*
 * save takes no arguments and returns nothing, so it works on the implementer's own state.
 */
package unnamed;

/**
 * Storage that DualStore saves once per change.
 */
public interface PersistentStorage {
    void save();
}
