package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.welrozo.easy.browser.activity.BrowserActivity;

/**
 * Leaves the splash for the browser's main screen.
 */
public class SplashFlow {
    public static boolean adShowing;

    public static void next(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, BrowserActivity.class));
        activity.finish();
    }
}
