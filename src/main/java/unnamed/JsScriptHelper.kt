/*
 * Keeps the URL of the latest main-frame request as shared state, so every later subresource
 * request is reported against the page that loaded it; injection and title reports each start
 * DownloadService with a command code and one extra.
 */
package unnamed

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.tools.videodownloader.DownloadService

/**
 * The web tab's hand-offs to DownloadService: each request the page makes is sniffed, and a loaded
 * page gets the detection script (assets/detect.js) and is asked of youtube-dl.
 */
object JsScriptHelper {
    /**
     * Stays null until the first main-frame request, so requests before it are passed on with a
     * null page.
     */
    var currentPageUrl: String? = null

    fun injectScripts(webView: WebView, url: String?) {
        // Reads the whole asset on every call; the script's result is not awaited.
        webView.evaluateJavascript(webView.context.assets.open("detect.js").bufferedReader().use { it.readText() }, null)
        // A null URL still gets the script but no detection request.
        if (url != null) {
            DownloadHelper.appContext.startForegroundService(Intent(DownloadHelper.appContext, DownloadService::class.java)
                    .putExtra(DownloadService.CommandParam, DownloadService.Command.YOUTUBE_DL_DETECT.code)
                    .putExtra(DownloadService.RegionParam, url))
        }
    }

    // Called on the WebView's own thread for every request; a page's own request starts a new page
    fun interceptRequest(request: WebResourceRequest) {
        if (request.isForMainFrame) {
            currentPageUrl = request.url.toString()
        }
        StartDownloadRunnable(currentPageUrl, request, false).run()
    }

    fun reportTitle(title: String?) {
        if (title != null) {
            DownloadHelper.appContext.startForegroundService(Intent(DownloadHelper.appContext, DownloadService::class.java)
                    .putExtra(DownloadService.CommandParam, DownloadService.Command.SYNC_WEB_TITLE.code)
                    .putExtra("download_service.sync_web_title", title))
        }
    }
}
