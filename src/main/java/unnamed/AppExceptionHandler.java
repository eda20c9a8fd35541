package unnamed;

import androidx.annotation.NonNull;

import com.welrozo.easy.browser.App;

/**
 * Uncaught-exception handler bound to one App instance.
 */
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler{

    public final App app;

    public AppExceptionHandler(App app) {
        this.app = app;
    }
    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {

    }
}
