/*
 * Run later as a Runnable, it captures the web view at the cover size and stores the bitmap
 * through setAlbumCover.
 */
package unnamed;

import android.graphics.Bitmap;

import com.welrozo.easy.browser.view.NinjaWebView;

/**
 * Takes the tab's cover again once a finished page has settled.
 */
public class DelayedWebViewTask implements Runnable {
    public final NinjaWebView webView;

    public DelayedWebViewTask(NinjaWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        // RGB_565 keeps no alpha and uses two bytes per pixel.
        webView.setAlbumCover(AppUtils.captureView(webView, NinjaWebView.COVER_WIDTH, NinjaWebView.COVER_HEIGHT, false, Bitmap.Config.RGB_565));
    }
}
