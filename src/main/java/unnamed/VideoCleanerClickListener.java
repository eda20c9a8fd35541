/*
 * Click listener that passes the activity and the label "video" to
 * AnalyticsTracker.trackEntryClick, then starts the video cleaner through
 * startWithStoragePermission.
 */
package unnamed;

import android.view.View;

import com.melvolor.VideoCleanerActivity;
import com.welrozo.easy.browser.activity.BrowserActivity;

public class VideoCleanerClickListener implements View.OnClickListener {

    public final BrowserActivity activity;

    public VideoCleanerClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.trackEntryClick(activity, "video");
        VideoCleanerActivity.startWithStoragePermission(activity);
    }
}
