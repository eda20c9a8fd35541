/*
 * Set up once per process in onCreate: the instance and its application context go into static
 * fields first, then the shared preferences for AppHelper, then the AppLovin SDK. Both static
 * getters return null until then. Each instance also owns one MainThreadRunner and one
 * EventTracker.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/**
 * The application base: keeps the application and its context for the code that has no Context of
 * its own.
 */
public class AppComponents extends Application {
    public static Context context;
    private static AppComponents app;
    public final MainThreadRunner taskRunner = new MainThreadRunner();
    public final EventTracker eventTracker = new EventTracker();

    public static AppComponents instance() {
        return app;
    }

    public static Context appContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        context = getApplicationContext();
        AppHelper.prefs = getSharedPreferences("app", MODE_PRIVATE);
        AppLovinSdk.initializeSdk(this);
    }
}
