/*
 * Handles web chrome callbacks for one NinjaWebView. Window, custom-view and file-chooser events
 * go to the view's browser controller, and title changes go to TitleTracker and then the view.
 * onProgressChanged does most of the work: it reports progress when the view is in the foreground,
 * refreshes the cover snapshot, and at 100 applies the scrollbar preference and schedules a
 * DelayedWebViewTask. Outside incognito and private browsing, it also writes a HISTORY row.
 * recordedUrl is the state carried between progress calls that decides whether a finished page
 * still needs recording.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welrozo.easy.browser.activity.BrowserActivity;
import com.welrozo.easy.browser.view.NinjaWebView;

public class BrowserChromeClient extends WebChromeClient {

    public Context context;
    public NinjaWebView webView;
    // The page last put into the history; a new load (progress under 100) clears it.
    public String recordedUrl;

    public BrowserChromeClient(NinjaWebView webView, Context context) {
        this.context = context;
        new TabDatabaseHelper(context);
        this.webView = webView;
        context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The controller receives resultMsg to set up the new window, and returning isUserGesture
        // reports the window as created only when the request came from a user gesture.
        webView.getBrowserController().onCreateView(view,resultMsg);
        return isUserGesture;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        NinjaWebView ninjaWebView = this.webView;
        // Locking the web view serializes this whole block with any other code that synchronizes
        // on the same view.
        synchronized (ninjaWebView) {
            if (newProgress < 100) recordedUrl = null;
            if (ninjaWebView.foreground) {
                // Only the foreground view drives the shared progress display.
                ninjaWebView.browserListener.updateProgress(newProgress);
            }
            SharedPreferences sharedPreferences = ninjaWebView.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            // A COVER_WIDTH by COVER_HEIGHT RGB_565 snapshot is taken on every progress callback,
            // not only when loading completes.
            ninjaWebView.setAlbumCover(AppUtils.captureView(ninjaWebView, NinjaWebView.COVER_WIDTH, NinjaWebView.COVER_HEIGHT, false, Bitmap.Config.RGB_565));
            // Every callback that finds progress at 100 runs this block; a page already recorded
            // by this load is not inserted again.
            if (ninjaWebView.getProgress() >= 100) {
                // The scrollbar preference defaults to true, so scrollbars show unless the user
                // turned them off.
                if (PreferenceManager.getDefaultSharedPreferences(ninjaWebView.context).getBoolean(ninjaWebView.context.getString(R.string.sp_scrollbars), true)) {
                    ninjaWebView.setHorizontalScrollBarEnabled(true);
                    ninjaWebView.setVerticalScrollBarEnabled(true);
                } else {
                    ninjaWebView.setHorizontalScrollBarEnabled(false);
                    ninjaWebView.setVerticalScrollBarEnabled(false);
                }
                ninjaWebView.setScrollbarFadingEnabled(true);
                // The delayed task runs after ninjaWebView.delay milliseconds on the looper of the
                // thread running this callback.
                new Handler().postDelayed(new DelayedWebViewTask(ninjaWebView), ninjaWebView.delay);
                // Pages are only recorded in the history outside of private browsing
                if (!sharedPreferences.getBoolean("incognito", false) && !BrowserActivity.privateBrowsing) {
                    String title = ninjaWebView.getTitle();
                    String url = ninjaWebView.getUrl();
                    if (title != null && !title.isEmpty() && url != null && !url.isEmpty() && !url.startsWith("about:")
                            && !url.startsWith("mailto:") && !url.startsWith("intent://") && !url.equals(recordedUrl)) {
                        // This is set before the trimmed checks below. A title of only spaces
                        // passes the first check but fails the trimmed one, so nothing is
                        // inserted, yet the URL still counts as recorded for this load.
                        recordedUrl = url;
                        // A new helper is opened and closed for each recorded page.
                        SQLiteOpenHelper helper = new BookmarkDbHelper(ninjaWebView.context);
                        SQLiteDatabase database = helper.getWritableDatabase();
                        String historyTitle = ninjaWebView.getTitle();
                        String historyUrl = ninjaWebView.getUrl();
                        // TIME holds wall-clock milliseconds since the epoch.
                        long currentTimeMillis = System.currentTimeMillis();
                        // Title and URL are read again and stored trimmed, so a title of " News "
                        // is saved as "News".
                        if (historyTitle != null && !historyTitle.trim().isEmpty() && historyUrl != null && !historyUrl.trim().isEmpty()
                                && currentTimeMillis >= 0L) {
                            ContentValues values = new ContentValues();
                            values.put("TITLE", historyTitle.trim());
                            values.put("URL", historyUrl.trim());
                            values.put("TIME", currentTimeMillis);
                            database.insert("HISTORY", null, values);
                        }
                        helper.close();
                        // The listener is notified after the helper closes, even when the trimmed
                        // check skipped the insert.
                        ninjaWebView.browserListener.onHistoryUpdated();
                    }
                }
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // TitleTracker sees the title before the superclass and the view do.
        TitleTracker.onTitle(title);
        super.onReceivedTitle(view, title);
        // The URL comes from the WebView that fired the event and is passed along with the title.
        webView.updateTitle(title, view.getUrl());
    }

    @Override
    public void onHideCustomView() {
        webView.getBrowserController().onHideCustomView();
        super.onHideCustomView();
    }



    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The controller gets the custom view and callback before the superclass call, and the
        // deprecated overload below also passes requestedOrientation.
        webView.getBrowserController().onShowCustomView(view,callback);
        super.onShowCustomView(view, callback);
    }

    @Override
    @Deprecated
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        webView.getBrowserController().onShowCustomViewWithOrientation(view,requestedOrientation,callback);
        super.onShowCustomView(view, requestedOrientation, callback);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        webView.getBrowserController().showFileChooser(filePathCallback,fileChooserParams);
        // Returning true tells WebView that the controller now owns filePathCallback and must
        // invoke it, with null to cancel, to end the chooser.
        return true;
    }

}
