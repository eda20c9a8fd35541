/*
 * A CountDownTimer whose ticks do nothing. When it runs out, onFinish makes the activity's current
 * tab clickable again if that tab is a NinjaWebView, and sets SearchSuggestions.tabTapHandled back
 * to 0.
 */
package unnamed;

import android.os.CountDownTimer;

import com.welrozo.easy.browser.activity.BrowserActivity;
import com.welrozo.easy.browser.view.NinjaWebView;

/**
 * Runs after a tab is chosen: the page takes clicks again and the tab switcher takes the next tap.
 */
public class TabSwitchTimer extends CountDownTimer {
    public final BrowserActivity activity;

    public TabSwitchTimer(BrowserActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Any other kind of current tab is left as it is.
        if (activity.currentTab instanceof NinjaWebView) {
            ((NinjaWebView) activity.currentTab).setClickable(true);
        }
        SearchSuggestions.tabTapHandled = 0;
    }
}
