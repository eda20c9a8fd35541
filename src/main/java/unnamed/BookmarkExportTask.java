/*
 * Exports every stored bookmark as HTML anchor lines to a new file in the public Downloads
 * directory, on a background thread. onPreExecute shows a progress dialog that cannot be
 * cancelled. doInBackground reads the bookmarks, picks an unused file name and writes the lines.
 * Its Boolean result tells onPostExecute whether to toast the saved path or a failure message, and
 * the path travels through the exportedPath field, which is set before the background step
 * returns.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.List;

public class BookmarkExportTask extends AsyncTask {
    public Context context;
    public ProgressDialog progressDialog = null;
    /**
     * Absolute path of the written file, or null when writing failed; read by onPostExecute.
     */
    public String exportedPath = null;

    public BookmarkExportTask(Context context) {
        this.context = context;
    }

    @Override
    public Object doInBackground(Object[] voids) {
        // read bookmarks from database
        BookmarkDatabase db = new BookmarkDatabase(context);
        db.open(false);
        List<DownloadItem2> bookmarks = db.getBookmarks();
        db.helper.close();

        // write exported file
        final String exportName = context.getString(R.string.bookmarks);
        BufferedWriter writer = null;
        int count = 0;
        File destinationFileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File destFile = new File(destinationFileDir, StringUtils.concat(exportName, ".html"));
        // pick a free name: name.1.html, name.2.html, ...
        while (destFile.exists()) {
            destinationFileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            destFile = new File(destinationFileDir, exportName + "." + (++count) + ".html");
        }

        String exportedPath = null;
        try {
            // Passing false writes a fresh file rather than appending to one.
            writer = new BufferedWriter(new FileWriter(destFile, false));
            for (DownloadItem2 bookmark : bookmarks) {
                // Each bookmark becomes one line. Title and URL are HTML-escaped, and the time it
                // was added is written as its raw number.
                String line = "<DT><A HREF=\"{url}\" ADD_DATE=\"{time}\">{title}</A>"
                        .replace("{title}", TextUtils.htmlEncode(bookmark.title))
                        .replace("{url}", TextUtils.htmlEncode(bookmark.url))
                        .replace("{time}", String.valueOf(bookmark.time));
                writer.write(line);
                writer.newLine();
            }
            writer.close();
            // Set only after close succeeds, so a path is reported only for a file that was fully
            // written and flushed.
            exportedPath = destFile.getAbsolutePath();
        } catch (Exception e) {
            // A failed write still releases the file.
            try {
                if (writer != null) writer.close();
            } catch (Exception ignored) {
            }
        }

        this.exportedPath = exportedPath;
        // A cancelled task reports failure even if the file was written.
        if (isCancelled()) return false;
        return exportedPath != null && !exportedPath.isEmpty();
    }

    @Override
    public void onPostExecute(Object o) {
        // The cast expects a Boolean, which every return path in doInBackground supplies.
        boolean success = (boolean) o;
        progressDialog.hide();
        progressDialog.dismiss();
        if (success) {
            ToastUtil.showToast(context, context.getString(R.string.exported_bookmark_to) + exportedPath);
        } else {
            ToastUtil.showToastRes(context, R.string.export_bookmark_failed);
        }
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.show();
    }
}
