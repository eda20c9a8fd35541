package unnamed;

import android.os.CountDownTimer;

import com.welrozo.easy.browser.activity.SplashActivity;

/**
 * The splash's countdown; when it ends the callback moves on, unless the splash is already gone.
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
    }

    @Override
    public void onFinish() {
        if (!activity.isFinishing()) {
            callback.next();
        }
    }
}
