/*
 * Takes Object arguments, reports no progress and returns an Object; the state provider given at
 * construction stays fixed for subclasses to read.
 */
package unnamed;

import android.os.AsyncTask;

/**
 * A background step that works on the state its provider holds (ClearFieldTask is one).
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Void, Object> {
    public interface StateProvider {
    }

    public final StateProvider stateProvider;

    public BaseAsyncTask(StateProvider stateProvider) {
        this.stateProvider = stateProvider;
    }
}
