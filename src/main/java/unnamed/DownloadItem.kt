/*
 * Only status, failedReason, videoUri and progress can change after construction. progress starts
 * at 0, and videoUri is set from file.
 */
package unnamed

/**
 * One row of the download_video table as the downloads list shows it: thumbnailPath is the
 * thumbnail file, videoUri the finished file (empty until the download completes).
 */
class DownloadItem(val id: String, val title: String, val thumbnailPath: String, val duration: Int, val size: Long,
                   var status: Int, val createdTime: String, val region: String, file: String?, var failedReason: Int) {
    var videoUri: String = file ?: ""
    var progress = 0
}
