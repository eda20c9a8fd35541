/*
 * Keeps the download screen in step with its tabs: selecting a tab moves the activity's view pager
 * to the same index and, for the first two tabs, turns on the up button and sets the matching
 * title string.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.welrozo.easy.browser.activity.DownloadActivity;

public class DownloadTabListener implements TabLayout.OnTabSelectedListener {
    public final DownloadActivity activity;

    public DownloadTabListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
        // Only positions 0 and 1 touch the action bar; any other tab leaves the title as it was,
        // and a null action bar skips the update.
        switch (tab.getPosition()) {
            case 0: {
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    activity.getSupportActionBar().setTitle(R.string.download_title_running);
                }
                break;
            }
            case 1: {
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    activity.getSupportActionBar().setTitle(R.string.download_title_downloaded);
                }
                break;
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
