/*
 * Handles download requests from a WebView. When ContextHolder.current is not an Activity, the
 * download starts at once with the stored context. From Android P on, a dialog shows the guessed
 * file name and starts the download only on OK. Below P, an empty mime type with an activity is
 * handed to browserActivity. Otherwise the static download panel of BrowserActivity is filled in
 * and expanded.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.welrozo.easy.browser.activity.BrowserActivity;

public class BrowserDownloadListener implements DownloadListener {
    public Context context;
    public BrowserActivity browserActivity;

    /**
     * browserActivity stays null with this constructor, so the empty-mime-type hand-off below
     * never runs.
     */
    public BrowserDownloadListener(Context context){
        this.context = context;
    }

    public BrowserDownloadListener(Context context, BrowserActivity browserActivity){
        this.context = context;
        this.browserActivity = browserActivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Read on each call, so the dialog attaches to whichever activity is current at that
        // moment.
        final Context activity = ContextHolder.current;

        if (!(activity instanceof Activity)) {
            // No Activity is available to host a dialog, so the download uses the constructor's
            // context without asking.
            AppUtils.startDownload(context, url, contentDisposition, mimeType);
        }
        // From Android P on the download is confirmed in a dialog first
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The dialog cannot be cancelled by back or an outside tap. The cancel button has a
            // null listener, so it only dismisses the dialog.
            builder.setCancelable(false);
            builder.setTitle(R.string.title_alert_storage_permission);
            builder.setMessage(URLUtil.guessFileName(url, contentDisposition, mimeType));
            builder.setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    AppUtils.startDownload(activity, url, contentDisposition, mimeType);
                }
            });
            builder.setNegativeButton(R.string.action_cancel, null);
            final AlertDialog confirmDialog = builder.create();
            confirmDialog.show();
        }
        // Otherwise the download panel of the browser is shown
        else {
            // A null or empty mime type with a known activity sends the URL to handleDownloadUrl,
            // and the panel is left unchanged.
            if((mimeType == null || mimeType.isEmpty()) && (browserActivity != null)){
                browserActivity.handleDownloadUrl(url);
                AppUtils.updateBrowser(browserActivity);
                return;
            }

            // A null mime type without browserActivity falls through to here, and nothing is
            // shown.
            if (mimeType != null) {
                BrowserActivity.downloadPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                BrowserActivity.downloadPanelOpen = true;

                if(mimeType.toLowerCase().contains("mp3") || url.toLowerCase().contains(".mp3"))
                    BrowserActivity.downloadButton.setVisibility(View.VISIBLE);

                else if (mimeType.toLowerCase().contains("mp4") || mimeType.toLowerCase().contains("wav")
                        || mimeType.toLowerCase().contains("m4a") || mimeType.toLowerCase().contains("m4b")
                        || mimeType.toLowerCase().contains("m4p") || mimeType.toLowerCase().contains("ogg")
                        || mimeType.toLowerCase().contains("3gp") || mimeType.toLowerCase().contains("webm")
                        || url.toLowerCase().contains(".mp4") || url.toLowerCase().contains(".wav")
                        || url.toLowerCase().contains(".m4a") || url.toLowerCase().contains(".m4b")
                        || url.toLowerCase().contains(".m4p") || url.toLowerCase().contains(".ogg")
                        || url.toLowerCase().contains(".3gp") || url.toLowerCase().contains(".webm"))
                    BrowserActivity.downloadButton.setVisibility(View.VISIBLE);
                else
                    BrowserActivity.downloadButton.setVisibility(View.VISIBLE);


                BrowserActivity.downloadStatusView.setVisibility(View.GONE);
                BrowserActivity.downloadInfoView.setVisibility(View.GONE);
                // The URL goes into a static BrowserActivity field, which is shared by every
                // listener instance.
                BrowserActivity.downloadUrl = url;
                // "%20" is shown as a space, so "my%20song.mp3" appears as "my song.mp3".
                BrowserActivity.fileNameView.setText(URLUtil.guessFileName(url, contentDisposition, mimeType).replaceAll("%20", " "));
                BrowserActivity.panelMessageView.setText(BrowserActivity.panelMessage);
                BrowserActivity.downloadHintView.setVisibility(View.GONE);
            }
        }
    }
}
