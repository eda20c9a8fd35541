/*
 * Packages the arguments for one HLS segment download so that it can be run as a Runnable, for
 * example on an executor. When run, it passes all eleven stored values unchanged and in order to
 * DownloadService.downloadHlsSegment.
 */
package unnamed

import com.tools.videodownloader.DownloadService
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

class DownloadRunnable(
    outputStream: Ref.ObjectRef<FileOutputStream?>,
    params: DownloadParams,
    url: String,
    service: DownloadService,
    fileName: String?,
    timeRecord: DownloadService.HlsTimeRecord,
    tsCount: Ref.IntRef,
    segmentIndex: Int,
    holder: Callback2,
    outputFile: String?,
    maxRetries: Int
) : Runnable {
    /**
     * The Ref fields hold the same objects the caller passed in, so anything downloadHlsSegment
     * writes to their element is seen by every other holder of that Ref.
     */
    private val outputRef: Ref.ObjectRef<FileOutputStream?>
    private val params: DownloadParams
    private val url: String
    private val service: DownloadService
    private val fileName: String?
    private val timeRecord: DownloadService.HlsTimeRecord
    private val progressRef: Ref.IntRef
    private val index: Int
    private val callback: Callback2
    private val tag: String?
    private val retries: Int

    init {
        this.outputRef = outputStream
        this.params = params
        this.url = url
        this.service = service
        this.fileName = fileName
        this.timeRecord = timeRecord
        this.progressRef = tsCount
        this.index = segmentIndex
        this.callback = holder
        // The outputFile argument is stored as tag and passed on in that same position.
        this.tag = outputFile
        this.retries = maxRetries
    }

    override fun run() {
        DownloadService.downloadHlsSegment(
            this.outputRef,
            this.params,
            this.url,
            this.service,
            this.fileName,
            this.timeRecord,
            this.progressRef,
            this.index,
            this.callback,
            this.tag,
            this.retries
        )
    }
}
