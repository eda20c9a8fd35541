/*
 * Wraps the body of the response held in a Ref, so that reading it goes through ProgressSource.
 * That source gets the shared byte counter, the VideoInfo, the start offset, the service and this
 * body. Length and content type come straight from the wrapped body.
 */
package com.tools.videodownloader

import com.safedk.android.internal.partials.OkHttpNetworkBridge
import com.tools.videodownloader.utils.VideoInfo
import kotlin.jvm.internal.Ref
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer
import unnamed.ProgressSource

/**
 * Response body whose source is read through [ProgressSource] to report download progress.
 */
class ProgressResponseBody(
    val response: Ref.ObjectRef<Response>,
    val readBytes: Ref.LongRef,
    val videoInfo: VideoInfo,
    val offset: Long,
    val service: DownloadService
) : ResponseBody() {

    var totalBytesRead = 0L
    var lastUpdateTime = System.currentTimeMillis();

    private var source: BufferedSource? = null

    override fun contentLength() = response.element.body!!.contentLength()

    override fun contentType() = response.element.body!!.contentType()

    /**
     * The buffered wrapper is built on the first call and cached in source, so later calls return
     * the same stream.
     */
    override fun source() = source ?: OkHttpNetworkBridge.retrofitExceptionCatchingRequestBody_source(response.element.body!!).let { source ->
        ProgressSource(
            readBytes,
            videoInfo,
            offset,
            service,
            this,
            source
        )
    }.buffer().let { wrapSource ->
        this.source = wrapSource
        wrapSource
    }

}
