/*
 * Relays each download progress report to the service's notification through pushProgress, to the
 * VideoInfo and to the binder.
 */
package com.tools.videodownloader

import com.tools.videodownloader.utils.VideoInfo

class HandleYoutubeDLDownloadCallback(private val videoInfo: VideoInfo, private val service: DownloadService) : (Int, String, Int) -> Unit {
    override fun invoke(progress: Int, speed: String, secondsLeft: Int) {
        // When a separate best audio format exists, the reported value is halved, so a report of
        // 800 is stored as 400.
        val realProgress = if (videoInfo.bestAudioFormat != null) progress / 2 else progress
        DownloadService.pushProgress(service, videoInfo.title, realProgress)
        videoInfo.downloadProgress = realProgress
        service.binder.reportProgress(videoInfo.id, realProgress, "", videoInfo.region, speed, secondsLeft)
    }
}
