package unnamed;

/**
 * The host app's side of the video downloader, set in DownloadHelper.callback when the app starts.
 */
public interface DownloadCallback {
}
