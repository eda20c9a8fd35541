/*
 * An AsyncTask that shows a blocking progress dialog and reads the chosen file line by line on a
 * worker thread. It inserts each matched bookmark that is not already present and reports the
 * count in a toast. A count of -1 marks any failure, including an unreadable file.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a bookmarks file written by BookmarkExportTask (one <DT><A HREF=... ADD_DATE=...> line
 * each) and adds the bookmarks that are not there yet.
 */
public class ImportBackupTask extends AsyncTask<Void, Void, Integer> {
    /**
     * Group 1 is the URL and group 2 the digits of the date, which may be empty. Group 3 is the
     * title up to the last </A> on the line. find allows other text around the tag.
     */
    public static final Pattern LINE = Pattern.compile("<A HREF=\"([^\"]*)\" ADD_DATE=\"(\\d*)\">(.*)</A>");
    public final Activity activity;
    public final Uri file;
    public ProgressDialog progressDialog;

    public ImportBackupTask(SettingsFragment2 fragment, Uri file) {
        this.activity = fragment.getActivity();
        this.file = file;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.please_wait));
        progressDialog.show();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        BookmarkDatabase db = new BookmarkDatabase(activity);
        db.open(true);
        int count = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getContentResolver().openInputStream(file)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher matcher = LINE.matcher(line);
                if (matcher.find()) {
                    DownloadItem2 bookmark = new DownloadItem2();
                    bookmark.url = Html.fromHtml(matcher.group(1)).toString();
                    bookmark.title = Html.fromHtml(matcher.group(3)).toString();
                    // An empty date falls back to the current time. A date with too many digits
                    // for a long throws and fails the whole import.
                    bookmark.time = matcher.group(2).isEmpty() ? System.currentTimeMillis() : Long.parseLong(matcher.group(2));
                    // The existence check runs first, so duplicates are skipped, and only
                    // successful inserts are counted.
                    if (!db.isBookmarked(bookmark) && db.insertBookmark(bookmark)) {
                        count++;
                    }
                }
            }
        } catch (Exception e) {
            // Bookmarks inserted before the failure stay in the database even though -1 is
            // reported.
            count = -1;
        }
        db.helper.close();
        return count;
    }

    @Override
    protected void onPostExecute(Integer count) {
        progressDialog.dismiss();
        if (count < 0) {
            ToastUtil.showToastRes(activity, R.string.cannot_perform);
        } else {
            ToastUtil.showToast(activity, activity.getString(R.string.imported_count, count));
        }
    }
}
