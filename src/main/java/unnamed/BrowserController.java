/*
 * Callbacks a tab's web view needs from the hosting screen: progress, history changes, closing an
 * album, a new window with its result message, full-screen custom views and the file chooser. The
 * arguments are WebChromeClient's own types, so they can be passed straight through.
 */
package unnamed;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * What the tabs ask of the browser screen.
 */
public interface BrowserController {
    void closeAlbum(AlbumInterface album);

    void updateProgress(int progress);

    void onHistoryUpdated();

    void onCreateView(WebView view, Message resultMsg);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onShowCustomViewWithOrientation(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    void showFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
