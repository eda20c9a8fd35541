/*
 * Relays each progress report of a resumed HLS download, unchanged, to the VideoInfo, to the
 * service's pushProgress and to the binder, passing an empty string as the third argument.
 */
package com.tools.videodownloader

import com.tools.videodownloader.utils.VideoInfo

class ResumeHlsProgressCallback(private val videoInfo: VideoInfo, private val service: DownloadService) : (Int, String, Int) -> Unit {
    override fun invoke(progress: Int, speed: String, secondsLeft: Int) {
        videoInfo.downloadProgress = progress
        DownloadService.pushProgress(service, videoInfo.title, progress)
        service.binder.reportProgress(videoInfo.id, progress, "", videoInfo.region, speed, secondsLeft)
    }
}
