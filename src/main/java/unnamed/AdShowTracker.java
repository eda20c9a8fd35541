/*
 * Sets the shared SplashFlow.adShowing flag to true, whichever activity shows the ad.
 */
package unnamed;

import android.app.Activity;

/**
 * Marks an interstitial as on screen; its close clears the mark again.
 */
public class AdShowTracker {
    public static void onShown(Activity activity) {
        SplashFlow.adShowing = true;
    }
}
