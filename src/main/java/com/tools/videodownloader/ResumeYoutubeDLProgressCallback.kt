/*
 * Relays progress of a resumed download to the service notification, the VideoInfo and the binder.
 */
package com.tools.videodownloader

import com.tools.videodownloader.utils.VideoInfo

class ResumeYoutubeDLProgressCallback(private val context: DownloadService.YoutubeDLDownloadTaskResumeContext, private val service: DownloadService, private val videoInfo: VideoInfo) : (Int, String, Int) -> Unit {
    override fun invoke(progress: Int, speed: String, secondsLeft: Int) {
        // Reports are halved when the resume context has an audio format id, so a report of 600 is
        // stored as 300.
        val realProgress = if (context.audioFormatId != null) progress / 2 else progress
        DownloadService.pushProgress(service, videoInfo.title, realProgress)
        videoInfo.downloadProgress = realProgress
        service.binder.reportProgress(videoInfo.id, realProgress, "", videoInfo.region, speed, secondsLeft)
    }
}
