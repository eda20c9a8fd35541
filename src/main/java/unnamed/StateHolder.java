/*
 * One public slot for any object, starting null.
 */
package unnamed;

/**
 * Holds one state value for a BaseAsyncTask; ClearFieldTask clears it.
 */
public class StateHolder implements BaseAsyncTask.StateProvider {
    public Object state;
}
