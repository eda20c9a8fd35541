/*
 * Splash callback whose next step passes the held splash activity to SplashFlow.next.
 */
package unnamed;

import com.welrozo.easy.browser.activity.SplashActivity;

public class SplashNavigator implements SplashCallback {

    public final SplashActivity activity;


    public SplashNavigator(SplashActivity activity) {

        this.activity = activity;
    }

    @Override
    public void next() {
        SplashFlow.next(activity);
    }

}
