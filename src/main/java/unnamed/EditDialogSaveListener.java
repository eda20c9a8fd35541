/*
 * When the button is clicked, reads both fields as plain text, builds a DownloadItem2 stamped with
 * the current time, and hands it to BookmarkDatabase.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.welrozo.easy.browser.R;
import com.welrozo.easy.browser.activity.NewWebActivity;

/**
 * Saves the new bookmark's title and address; a blank one is refused.
 */
public class EditDialogSaveListener implements DialogInterface.OnClickListener {
    public final NewWebActivity activity;
    public final EditText titleInput, urlInput;

    public EditDialogSaveListener(NewWebActivity activity, EditText titleInput, EditText urlInput) {
        this.activity = activity;
        this.titleInput = titleInput;
        this.urlInput = urlInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadItem2 item = new DownloadItem2();
        item.title = titleInput.getText().toString();
        item.url = urlInput.getText().toString();
        // The time is in epoch milliseconds.
        item.time = System.currentTimeMillis();
        BookmarkDatabase db = new BookmarkDatabase(activity);
        db.open(true);
        // insertBookmark's boolean picks the toast, success or invalid_bookmark, and finish runs
        // after either one, so a refused bookmark also closes the screen.
        ToastUtil.showToastRes(activity, db.insertBookmark(item) ? R.string.success : R.string.invalid_bookmark);
        activity.finish();
    }
}
