/*
 * Keeps the application given at construction in a final public field for the callback's use.
 */
package unnamed;

import com.welrozo.easy.browser.App;

/**
 * The browser app as the video downloader's host: URLs go to its browser, toasts and restarts use
 * its context.
 */
public class AppDownloadCallback implements DownloadCallback {
    public final App application;

    public AppDownloadCallback(App application) {
        this.application = application;
    }
}
