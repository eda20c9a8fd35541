package com.tools.videodownloader

import com.tools.videodownloader.utils.VideoInfo

class ResumeHlsProgressCallback(private val videoInfo: VideoInfo, private val service: DownloadService) : (Int, String, Int) -> Unit {
    /**
     * HLS progress is reported as given, without the halving used for separate audio.
     */
    override fun invoke(i: Int, speed: String, i2: Int) {
        videoInfo.downloadProgress = i
        DownloadService.pushProgress(service, videoInfo.title, i)
        service.binder.reportProgress(videoInfo.id, i, "", videoInfo.region, speed, i2)
    }
}
