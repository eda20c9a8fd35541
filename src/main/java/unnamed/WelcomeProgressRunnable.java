/*
 * Each run adds 1 to the progress, capped at 500, and reposts itself 10 ms later, so the bar takes
 * at least 5 seconds to fill.
 */
package unnamed;

import com.tools.videodownloader.WelcomeActivity;

/**
 * Moves the welcome screen's progress bar on every 10 ms; at the end of the bar (500) the welcome
 * screen moves on, whatever start-up task has not answered by then.
 */
public class WelcomeProgressRunnable implements Runnable {
    private final WelcomeActivity activity;

    public WelcomeProgressRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finishing activity ends the chain, and nothing is reposted.
        if (activity.isFinishing()) {
            return;
        }
        activity.progress = Math.min(activity.progress + 1, 500);
        activity.progressBar.setProgress(activity.progress);
        if (activity.progress < 500) {
            activity.handler.postDelayed(this, 10);
        } else if (!activity.forceUpdateShown && !activity.paused) {
            activity.startNextActivity();
            activity.finish();
        }
    }
}
