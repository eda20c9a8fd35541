/*
 * Turns download progress reports into updates of one list row. invoke posts each report to the
 * list view's handler, and updateDownloadProgress then writes the new state into the DownloadItem
 * and the row's ViewHolder. A negative value marks failure and 1100 marks completion. Any other
 * value only moves the bar and the speed and percent text.
 */
package com.tools.videodownloader

import android.widget.ListView
import com.tools.videodownloader.utils.VideoInfo
import unnamed.DownloadItem
import unnamed.VideoListFragment

class DownloadProgressCallback(private val listView: ListView, private val item: DownloadItem, private val fragment: VideoListFragment, private val viewHolder: VideoListFragment.ViewHolder) : (Int, String?, String, Int) -> Unit {
    companion object {
        fun updateDownloadProgress(
            progress: Int,
            item: DownloadItem,
            fragment: VideoListFragment,
            viewHolder: VideoListFragment.ViewHolder,
            speed: String,
            videoUri: String?,
        ) {
            // A negative progress marks failure and carries the error code, e.g. -7 stores
            // failedReason 7.
            if (progress < 0) {
                //failed
                item.status = VideoInfo.Status.FAILED.code
                item.failedReason = Math.abs(progress)
                VideoListFragment.bindFailedState(fragment, viewHolder, item)
            } else {
                item.progress = progress
                viewHolder.progressBar.isIndeterminate = false
                viewHolder.progressBar.progress = progress
                // Progress runs on a 0..1100 scale, so integer division by 11 gives a percent: 550
                // shows as "50%" after the speed text.
                viewHolder.progressTips.text = speed + "  " + item.progress / 11 + '%'
                if (progress == 1100) {
                    //completed
                    item.videoUri = videoUri!!
                    item.status = VideoInfo.Status.COMPLETED.code
                    VideoListFragment.bindCompletedState(fragment, viewHolder, item)
                }
            }
        }
    }

    /**
     * remainingTime is accepted to fit the function type but plays no part in the update.
     */
    override fun invoke(progress: Int, videoUri: String?, speed: String, remainingTime: Int) {
        // If the list view has no handler, the ?. skips the post and the report is dropped.
        listView.handler?.post {
            updateDownloadProgress(progress, item, fragment, viewHolder, speed, videoUri)
        }
    }

}
