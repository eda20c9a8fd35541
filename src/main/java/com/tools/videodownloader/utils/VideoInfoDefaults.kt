package com.tools.videodownloader.utils

import android.graphics.Bitmap
import okhttp3.Request
import java.util.UUID

/**
 * VideoInfo with its default arguments, as the Kotlin callers name them: a new id, selected, not
 * yet downloaded, a video fetched by youtube-dl. The mask gives the status (DETECTED) and a fresh
 * DownloadInfo.
 */
fun VideoInfo(title: String, duration: Int, thumbnail: String, formats: ArrayList<VideoInfo.Format>, region: String,
              id: String = UUID.randomUUID().toString(), bestAudioFormat: VideoInfo.Format? = null,
              thumbnailBitmap: Bitmap? = null, downloadMethod: DownloadMethod = DownloadMethod.YOUTUBE_DL,
              captureRequest: Request? = null, playlistUrl: String? = null, directUrl: String? = null,
              mediaType: MediaType = MediaType.MEDIA_TYPE_VIDEO, youtubeDLDetectURL: String? = null) =
        VideoInfo(title, duration, thumbnail, formats, region, id, null, bestAudioFormat, true, thumbnailBitmap, 0,
                downloadMethod, captureRequest, playlistUrl, null, null, 0, null, directUrl, mediaType, youtubeDLDetectURL,
                32768 or 131072)
