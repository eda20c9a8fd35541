/*
 * Holds one Context, fixed at construction, as this ContextAware implementation.
 */
package unnamed;

import android.content.Context;

public final class AppContextProvider  implements ContextAware {

    public final Context context;

    public AppContextProvider(Context context) {
        this.context = context;
    }


}
