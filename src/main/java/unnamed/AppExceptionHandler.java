/*
 * Turns any uncaught throwable into a crash screen: it starts the crash activity in a new, cleared
 * task with the stack trace and the restart activity's class name as extras, then kills the
 * current process.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.calberio.nocrashlib.CrashActivity;
import com.welrozo.easy.browser.App;
import com.welrozo.easy.browser.activity.SplashActivity;

public class AppExceptionHandler implements Thread.UncaughtExceptionHandler{

    public final App app;

    public AppExceptionHandler(App app) {
        this.app = app;
    }
    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        // The crash screen shows the error and restarts the app from its launcher screen.
        Intent intent = new Intent(app, CrashActivity.class)
                .putExtra("com.ommne.EXTRA_ERROR_MESSAGE", Log.getStackTraceString(e))
                .putExtra("com.ommne.EXTRA_RESTART_ACTIVITY_CLASS", SplashActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
        // This runs after startActivity so the crash screen request is already sent; no code after
        // this line runs in the process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
