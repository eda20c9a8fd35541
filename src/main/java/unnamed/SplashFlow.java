/*
 * Static exit from the splash: it clears adShowing, opens the browser and finishes the splash. It
 * does nothing once the activity is already finishing, so a second call cannot open two screens.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.welrozo.easy.browser.activity.BrowserActivity;

/**
 * Leaves the splash for the browser's main screen. adShowing is set while an interstitial is on
 * screen; leaving the splash ends its ad.
 */
public class SplashFlow {
    public static boolean adShowing;

    public static void next(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        adShowing = false;
        activity.startActivity(new Intent(activity, BrowserActivity.class));
        activity.finish();
    }
}
