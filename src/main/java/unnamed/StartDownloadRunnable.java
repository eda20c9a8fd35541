/*
 * Starts DownloadService as a foreground service with an add-and-analyze command built from an
 * intercepted web request. The intent carries the request's URL and headers, a region string and a
 * reload flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceRequest;

import com.tools.videodownloader.DownloadService;

import java.io.Serializable;

public final class StartDownloadRunnable implements Runnable {
    public final String region;
    public final WebResourceRequest request;
    public final boolean isReload;

    public StartDownloadRunnable(String region, WebResourceRequest request, boolean isReload) {
        this.region = region;
        this.request = request;
        this.isReload = isReload;
    }

    @Override
    public void run() {
        // Uses the application context held by DownloadHelper, so that context must be set before
        // run is called.
        final Context context = DownloadHelper.appContext;
        final Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_service.command", DownloadService.Command.ADD_ANALYZE_URL.code);
        intent.putExtra("download_service.region", region);
        intent.putExtra("download_service.resource_url", request.getUrl().toString());
        intent.putExtra("download_service.is_reload", isReload);
        intent.putExtra("download_service.headers", (Serializable) request.getRequestHeaders());
        // startForegroundService requires API 26, and the started service must then call
        // startForeground promptly.
        context.startForegroundService(intent);
    }
}
