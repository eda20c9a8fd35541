/*
 * Drives the video cleaner in three steps. bindTaskCallback starts a scan; showItems adds each
 * result list to items and shows it with its size; onCleanClicked passes items to CA with type 9.
 */
package unnamed;

import com.melvolor.apk.GeneralCleanerComponent;
import com.norlatec.CA;

import java.util.List;

public final class VideoCleanerComponent extends GeneralCleanerComponent {
    public VideoCleanerComponent(ActivityHost activityHost) {
        super(activityHost);
        Preconditions.checkNotNull(activityHost, "component");
        this.actionTag = "clk_vdcln_clr";
    }

    @Override
    public CleanDataInterface createDataInterface() {
        // A new ClearDataInterface is built on each call.
        return new ClearDataInterface(activity());
    }

    @Override
    public void bindTaskCallback(TaskEventListener taskEventListener) {
        Preconditions.checkNotNull(taskEventListener, "callback");
        // Each bind starts a new VideoScanTask with the given listener.
        new VideoScanTask().execute(taskEventListener);
    }

    @Override
    public void onCleanClicked() {
        // Hands every item collected so far to TaskActivity.
        CA.start(activity(), 9, this.items);
    }

    @Override
    public void showItems(List list) {
        Preconditions.checkNotNull(list, "list");
        // Items are appended, not replaced, so repeated calls keep the entries from earlier calls.
        this.items.addAll(list);
        // The size shown is what addItemAsExpandableGroup returns for this list alone, formatted
        // as bytes, while items keeps every list so far.
        showUiArgument(new GeneralCleanerComponent.UiArgument(0, ViewUtils.formatSize(addItemAsExpandableGroup(list, R.string.general_directory)), ViewUtils.getString(R.string.clear_data_cleaner_summary)));
    }
}
