/*
 * Built with a total time and a tick interval; it reads the shared SplashFlow.adShowing flag on
 * every tick and again at the end.
 */
package unnamed;

import android.os.CountDownTimer;

import com.welrozo.easy.browser.activity.SplashActivity;

/**
 * The splash's countdown. Each tick shows the splash interstitial once it has loaded (the first
 * tick loads it). When the countdown ends the callback moves on, unless the splash is already gone
 * or the ad is on screen: then the ad's close moves on.
 */
public class SplashCountDownTimer extends CountDownTimer {
    private final SplashActivity activity;
    private final SplashCallback callback;

    public SplashCountDownTimer(long millisInFuture, long countDownInterval, SplashActivity activity, SplashCallback callback) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // While an ad is on screen, no further show is tried.
        if (!SplashFlow.adShowing) {
            InterstitialAdManager.showBackupInterstitial(activity, 996);
        }
    }

    @Override
    public void onFinish() {
        // A finishing splash or an ad on screen means someone else moves on, so next is not called
        // twice.
        if (!activity.isFinishing() && !SplashFlow.adShowing) {
            callback.next();
        }
    }
}
