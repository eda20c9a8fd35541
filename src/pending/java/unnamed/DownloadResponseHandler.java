/*
 * Handles the response for one file download. onStart builds and shows a "Please Wait" dialog, and
 * onCancel and onFinish dismiss it if it is still showing. onSuccess copies the received file to
 * filePath through FileDownloader.saveFile and reports the path in a toast. A failed download, or
 * an IOException while saving, shows a failure toast instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;

public class DownloadResponseHandler extends FileAsyncHttpResponseHandler {
    public final Activity activity;
    public final FileDownloader downloader;
    public final String filePath;
    /**
     * This is created in onStart, and onCancel and onFinish dereference it, so both rely on
     * onStart having run first.
     */
    public MaterialDialog progressDialog;

    public DownloadResponseHandler(FileDownloader downloader, Context context, Activity activity, String filePath) {
        super(context);
        this.downloader = downloader;
        this.activity = activity;
        this.filePath = filePath;
    }

    public void onCancel() {
        super.onCancel();
        // Dismissing only while showing means a cancel followed by a finish does not dismiss the
        // dialog twice.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    public void onFailure(int statusCode,
                          Header[] headers,
                          Throwable throwable,
                          File file) {
        Activity hostActivity = this.activity;
        // The toast uses a fixed string resource; the status code and throwable are not shown to
        // the user.
        Toast.makeText(hostActivity, hostActivity.getString(2131886877), Toast.LENGTH_SHORT).show();
    }

    public void onFinish() {
        super.onFinish();
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    public void onStart() {
        super.onStart();
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity);
        dialog.a("Please Wait");

        dialog.b(true, 0);
        dialog.K = false;
        dialog.L = false;
        this.progressDialog = new MaterialDialog(dialog);
        this.progressDialog.show();
    }

    public void onSuccess(int statusCode, Header[] headers, File response){
        Activity hostActivity = this.activity;
        try {
            FileDownloader.saveFile(this.downloader, this.activity, response, new File(this.filePath));
            // The success toast appends filePath to a fixed string resource.
            Toast.makeText(hostActivity, this.activity.getString(2131886878) + this.filePath, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException goes to onFailure, so a failed save shows the same toast as a failed
            // download.
            onFailure(statusCode, headers, e, response);
        }
    }
}
