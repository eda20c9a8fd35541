/*
 * Returns whatever AppComponents stored, so it is null before the application's onCreate runs.
 */
package unnamed;

import android.content.Context;

/**
 * The application context for the app-events code (FacebookSdk.getApplicationContext there).
 */
public class AppContext {
    public static Context getContext() {
        return AppComponents.appContext();
    }
}
