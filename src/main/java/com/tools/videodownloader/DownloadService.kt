/*
 * Runs as a foreground Android service that finds downloadable videos and images on the page the
 * user is viewing, then downloads the items the user selects. Intents handled by onStartCommand
 * either reset detection for a new page, probe the page through youtube-dl, or sniff single
 * resource URLs whose MP4 or HLS responses become VideoInfo entries with FFmpeg preview frames.
 * Detection jobs are counted through updateTaskCount, which moves pendingVideos into
 * detectedVideos and pushes a DetectStatus to binder listeners. startDownload runs each selected
 * task by its DownloadMethod, writes a resume record alongside it, copies the result into the
 * shared library and updates its download_video row.
 */
package com.tools.videodownloader

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import androidx.preference.PreferenceManager
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.FFprobe
import com.tools.videodownloader.exception.DownloadException
import com.tools.videodownloader.exception.DownloadFailedReason
import com.tools.videodownloader.exception.DownloadURLExpiredException
import com.tools.videodownloader.exception.GetPlaylistFileException
import com.tools.videodownloader.exception.HLSKeyFormatNotSupportException
import com.tools.videodownloader.exception.MoveToLibraryFailedException
import com.tools.videodownloader.exception.NetworkFailedException
import com.tools.videodownloader.exception.TranscodingFailedException
import com.tools.videodownloader.exception.VideoNameRepeatedTooManyTimesException
import com.tools.videodownloader.exception.YoutubeDLInterruptedRetryExceedLimitException
import com.tools.videodownloader.utils.DownloadMethod
import com.tools.videodownloader.utils.DownloaderConfig
import com.tools.videodownloader.utils.MediaType
import com.tools.videodownloader.utils.VideoInfo
import com.yausername.youtubedl_android.YoutubeDL
import com.yausername.youtubedl_android.YoutubeDLException
import com.yausername.youtubedl_android.YoutubeDLRequest
import com.yausername.youtubedl_android.mapper.VideoInfo as YoutubeDLVideoInfo
import io.lindstrom.m3u8.model.MediaPlaylist
import io.lindstrom.m3u8.model.MediaSegment
import io.lindstrom.m3u8.model.SegmentKey
import io.lindstrom.m3u8.model.SegmentMap
import io.lindstrom.m3u8.parser.MasterPlaylistParser
import io.lindstrom.m3u8.parser.MediaPlaylistParser
import io.lindstrom.m3u8.parser.ParsingMode
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.headersContentLength
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.sink
import org.apache.commons.io.FilenameUtils
import org.apache.commons.io.IOUtils
import unnamed.DownloadHelper
import unnamed.showTip
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream
import java.io.Serializable
import java.net.SocketException
import java.net.URI
import java.net.URL
import java.nio.file.Paths
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Arrays
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class DownloadService: Service() {
    /**
     * Filled in onCreate from a JSON string in preferences when still null. Its forbid,
     * youtubeDLOnly and captureOnly host lists decide which pages are sniffed, which go only to
     * youtube-dl, and which skip youtube-dl.
     */
    var config: DownloaderConfig? = null

    /**
     * Holds the last value given to updateNotificationProgress by any task, so with several
     * downloads it is whichever task reported most recently. Values of 1100 and above mean a
     * finished download.
     */
    private var progress = 0

    /**
     * Number of detection jobs still running for the current page. It is read and written only
     * under the interned "download_service.task_count_lock" string, which every block naming that
     * literal shares.
     */
    private var taskCount: Int = 0
    /**
     * When true, updateTaskCount moves pendingVideos into detectedVideos on every call. It is set
     * for captureOnly hosts, for direct image or video adds, when youtube-dl detection is skipped,
     * and when a search ends with nothing detected. switchRegion clears it.
     */
    private var pendingFlush: Boolean = false

    /**
     * Makes the channel creation and startForeground call happen only on the first command this
     * instance receives.
     */
    private var foregroundStarted = false

    /**
     * Fallback for isTrustedHost, used only while config is null. A page whose host contains one
     * of these strings is neither sniffed nor sent to youtube-dl.
     */
    private val trustedHosts = listOf("youtube.com", "google.com", "google.com.hk", "doubleclick.net")

    // Platform default trust store
    private val trustManagers: Array<TrustManager> =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).let { factory ->
                factory.init(null as KeyStore?)
                factory.trustManagers
            }
    /**
     * Initialised in the init block below with the trust managers above, because a property
     * initialiser cannot call init and return the context.
     */
    private val sslContext: SSLContext = SSLContext.getInstance("SSL")
    private val shortTimeoutClient: OkHttpClient
    private val longTimeoutClient: OkHttpClient

    /**
     * Both clients come from one builder. OkHttpClient.Builder.build() copies the builder's
     * current settings, so the short client keeps the 30-second timeouts even though the same
     * builder is then changed to 30 minutes for the long client. This block runs after
     * trustManagers and sslContext are initialised because it comes after them in the class body.
     */
    init {
        sslContext.init(null, trustManagers, SecureRandom())
        val builder = OkHttpClient.Builder()
        builder.sslSocketFactory(sslContext.socketFactory, DefaultTrustManager())
        shortTimeoutClient = builder.connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        longTimeoutClient = builder.connectTimeout(30, TimeUnit.MINUTES)
                .writeTimeout(30, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.MINUTES)
                .build()
    }

    private var notificationTitle: String = ""
    private val preferences = PreferenceManager.getDefaultSharedPreferences(DownloadHelper.appContext)
    private val mainThreadHandler = Handler(Looper.getMainLooper())
    /**
     * URL of the page being analysed. Detected items carry it as their region, and switchRegion
     * compares it with the next page while ignoring a trailing timestamp parameter.
     */
    private var currentRegion: String = ""
    /**
     * Updated whenever a detection job starts. Nothing shown here reads it back.
     */
    private var startDetectTimeStamp: Long = 0

    /**
     * Items the UI lists through DownloadBinder.getDetectedVideos. CopyOnWriteArrayList lets
     * detection threads add entries while the UI iterates over a snapshot.
     */
    private val detectedVideos: CopyOnWriteArrayList<VideoInfo> = CopyOnWriteArrayList()
    /**
     * Sniffed items wait here until updateTaskCount sees pendingFlush and moves them into
     * detectedVideos. youtube-dl results and direct adds skip this list.
     */
    private val pendingVideos: CopyOnWriteArrayList<VideoInfo> = CopyOnWriteArrayList()
    /**
     * Tasks currently being downloaded, keyed by VideoInfo id. Entries are added when a download
     * starts and removed in startDownload's finally block. The resume command skips ids that are
     * already present, so the same task does not run twice.
     */
    val downloadingTasks: HashMap<String, VideoInfo> = HashMap()
    val binder: DownloadBinder = DownloadBinder(this)
    /**
     * At most four downloads run at the same time. Any further tasks queue.
     */
    private val downloadExecutor: ExecutorService = Executors.newFixedThreadPool(4)
    /**
     * Runs detection jobs: youtube-dl info lookups, URL sniffing and direct adds. switchRegion
     * replaces it, and a successful youtube-dl detection shuts it down. After that shutdown,
     * analyzeUrl's submissions are rejected until the next page switch.
     */
    private var youtubeDLExecutor: ExecutorService = Executors.newFixedThreadPool(6)
    private val singleThreadExecutor: ExecutorService = Executors.newFixedThreadPool(1)
    /**
     * Writes resume records in parallel with the downloads themselves, so a record may be written
     * after its download has already begun.
     */
    private val taskExecutor: ExecutorService = Executors.newFixedThreadPool(2)
    /**
     * Per-task listeners that reportProgress invokes with (progress, uri, speed text, remaining
     * seconds). Progress runs 0 to 1000 while downloading and 1100 when complete, and is negative
     * for a failure reason.
     */
    val progressCallbacks: HashMap<String, (Int, String, String, Int) -> Unit> = HashMap()

    /**
     * URLs already analysed for the current page. youtube-dl lookups are stored with a "YDL:"
     * prefix so they do not collide with sniffed URLs.
     */
    private val visitedUrls: UrlSet = UrlSet()
    /**
     * False while a detection session is open, set by switchRegion. It becomes true when
     * youtube-dl detection finishes or fails, and detectYoutubeDL starts a lookup only while it is
     * false.
     */
    private var searchFinished: Boolean = true
    private val appContentResolver = DownloadHelper.appContext.contentResolver
    private val storage = DownloadHelper.getDatabaseHelper()
    private val CHANNEL_ID_FOREGROUND = "ForegroundServiceChannel"
    private val videoExtensions = hashSetOf("mp4", "m3u8")

    // Resources with these extensions are never analyzed as videos
    private val excludedExtensions = hashSetOf("gif", "png", "bmp", "jpeg", "jpg", "html", "htm", "shtml", "xml", "php",
            "asp", "jsp", "mp3", "wma", "flv", "wmv", "ogg", "avi", "m4s", "doc", "docx", "xls", "xlsx", "ppt", "pptx",
            "txt", "pdf", "zip", "exe", "tat", "ico", "css", "js", "swf", "apk", "tv", "ts")

    @Synchronized
    fun switchRegion(region: String, isNewTask: Boolean) {
        if(!isNewTask && stripTimestampParam(region) == stripTimestampParam(currentRegion)) {
            return
        }
        visitedUrls.urls.clear()
        pendingVideos.clear()
        detectedVideos.clear()
        // Reports the now-empty state to listeners right away, normally as NO_RESOURCE_FOUND,
        // because pendingFlush has not been cleared yet.
        updateTaskCount(0)
        youtubeDLExecutor.shutdownNow()
        youtubeDLExecutor.awaitTermination(1, TimeUnit.SECONDS)
        File(storage.tempDir().toString()).deleteRecursively()
        youtubeDLExecutor = Executors.newFixedThreadPool(6)
        currentRegion = region
        startDetectTimeStamp = System.currentTimeMillis()

        // Repeating the reset after the pool swap also drops anything that the old jobs added
        // while they were still running during the one-second wait.
        updateTaskCount(0)
        visitedUrls.urls.clear()
        pendingVideos.clear()
        detectedVideos.clear()
        searchFinished = false
        pendingFlush = false
    }

    // Drops a trailing timestamp parameter (seconds or milliseconds within the last hour) from the url
    private fun stripTimestampParam(url: String): String {
        val params = url.split("&")
        if (params.size < 2) {
            return url
        }
        val lastParam = params.last()
        val keyValue = lastParam.split("=")
        if (keyValue.size != 2) {
            return url
        }
        val timestamp = keyValue[1].toLongOrNull() ?: return url
        // The URL is kept only when both checks fail. Being close in either seconds or
        // milliseconds is enough for the parameter to be stripped.
        if (Math.abs((System.currentTimeMillis() / 1000L).toInt() - timestamp) > 3600L
                && Math.abs(System.currentTimeMillis() - timestamp) > 3600000L) {
            return url
        }
        return url.substring(0, url.indexOf("&$lastParam"))
    }

    /**
     * Stores the title and value, and once the value reaches 1100 (completion) shows a finish tip.
     * A blank or whitespace-only title switches to the generic tip text.
     */
    private fun updateNotificationProgress(title: String, status: Int) {
        notificationTitle = title
        progress = status

        if(progress >= 1100) {
            if(!TextUtils.isEmpty(notificationTitle) && !TextUtils.isEmpty(notificationTitle.trim().toString())) {
                showTip(this, getString(R.string.download_finish_tips, notificationTitle))
            } else {
                showTip(this, getString(R.string.download_finish_tips2))
            }
        }
    }

    fun getTaskCount(): Int {
        synchronized("download_service.task_count_lock") {
            return taskCount
        }
    }

    /**
     * Sets the count and then recomputes the detection status. Example: with searchFinished true,
     * detectedVideos empty and two pendingVideos, a call with 0 turns on pendingFlush, moves both
     * items over and notifies DETECTED. Callers change the count with getTaskCount() plus or minus
     * one. The move runs under the same detect_video_lock that getDetectedVideos takes.
     */
    fun updateTaskCount(count: Int) {
        synchronized("download_service.task_count_lock") {
            taskCount = count
            // Once a search is over and nothing has been shown, pendingFlush stays on until the
            // next switchRegion, so later sniffed items appear immediately.
            if (searchFinished && detectedVideos.size == 0) {
                pendingFlush = true
            }
            if (pendingFlush) {
                synchronized("download_service.detect_video_lock") {
                    detectedVideos.addAll(pendingVideos)
                }
                pendingVideos.clear()
            }
            // While any job is running the status is DETECTING whether or not items exist. At
            // zero, the status depends on whether anything was detected.
            if(taskCount > 0) {
                if(detectedVideos.size > 0) {
                    binder.notifyStatus(DetectStatus.DETECTING)
                } else {
                    binder.notifyStatus(DetectStatus.DETECTING)
                }
            } else {
                if(detectedVideos.size == 0) {
                    binder.notifyStatus(DetectStatus.NO_RESOURCE_FOUND)
                } else {
                    binder.notifyStatus(DetectStatus.DETECTED)
                }
            }
        }
    }

    /**
     * Commands arrive as an int extra that is compared with Command codes. A missing extra reads
     * as 0, which matches no command. The foreground notification with id 1 is posted before any
     * command is handled.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!foregroundStarted) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                val serviceChannel = NotificationChannel(
                        CHANNEL_ID_FOREGROUND,
                        "Foreground Service Channel",
                        NotificationManager.IMPORTANCE_LOW
                )
                serviceChannel.setShowBadge(false)

                val manager = getSystemService(NotificationManager::class.java)
                manager.createNotificationChannel(serviceChannel)
            }
            val pendingIntent = Intent(this, DownloadFileActivity::class.java).let { notificationIntent ->
                PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
            }
            val notification = Notification.Builder(this, CHANNEL_ID_FOREGROUND)
                    .setContentTitle(getString(R.string.front_notification_desc))
                    .setSmallIcon(R.drawable.download_small_icon)
                    .setContentIntent(pendingIntent)
                    .build()
            startForeground(1, notification)
            foregroundStarted = true
        }
        if (intent != null) {
            val command = intent.getIntExtra("download_service.command", 0)
            if (command == Command.UPDATE_TASK.code) {
                // UPDATE_TASK forces a full reset, even if the page is unchanged.
                val region = intent.getStringExtra("download_service.region")!!

                switchRegion(region, true)
            } else if (command == Command.ADD_LIVE_STREAM_VIDEO.code) {
                val region = intent.getStringExtra("download_service.region")!!
                val streamId = intent.getStringExtra("download_service.stream_id")!!
                // Live recordings take their thumbnail from a file path in the intent. Its size
                // becomes the single "live" format's width and height, and the status switches to
                // RECORDING.
                val thumbnailFile = intent.getStringExtra("download_service.live_stream_thumbnail")
                val inputStream = FileInputStream(File(thumbnailFile))
                val thumbnail = BitmapFactory.decodeStream(inputStream)
                val videoName = nextUntitledVideoName()
                val videoInfo = VideoInfo(videoName, 0,
                        "",
                        arrayListOf(VideoInfo.Format("", thumbnail.width, thumbnail.height, 0, "live", "")),
                        region, streamId, thumbnailBitmap = thumbnail, downloadMethod = DownloadMethod.LIVE,
                        mediaType = MediaType.MEDIA_TYPE_VIDEO)

                detectedVideos.add(videoInfo)
                binder.notifyStatus(DetectStatus.RECORDING)
            } else if (command == Command.UPDATE_LIVE_VIDEO_INFO.code) {
                val streamId = intent.getStringExtra("download_service.stream_id")!!
                // Progress updates for a recording replace the size and duration of the detected
                // item whose id equals the stream id.
                val fileSize = intent.getLongExtra("download_service.live_record_size", 0)
                val duration = intent.getIntExtra("download_service.live_video_duration", 0)
                detectedVideos.forEach {
                    if (it.id == streamId) {
                        it.formats[0].fileSizeApproximate = fileSize
                        it.duration = duration
                    }
                }
            } else if (command == Command.ADD_DIRECT_IMAGE.code) {
                val region = intent.getStringExtra("download_service.region")!!
                val resourceUrl = intent.getStringExtra("download_service.resource_url")!!
                // Direct adds always reset detection first and then build their item on the
                // detection pool, so the decode and network access stay off the main thread.
                switchRegion(region, true)
                youtubeDLExecutor.execute {
                    addDirectImage(this, resourceUrl, region)
                }
            } else if (command == Command.ADD_DIRECT_VIDEO.code) {
                val region = intent.getStringExtra("download_service.region")!!
                val resourceUrl = intent.getStringExtra("download_service.resource_url")!!
                val videoUrl = intent.getStringExtra("download_service.video_url")!!
                switchRegion(region, true)
                youtubeDLExecutor.execute {
                    addDirectVideo(this, resourceUrl, region, videoUrl)
                }
            } else if (command == Command.YOUTUBE_DL_DETECT.code) {
                val currentUrl = intent.getStringExtra("download_service.region")!!
                // is_reload is passed to switchRegion as isNewTask, so a reload of the same page
                // resets detection while a plain repeat does not.
                val isNewTask = intent.getBooleanExtra("download_service.is_reload", false)
                switchRegion(currentUrl, isNewTask)
                detectYoutubeDL(null)
            } else if (command == Command.YOUTUBE_DL_DOWNLOAD.code) {
                // Only items the user selected that are still in PREPARE are started. Each is
                // marked DOWNLOADING both in memory and in its download_video row, which is what
                // the resume command looks for after a restart.
                val currentTasks: HashMap<String, VideoInfo> = HashMap()
                detectedVideos.forEach {
                    if (it.selected && it.status == VideoInfo.Status.PREPARE) {
                        it.status = VideoInfo.Status.DOWNLOADING
                        downloadingTasks[it.id] = it
                        currentTasks[it.id] = it
                        val values = ContentValues()
                        values.put("status", VideoInfo.Status.DOWNLOADING.code)
                        storage.writableDatabase.update("download_video", values, "id = ?", arrayOf(it.id))
                    }
                }
                detectedVideos.clear()
                pendingVideos.clear()
                // Keeps the count unchanged but re-evaluates the status now that both lists are
                // empty.
                updateTaskCount(getTaskCount())
                startDownload(currentTasks)
            } else if (command == Command.ADD_ANALYZE_URL.code) {
                val region = intent.getStringExtra("download_service.region")!!
                val isNewTask = intent.getBooleanExtra("download_service.is_reload", false)
                switchRegion(region, isNewTask)
                // Pages on the forbidden list or the youtubeDLOnly list are never sniffed.
                // captureOnly pages set pendingFlush so that sniffed results appear without
                // waiting.
                if (!isTrustedHost(currentRegion) && !isHostInList(currentRegion, config?.youtubeDLOnly)) {
                    if(isHostInList(currentRegion, config?.captureOnly)) {
                        pendingFlush = true
                    }

                    val url = intent.getStringExtra("download_service.resource_url")!!
                    val headers = intent.getSerializableExtra("download_service.headers") as Map<String, String>

                    // Embed URLs with this prefix go to youtube-dl instead of the sniffer. The
                    // forced reset reopens the search (searchFinished false), which
                    // detectYoutubeDL requires, and it also empties visitedUrls.
                    if(url.startsWith("https://www.dailymotion.com/embed/video/")) {
                        switchRegion(currentRegion, true)
                        detectYoutubeDL(url)
                    } else {
                        analyzeUrl(url, headers, 0)
                    }
                }
            } else if (command == Command.SYNC_WEB_TITLE.code) {
                intent.getStringExtra("download_service.sync_web_title")!!
            } else if (command == Command.RESUME_VIDEO_DOWNLOADING.code) {
                val currentTasks: ArrayList<VideoInfo> = ArrayList()
                // Restores every task left in DOWNLOADING, newest first, as a bare VideoInfo with
                // only title, region and id. Its <id>.rec record decides how it continues.
                val cursor = storage.writableDatabase.query("download_video", arrayOf("id", "title", "region"), "status = ?",
                        arrayOf(VideoInfo.Status.DOWNLOADING.code.toString()), null, null, "created_time desc")
                if (cursor.moveToFirst()) {
                    do {
                        val id = cursor.getString(0)
                        val title = cursor.getString(1)
                        val region = cursor.getString(2)
                        currentTasks.add(VideoInfo(title, 0, "", ArrayList(), region, id))
                    } while (cursor.moveToNext())
                }
                cursor.close()
                val tasks: HashMap<String, VideoInfo> = HashMap()
                for (info in currentTasks) {
                    if (!downloadingTasks.containsKey(info.id)) {
                        // A missing or unreadable record yields null, and the task is then marked
                        // failed as UNRESUMABLE_INTERRUPTED. A record of a known taskType picks
                        // the matching RESUME_* method.
                        val resumeContext: DownloadTaskResumeContext? = try {
                            val recordPath = "${storage.videoDir()}/${info.id}.rec"
                            if (File(recordPath).exists()) {
                                val inputStream = FileInputStream("${storage.videoDir()}/${info.id}.rec")
                                ObjectInputStream(inputStream).readObject() as DownloadTaskResumeContext
                            } else {
                                null
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        if (resumeContext != null) {
                            info.resumeContext = resumeContext

                            if (resumeContext.taskType == TaskType.TASK_TYPE_HLS.code) {
                                info.downloadMethod = DownloadMethod.RESUME_HLS
                                tasks[info.id] = info
                                downloadingTasks[info.id] = info
                            } else if (resumeContext.taskType == TaskType.TASK_TYPE_MP4.code) {
                                info.downloadMethod = DownloadMethod.RESUME_MP4
                                tasks[info.id] = info
                                downloadingTasks[info.id] = info
                            } else if (resumeContext.taskType == TaskType.TASK_TYPE_YOUTUBE_DL.code) {
                                info.downloadMethod = DownloadMethod.RESUME_YOUTUBE_DL
                                tasks[info.id] = info
                                downloadingTasks[info.id] = info
                            }
                            continue
                        }
                        markDownloadFailed(info.id, info.region, DownloadFailedReason.UNRESUMABLE_INTERRUPTED, false)
                    }
                }
                startDownload(tasks)
            }
        }

        // The base Service implementation returns a sticky mode, under which a restarted service
        // can receive a null intent. The null check above handles that case.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * For each task, a resume record writer goes to taskExecutor and the download itself goes to
     * downloadExecutor. After a successful download a video gets a thumbnail, duration and size,
     * is copied into the library and its local mp4 is deleted. Its row is then set to COMPLETED
     * with the library path. Any exception marks the task failed with the DownloadException's
     * reason, or UNKNOWN for other exceptions.
     */
    private fun startDownload(tasks: HashMap<String, VideoInfo>) {
        val parser = MediaPlaylistParser(ParsingMode.LENIENT)
        for ((id, info) in tasks) {
            try {
                DownloadHelper.trackDownload(
                        DownloadHelper.appContext,
                        1,
                        true,
                        info.region
                )
            } catch (ignored: Exception) {}

            // Saves what is needed to resume the task after an interruption
            taskExecutor.execute {
                when (info.downloadMethod) {
                    DownloadMethod.YOUTUBE_DL -> {
                        val context = YoutubeDLDownloadTaskResumeContext(null, null, null, null, info.youtubeDLDetectURL)
                        // For an HLS format the playlist is fetched once more and stored as text,
                        // so a resume can replay the same segment list. Other formats store only
                        // the youtube-dl format ids.
                        if (info.selectedFormat!!.format.contains("hls", true)) {
                            context.hlsUrl = info.selectedFormat!!.url
                            context.hlsPlaylist = parser.writePlaylistAsString(
                                    parser.readPlaylist(URL(info.selectedFormat!!.url).openStream()))
                            if (info.bestAudioFormat != null) {
                                context.audioFormatId = info.bestAudioFormat!!.formatId.toString()
                            }
                        } else {
                            context.videoFormatId = info.selectedFormat!!.formatId.toString()
                            if (info.bestAudioFormat != null) {
                                context.audioFormatId = info.bestAudioFormat!!.formatId.toString()
                            }
                        }

                        writeResumeRecord(info.id, context)
                    }
                    DownloadMethod.CAPTURE_MP4 -> {
                        val context = Mp4DownloadTaskResumeContext(info.captureRequest!!.url.toString())
                        writeResumeRecord(info.id, context)
                    }
                    DownloadMethod.CAPTURE_HLS -> {
                        // The CAPTURE_HLS record keeps the playlist URL, used later to resolve
                        // relative segment URIs, together with the parsed playlist written back to
                        // text.
                        val context = HLSDownloadTaskResumeContext(info.selectedFormat!!.url, parser.writePlaylistAsString(info.selectedFormat!!.hlsPlaylist!!))
                        writeResumeRecord(id, context)
                    }
                    else -> {}
                }
            }

            downloadExecutor.execute {
                try {
                    info.startDownloadTime = System.currentTimeMillis()
                    info.downloadInfo.method = info.downloadMethod
                    when (info.downloadMethod) {
                        DownloadMethod.YOUTUBE_DL -> {
                            handleYoutubeDLDownload(info, 0)
                        }

                        DownloadMethod.CAPTURE_MP4 -> {
                            downloadMp4(info, 0, false)
                        }

                        DownloadMethod.CAPTURE_HLS -> {
                            info.downloadInfo.downloadFrom = info.selectedFormat!!.url
                            downloadAndMergeHLS(info, info.selectedFormat!!.hlsPlaylist!!,
                                    info.selectedFormat!!.url,
                                    "${storage.videoDir()}/${info.id}",
                                    "${storage.videoDir()}/${info.id}.mp4", null, false, ResumeHlsProgressCallback(info, this))

                            // HLS segment downloads report up to 800. 900 marks that the merge has
                            // finished.
                            updateNotificationProgress(info.title, 900)
                            binder.reportProgress(info.id, 900, "", info.region)
                        }

                        DownloadMethod.RESUME_HLS -> {
                            resumeHlsDownload(info)
                        }

                        DownloadMethod.RESUME_MP4 -> {
                            resumeMp4Download(info)
                        }

                        DownloadMethod.RESUME_YOUTUBE_DL -> {
                            resumeYoutubeDL(info, 0)
                        }

                        DownloadMethod.LIVE -> {
                            mergeMp4Parts(info)
                        }

                        else -> {}
                    }

                    val copyFileStartTime = System.currentTimeMillis()
                    val values = ContentValues()
                    val targetPath = when (info.mediaType) {
                        MediaType.MEDIA_TYPE_IMAGE -> {
                            moveToLibrary("${storage.imageDir()}/${info.id}.png", info.title, info.mediaType)
                        }
                        MediaType.MEDIA_TYPE_VIDEO -> {
                            // Takes the frame at one second as a thumbnail, only if no png exists
                            // for this id. FFmpeg calls are serialised through the shared
                            // ffmpeg_lock string.
                            if (!File("${storage.imageDir()}/${info.id}.png").exists()) {
                                synchronized("download_service.ffmpeg_lock") {
                                    FFmpeg.execute("-i ${storage.videoDir()}/${info.id}.mp4 -ss 00:00:01.000 -vframes 1 ${storage.imageDir()}/${info.id}.png")
                                }
                            }

                            val mediaInfo = FFprobe.getMediaInformation("${storage.videoDir()}/${info.id}.mp4")
                            if (mediaInfo != null && mediaInfo.duration != null) {
                                // FFprobe reports the duration as text, and it is truncated to
                                // whole seconds. For example, "12.84" is stored as 12.
                                values.put("duration", mediaInfo.duration.toFloat().toInt())
                            }

                            // The size is read before moveToLibrary's also-block deletes the local
                            // file.
                            values.put("size", File("${storage.videoDir()}/${info.id}.mp4").length())
                            moveToLibrary("${storage.videoDir()}/${info.id}.mp4", info.title, info.mediaType).also {
                                File("${storage.videoDir()}/${info.id}.mp4").delete()
                            }
                        }
                        else -> {
                            throw Exception("Not support MediaType")
                        }
                    }
                    values.put("status", VideoInfo.Status.COMPLETED.code)
                    values.put("file", targetPath)
                    storage.writableDatabase.update("download_video", values, "id = ?", arrayOf(info.id))
                    // targetPath is a content URI string on Android Q and above, and a file path
                    // below that. setSyncToAlbumAction handles both forms.
                    setSyncToAlbumAction(targetPath)
                    info.status = VideoInfo.Status.COMPLETED
                    updateNotificationProgress(info.title, 1100)
                    binder.reportProgress(info.id, 1100, targetPath, info.region, "--KB/s", 0)
                    info.downloadInfo.costOnCopyFile = System.currentTimeMillis() - copyFileStartTime
                } catch (e: Exception) {
                    // The failure reason is sent to the listener as a negative progress value
                    // through markDownloadFailed. The finally block frees the id so a later resume
                    // can pick the task up again.
                    info.downloadInfo.breakOnProgress = info.progress
                    e.printStackTrace()
                    markDownloadFailed(info.id, info.region, (e as? DownloadException)?.getReason() ?: DownloadFailedReason.UNKNOWN, false)
                } finally {
                    downloadingTasks.remove(id)
                }
            }
        }
    }

    /**
     * Java-serialises the context to <videoDir>/<id>.rec, the same path the resume command reads.
     * Renaming the context classes or their fields makes existing records unreadable.
     */
    private fun writeResumeRecord(id: String, context: DownloadTaskResumeContext) {
        val outputStream = FileOutputStream("${storage.videoDir()}/${id}.rec")
        val objectOutputStream = ObjectOutputStream(outputStream)
        objectOutputStream.writeObject(context)
    }

    /**
     * Continues a youtube-dl task from its record. A stored HLS playlist is downloaded segment by
     * segment, and other tasks run youtube-dl again with the saved video format id. With a
     * separate audio id, video progress maps to 0–400 and audio to 400–800, so 50% of each gives
     * 200 and 600. FFmpeg then muxes .tmp.mp4 and .tmp.m4a into <id>.mp4. Interruptions and
     * youtube-dl errors restart the whole method up to three times, four attempts in total.
     */
    private fun resumeYoutubeDL(info: VideoInfo, retries: Int) {
        try {
            val context = info.resumeContext as YoutubeDLDownloadTaskResumeContext
            info.youtubeDLDetectURL = context.detectUrl
            // A record without a detect URL returns without downloading anything.
            if (TextUtils.isEmpty(info.youtubeDLDetectURL)) return
            if (context.hlsUrl != null && context.hlsPlaylist != null) {
                info.downloadInfo.downloadFrom = context.hlsUrl!!
                downloadHlsPlaylist(info, context.hlsUrl!!, context.hlsPlaylist!!, ResumeYoutubeDLProgressCallback(context, this, info))
            } else {
                val request = YoutubeDLRequest(info.youtubeDLDetectURL)
                request.addOption("-R", "infinite")
                if (context.audioFormatId == null) {
                    request.addOption("-o", "${storage.videoDir()}/${info.id}.mp4")
                } else {
                    request.addOption("-o", "${storage.videoDir()}/${info.id}.tmp.%(ext)s")
                }
                request.addOption("-f", context.videoFormatId!!)
                YoutubeDL.getInstance().execute(request) { progress, eta, line ->
                    var remainingTime = eta.toInt()
                    if (progress > 0) {
                        val scale: Int
                        if (context.audioFormatId != null) {
                            // Adds three seconds to the estimate for the audio pass still to come.
                            // Without separate audio the full 0–1000 range goes to the video, so
                            // 50% reports 500.
                            remainingTime += 3
                            scale = 4
                        } else {
                            scale = 10
                        }
                        info.progress = (progress * scale).toInt()
                        updateNotificationProgress(info.title, info.progress)
                        binder.reportProgress(info.id, info.progress, "", info.region, parseSpeed(line), remainingTime)
                    }
                }
            }

            if (context.audioFormatId == null) {
                updateNotificationProgress(info.title, 1000)
                binder.reportProgress(info.id, 1000, "", info.region)
                info.downloadInfo.costOnDownload = System.currentTimeMillis() - info.startDownloadTime
            } else {
                val request = YoutubeDLRequest(info.youtubeDLDetectURL)
                request.addOption("-R", "infinite")
                request.addOption("-o", "${storage.videoDir()}/${info.id}.tmp.%(ext)s")
                request.addOption("-f", context.audioFormatId!!)
                YoutubeDL.getInstance().execute(request) { progress, eta, line ->
                    if (progress > 0) {
                        info.progress = (progress * 4 + 400).toInt()
                        updateNotificationProgress(info.title, info.progress)
                        binder.reportProgress(info.id, info.progress, "", info.region, parseSpeed(line), eta.toInt())
                    }
                }
                info.downloadInfo.costOnDownload = System.currentTimeMillis() - info.startDownloadTime
                val transcodingStartTime = System.currentTimeMillis()
                val returnCode = synchronized("download_service.ffmpeg_lock") {
                    FFmpeg.execute(
                            "-i ${storage.videoDir()}/${info.id}.tmp.mp4 -i ${storage.videoDir()}/${info.id}.tmp.m4a -c copy " +
                                    " ${storage.videoDir()}/${info.id}.mp4"
                    )
                }
                // A non-zero FFmpeg code fails the task with TranscodingFailedException, and the
                // .tmp files are kept.
                if (returnCode != 0) {
                    throw TranscodingFailedException(returnCode.toString())
                }
                updateNotificationProgress(info.title, 1000)
                binder.reportProgress(info.id, 1000, "", info.region)
                File("${storage.videoDir()}/${info.id}.tmp.mp4").delete()
                File("${storage.videoDir()}/${info.id}.tmp.m4a").delete()

                info.downloadInfo.costOnTranscode = System.currentTimeMillis() - transcodingStartTime
            }
        } catch (e: Exception) {
            if (e is InterruptedException || e is YoutubeDLException) {
                if (retries < 3) {
                    resumeYoutubeDL(info, retries + 1)
                } else {
                    throw YoutubeDLInterruptedRetryExceedLimitException(e.message)
                }
            } else {
                throw e
            }
        }
    }

    /**
     * Asks for the bytes from the current file length onward. For example, a 4194304-byte partial
     * file sends "bytes=4194304-". downloadMp4 then resumes with the same request and appends to
     * the file.
     */
    private fun resumeMp4Download(info: VideoInfo) {
        val context = info.resumeContext as Mp4DownloadTaskResumeContext
        info.downloadInfo.downloadFrom = context.url
        val file = File("${storage.videoDir()}/${info.id}.mp4")
        val pos = if (file.exists()) file.length() else 0L
        val request = Request.Builder()
                .url(context.url)
                .addHeader("Range", "bytes=$pos-")
                .build()
        info.captureRequest = request
        downloadMp4(info, 0, true)
    }

    private fun resumeHlsDownload(info: VideoInfo) {
        val context = info.resumeContext as HLSDownloadTaskResumeContext
        info.downloadInfo.downloadFrom = context.baseURL

        downloadHlsPlaylist(info, context.baseURL, context.playlist, ResumeHlsProgressCallback(info, this))
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * Restores config from preferences before the first command is handled, unless something has
     * already set it.
     */
    override fun onCreate() {
        if (config == null) {
            val configSerializedString = preferences.getString("download_service.downloader_config_string", null)
            if (configSerializedString != null) {
                config = Json(builderAction = OnCreateJsonConfig).decodeFromString(DownloaderConfig.serializer(), configSerializedString)
            }
        }
        super.onCreate()
    }

    /**
     * Runs one youtube-dl info lookup per URL for each page; url is null for the page itself. On
     * success the item goes straight into detectedVideos and the search is closed. The detection
     * pool is then shut down, which interrupts any sniffing jobs still queued or running.
     * awaitTermination uses its full second because the calling task is itself still running in
     * that pool.
     */
    private fun detectYoutubeDL(url: String?) {
        val region = url ?: currentRegion
        if (visitedUrls.urls.contains("YDL:$region")) return
        visitedUrls.urls.add("YDL:$region")
        startDetectTimeStamp = System.currentTimeMillis()

        // When youtube-dl detection is skipped for a forbidden or captureOnly host, or because the
        // search is already over, pendingFlush is set so sniffed items appear directly.
        if (!isTrustedHost(currentRegion) && !isHostInList(currentRegion, config?.captureOnly) && !searchFinished) {
            updateTaskCount(getTaskCount() + 1)
            youtubeDLExecutor.execute {
                try {
                    val youtubeDLRequest = YoutubeDLRequest(region)
                    val videoInfo = YoutubeDL.getInstance().getInfo(youtubeDLRequest)
                    val info = buildYoutubeDLVideoInfo(currentRegion, videoInfo, region)

                    if (info.thumbnail.isNotEmpty()) {
                        info.thumbnailBitmap = BitmapFactory.decodeStream(URL(info.thumbnail).openStream())
                    }
                    detectedVideos.add(info)

                    searchFinished = true
                    updateTaskCount(getTaskCount() - 1)
                    youtubeDLExecutor.shutdownNow()
                    youtubeDLExecutor.awaitTermination(1, TimeUnit.SECONDS)
                    updateTaskCount(0)
                } catch (e: Exception) {
                    searchFinished = true
                    updateTaskCount(getTaskCount() - 1)
                    e.printStackTrace()
                }
            }
            return
        }
        pendingFlush = true
    }

    /**
     * Resumes an HLS download from playlist text. The indices listed one per line in
     * <id>/succeed_segment were written by downloadAndMergeHLS after each finished segment, so
     * those segments are not fetched again.
     */
    private fun downloadHlsPlaylist(info: VideoInfo, baseUrl: String, playlistString: String, callback: (Int, String, Int) -> Unit) {
        val cachePath = "${storage.videoDir()}/${info.id}"
        val playlist = MediaPlaylistParser(ParsingMode.LENIENT)
                .readPlaylist(Arrays.asList(*Pattern.compile("\n").split(playlistString)).iterator())
        val succeedSegments = ArrayList<Int>()
        if (File("$cachePath/succeed_segment").exists()) {
            val reader = BufferedReader(FileReader("$cachePath/succeed_segment"))
            var line = reader.readLine()
            while (line != null) {
                succeedSegments.add(line.toInt())
                line = reader.readLine()
            }
            reader.close()
        }
        downloadAndMergeHLS(info, playlist, baseUrl, cachePath, "${storage.videoDir()}/${info.id}.mp4", succeedSegments, true, callback)
    }

    /**
     * Saves the sniffed playlist body to a temp file and classifies it. Any #EXTINF line makes it
     * a media playlist; otherwise it is treated as a master playlist. The result waits in
     * pendingVideos. The job counter goes up on entry and down on both success and failure.
     */
    private fun parseHLSVideoInfoFromVideoURL(region: String, request: Request, response: Response) {

        updateTaskCount(getTaskCount() + 1)

        this.startDetectTimeStamp = System.currentTimeMillis()
        try {
            val previewId = UUID.randomUUID().toString()
            val sink = File("${storage.tempDir()}/$previewId.m3u8").sink().buffer()
            sink.writeAll(response.body!!.source())
            sink.close()

            // A playlist without segment entries is treated as a master playlist
            var isMasterPlaylist = true
            File("${storage.tempDir()}/$previewId.m3u8").forEachLine { line ->
                if (line.startsWith("#EXTINF")) {
                    isMasterPlaylist = false
                }
            }

            val info = if (isMasterPlaylist) {
                buildHlsMasterVideoInfo(previewId, "${storage.tempDir()}/$previewId.m3u8", region, request.url.toString())
            } else {
                buildHlsVideoInfo(previewId, "${storage.tempDir()}/$previewId.m3u8", region, request.url.toString())
            }
            pendingVideos.add(info)
            updateTaskCount(getTaskCount() - 1)
        } catch (ex: Exception) {
            updateTaskCount(getTaskCount() - 1)
            ex.printStackTrace()
        }
    }

    /**
     * Duration is the truncated sum of the segment durations; 10.0, 10.0 and 4.5 give 24. The size
     * estimate is the first segment's Content-Length times the segment count, so 500000 bytes over
     * 120 segments gives 60000000. The first segment is fetched so handleDownloadResponse can take
     * a preview frame from it.
     */
    private fun buildHlsVideoInfo(id: String, hlsPlaylistPath: String, region: String, url: String): VideoInfo {
        val playlist = MediaPlaylistParser(ParsingMode.LENIENT).readPlaylist(Paths.get(hlsPlaylistPath))
        var duration = 0F
        for (s in playlist.mediaSegments()) {
            duration += s.duration().toFloat()
        }
        val firstSegmentUrl = if (URI(playlist.mediaSegments().first().uri()).isAbsolute) {
            playlist.mediaSegments().first().uri()
        } else {
            URL(URL(url), playlist.mediaSegments().first().uri()).toString()
        }
        val request = Request.Builder()
                .url(firstSegmentUrl)
                .build()
        val response = longTimeoutClient.newCall(request).execute()
        if (!"${response.code}".startsWith("2")) {
            throw GetPlaylistFileException("Http Code: ${response.code}")
        }
        val title = nextUntitledVideoName()
        val fileSize = response.headersContentLength() * playlist.mediaSegments().size
        val previewPicturePath = "${storage.tempDir()}/${id}.png"

        val info = VideoInfo(title, duration.toInt(), previewPicturePath,
                arrayListOf(VideoInfo.Format("", 0, 0, fileSize, "hls", url, playlist)),
                region, downloadMethod = DownloadMethod.CAPTURE_HLS, captureRequest = request, playlistUrl = url)

        handleDownloadResponse(request, response, info, playlist, url)
        // handleDownloadResponse sets the size to the first segment's length, so the
        // whole-playlist estimate is put back here.
        info.formats[0].fileSizeApproximate = fileSize
        info.selectedFormat = info.formats[0]
        val encryptionTag = playlist.mediaSegments().first().segmentKey()
        // Only AES-128 keys, or keys without a KEYFORMAT, are accepted. Any other format throws
        // HLSKeyFormatNotSupportException, and the caller then drops the item.
        if (playlist.mediaSegments().first().segmentKey().isPresent && encryptionTag.get().keyFormat().isPresent) {
            if (encryptionTag.get().keyFormat().get().lowercase() != "aes-128") {
                throw HLSKeyFormatNotSupportException(encryptionTag.get().keyFormat().get())
            }
        }

        return info
    }

    /**
     * Every variant URL is first added to visitedUrls so the sniffer does not report the variants
     * again as separate items. Each variant is then fetched and built. The largest size estimate
     * wins, and the other variants' formats are appended to its list. A variant that throws
     * GetPlaylistFileException is skipped. If none succeeds, bestInfo stays null and the !! below
     * throws, so the caller adds nothing.
     */
    private fun buildHlsMasterVideoInfo(id: String, hlsPlaylistPath: String, region: String, url: String): VideoInfo {
        val masterList = MasterPlaylistParser(ParsingMode.LENIENT).readPlaylist(Paths.get(hlsPlaylistPath))
        val variantInfos = ArrayList<VideoInfo>()
        for (variant in masterList.variants()) {
            var variantUrl = variant.uri()
            if (!URI(variantUrl).isAbsolute) {
                variantUrl = URL(URL(url), variantUrl).toString()
            }
            visitedUrls.urls.add(variantUrl)
        }
        var bestInfo: VideoInfo? = null
        for (variant in masterList.variants()) {
            try {
                val variantId = UUID.randomUUID().toString()
                val purl = variant.uri()
                val variantUrl = if (URI(purl).isAbsolute) purl else URL(URL(url), purl).toString()
                val request = Request.Builder().url(variantUrl).build()
                val response = longTimeoutClient.newCall(request).execute()
                val sink = File("${storage.tempDir()}/$variantId.m3u8").sink().buffer()
                sink.writeAll(response.body!!.source())
                sink.close()
                response.body!!.close()
                val variantInfo = buildHlsVideoInfo(variantId, "${storage.tempDir()}/$variantId.m3u8", region, variantUrl)
                variantInfos.add(variantInfo)
                if (bestInfo == null || bestInfo.formats[0].fileSizeApproximate < variantInfo.formats[0].fileSizeApproximate) {
                    bestInfo = variantInfo
                }
            } catch (e: GetPlaylistFileException) {
                e.printStackTrace()
            }
        }
        for (variantInfo in variantInfos) {
            if (variantInfo.id != bestInfo!!.id) {
                bestInfo.formats.add(variantInfo.formats[0])
            }
        }
        // The winning entry takes the master playlist's id, and its own variant, at formats[0], is
        // the default selection.
        bestInfo!!.id = id
        bestInfo.selectedFormat = bestInfo.formats[0]
        return bestInfo
    }

    /**
     * Counts as a detection job. A 2xx MP4 response is kept only if handleDownloadResponse manages
     * to extract a preview frame from it.
     */
    private fun saveMp4Response(region: String, request: Request, response: Response) {

        updateTaskCount(getTaskCount() + 1)

        this.startDetectTimeStamp = System.currentTimeMillis()
        try {
            val previewId = UUID.randomUUID().toString()
            if ("${response.code}".startsWith("2")) {
                val title = nextUntitledVideoName()

                val info = VideoInfo(title,
                        0, "${storage.tempDir()}/${previewId}.png",
                        arrayListOf(VideoInfo.Format("", 0, 0, response.headersContentLength(), "mp4", "")),
                        region, downloadMethod = DownloadMethod.CAPTURE_MP4, captureRequest = request)

                val success = handleDownloadResponse(request, response, info)
                if (success) {
                    pendingVideos.add(info)
                }
                updateTaskCount(getTaskCount() - 1)
            }
        } catch (ex: Exception) {
            updateTaskCount(getTaskCount() - 1)
            ex.printStackTrace()
        }
    }

    /**
     * Picks the speed out of a youtube-dl progress line. For example, "… at 1.20MiB/s ETA 00:05"
     * gives "1.20MiB/s". Lines without that pattern give "--KB/s".
     */
    private fun parseSpeed(line: String): String {
        val regex = Regex("at\\s+(.*B/s)\\s+ETA")
        for (match in regex.findAll(line)) {
            return match.groupValues[1]
        }

        return "--KB/s"
    }

    /**
     * Keeps only mp4 formats, using the approximate size when the exact size is 0. The formats are
     * sorted tallest first, and the m4a format with the largest approximate size becomes
     * bestAudioFormat. A non-null bestAudioFormat later makes the download two passes plus an
     * FFmpeg mux.
     */
    private fun buildYoutubeDLVideoInfo(region: String, info: YoutubeDLVideoInfo, detectUrl: String): VideoInfo {
        val formats = ArrayList<VideoInfo.Format>()
        for (format in info.formats) {
            if (format.ext == "mp4") {
                val fileSize = if (format.fileSize == 0L) format.fileSizeApproximate else format.fileSize
                val videoFormat = VideoInfo.Format(format.formatId, format.width, format.height, fileSize, format.format, format.url)
                // Skip formats identical in size and resolution to one already added
                var shouldAdd = true
                for (added in formats) {
                    if (added.fileSizeApproximate == videoFormat.fileSizeApproximate
                            && added.width == videoFormat.width && added.height == videoFormat.height) {
                        shouldAdd = false
                        break
                    }
                }
                if (shouldAdd) {
                    formats.add(videoFormat)
                }
            }
        }
        // Descending height puts the highest resolution at formats[0].
        formats.sortWith { first, second -> second.height - first.height }
        var bestAudioFormat: VideoInfo.Format? = null
        info.formats.forEach {
            if (it.ext == "m4a" && (bestAudioFormat == null || bestAudioFormat!!.fileSizeApproximate < it.fileSizeApproximate)) {
                bestAudioFormat = VideoInfo.Format(it.formatId, 0, 0, it.fileSizeApproximate, it.format, it.url)
            }
        }
        return VideoInfo(info.title, info.duration, info.thumbnail, formats, region,
                bestAudioFormat = bestAudioFormat, youtubeDLDetectURL = detectUrl)
    }

    /**
     * Downloads a freshly detected youtube-dl item. HLS formats are fetched segment by segment
     * into <id>.mp4, or into <id>.tmp.mp4 when separate audio follows; other formats go through
     * youtube-dl with the chosen format id. Progress scaling, the audio pass, the FFmpeg mux and
     * the retry limit of three all match resumeYoutubeDL.
     */
    private fun handleYoutubeDLDownload(info: VideoInfo, retries: Int) {
        try {
            if (info.selectedFormat!!.format.contains("hls", true)) {
                val outputPath = "${storage.videoDir()}/" + if (info.bestAudioFormat == null) {
                    "${info.id}.mp4"
                } else {
                    "${info.id}.tmp.mp4"
                }

                val parser = MediaPlaylistParser(ParsingMode.LENIENT)
                val playlist = parser.readPlaylist(URL(info.selectedFormat!!.url).openStream())

                info.downloadInfo.downloadFrom = info.selectedFormat!!.url

                downloadAndMergeHLS(info, playlist, info.selectedFormat!!.url, "${storage.videoDir()}/${info.id}", outputPath, null, true, HandleYoutubeDLDownloadCallback(info, this))
            } else {
                val request = YoutubeDLRequest(info.youtubeDLDetectURL)
                request.addOption("-R", "infinite")
                if (info.bestAudioFormat == null) {
                    request.addOption("-o", "${storage.videoDir()}/${info.id}.mp4")
                } else {
                    request.addOption("-o", "${storage.videoDir()}/${info.id}.tmp.%(ext)s")
                }
                request.addOption("-f", info.selectedFormat!!.formatId.toString())
                YoutubeDL.getInstance().execute(request) { progress, eta, line ->
                    var remainingTime = eta.toInt()
                    if (progress > 0) {
                        val scale: Int
                        if (info.bestAudioFormat != null) {
                            remainingTime += 3
                            scale = 4
                        } else {
                            scale = 10
                        }
                        info.progress = (progress * scale).toInt()
                        updateNotificationProgress(info.title, info.progress)
                        binder.reportProgress(info.id, info.progress, "", info.region, parseSpeed(line), remainingTime)
                    }
                }
            }

            if (info.bestAudioFormat == null) {
                updateNotificationProgress(info.title, 1000)
                binder.reportProgress(info.id, 1000, "", info.region)
                info.downloadInfo.costOnDownload = System.currentTimeMillis() - info.startDownloadTime
            } else {
                val request = YoutubeDLRequest(info.youtubeDLDetectURL)
                request.addOption("-R", "infinite")
                request.addOption("-o", "${storage.videoDir()}/${info.id}.tmp.%(ext)s")
                request.addOption("-f", info.bestAudioFormat!!.formatId.toString())
                YoutubeDL.getInstance().execute(request) { progress, eta, line ->
                    if (progress > 0) {
                        info.progress = (progress * 4 + 400).toInt()
                        updateNotificationProgress(info.title, info.progress)
                        binder.reportProgress(info.id, info.progress, "", info.region, parseSpeed(line), eta.toInt())
                    }
                }

                info.downloadInfo.costOnDownload = System.currentTimeMillis() - info.startDownloadTime

                val copyFileStartTime = System.currentTimeMillis()
                val returnCode = synchronized("download_service.ffmpeg_lock") {
                    FFmpeg.execute(
                            "-i ${storage.videoDir()}/${info.id}.tmp.mp4 -i ${storage.videoDir()}/${info.id}.tmp.m4a -c copy " +
                                    " ${storage.videoDir()}/${info.id}.mp4"
                    )
                }
                if (returnCode != 0) {
                    throw TranscodingFailedException(returnCode.toString())
                }
                updateNotificationProgress(info.title, 1000)
                binder.reportProgress(info.id, 1000, "", info.region)
                File("${storage.videoDir()}/${info.id}.tmp.mp4").delete()
                File("${storage.videoDir()}/${info.id}.tmp.m4a").delete()

                info.downloadInfo.costOnTranscode = System.currentTimeMillis() - copyFileStartTime
            }
        } catch (e: Exception) {
            if (e is InterruptedException || e is YoutubeDLException) {
                if (retries < 3) {
                    handleYoutubeDLDownload(info, retries + 1)
                } else {
                    throw YoutubeDLInterruptedRetryExceedLimitException(e.message)
                }
            } else {
                throw e
            }
        }
    }

    /**
     * Uses config.forbid when a config exists, and the built-in list otherwise. A match is a
     * substring test on the host, so "m.example.com" matches an entry "example.com". Regions that
     * do not start with "http" never match.
     */
    private fun isTrustedHost(region: String): Boolean {
        val currentConfig = config
        val hosts = if (currentConfig == null) trustedHosts else currentConfig.forbid
        if(region.startsWith("http") && hosts != null) {
            for(host in hosts) {
                if(URL(region).host.contains(host)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Same substring host test as isTrustedHost, but against the given list only. A null list
     * never matches.
     */
    private fun isHostInList(region: String, hosts: List<String>?): Boolean {
        if(region.startsWith("http") && hosts != null) {
            for(host in hosts) {
                if(URL(region).host.contains(host)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * On Android Q and above, inserts an entry under Downloads/<app name> through MediaStore and
     * copies the file into it, returning the content URI. Below Q it writes to the public
     * Downloads/<app name> folder and returns the absolute path. Characters invalid in file names
     * are removed, and a taken name gets a counter, so "Clip" becomes "Clip(1)" and then
     * "Clip(2)". IllegalStateException becomes VideoNameRepeatedTooManyTimesException, and any
     * other failure becomes MoveToLibraryFailedException.
     */
    private fun moveToLibrary(tempFilePath: String, title: String, mediaType: MediaType): String {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, title)
                values.put(MediaStore.MediaColumns.MIME_TYPE, when (mediaType) {
                    MediaType.MEDIA_TYPE_IMAGE -> "image/png"
                    MediaType.MEDIA_TYPE_VIDEO -> "video/mp4"
                    else -> ""
                })
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + getString(R.string.app_name))

                val newVideoUri = appContentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                val os: OutputStream? = appContentResolver.openOutputStream(newVideoUri!!)

                IOUtils.copy(FileInputStream(File(tempFilePath)), os)
                return newVideoUri.toString()
            } else {
                val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath + "/" + getString(R.string.app_name)
                if (!File(path).exists()) {
                    File(path).mkdirs()
                }
                val filename = Regex("[\\\\/:*?\"<>|]").replace(title, "")
                val extension = if (mediaType == MediaType.MEDIA_TYPE_IMAGE) "png" else "mp4"
                var dest = File(path, "$filename.$extension")
                var i = 1
                while (dest.exists()) {
                    dest = File(path, filename + "(" + i++ + ").$extension")
                }
                IOUtils.copy(FileInputStream(File(tempFilePath)), FileOutputStream(dest))
                return dest.absolutePath
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            throw VideoNameRepeatedTooManyTimesException(e.message)
        } catch (e: Exception) {
            e.printStackTrace()
            throw MoveToLibraryFailedException(e.message)
        }
    }

    /**
     * Streams the capture request into <id>.mp4, reporting progress on the 0–1000 scale. A fresh
     * start truncates the file and a resume appends to it. A 5xx status or an IOException retries
     * as a resume, up to three retries. Any other non-2xx status throws
     * DownloadURLExpiredException.
     */
    private fun downloadMp4(info: VideoInfo, retries: Int, isResume: Boolean) {
        if (isResume) {
            // A resumed or retried download asks only for the bytes the file doesn't hold yet
            info.captureRequest = info.captureRequest!!.newBuilder().header("Range", "bytes=${File("${storage.videoDir()}/${info.id}.mp4").length()}-").build()
        }
        info.downloadInfo.downloadFrom = info.captureRequest!!.url.toString()
        var response: Response? = null
        try {
            val currentResponse = longTimeoutClient.newCall(info.captureRequest!!).execute()
            response = currentResponse
            if ("${currentResponse.code}".startsWith("2")) {
                val videoFile = File("${storage.videoDir()}/${info.id}.mp4")
                var downloadedBytes = if (isResume && videoFile.exists()) videoFile.length() else 0L
                // On resume, Content-Length covers only the remaining bytes, so the bytes already
                // on disk are added back. For example, 3000000 on disk plus 7000000 remaining
                // gives 10000000, and the first report is 300.
                val fileLength = if (!isResume) {
                    currentResponse.headersContentLength()
                } else {
                    currentResponse.headersContentLength() + downloadedBytes
                }

                info.progress = (downloadedBytes * 1000 / fileLength).toInt()
                updateNotificationProgress(info.title, info.progress)
                binder.reportProgress(info.id, info.progress, "", info.region)

                // Reports progress and speed while the body is written to the file
                val progressBody = object : ResponseBody() {
                    override fun contentType(): okhttp3.MediaType? {
                        return currentResponse.body!!.contentType()
                    }

                    override fun contentLength(): Long {
                        return fileLength
                    }

                    override fun source(): BufferedSource {
                        return object : ForwardingSource(currentResponse.body!!.source()) {
                            var lastReportTime = System.currentTimeMillis()
                            var lastReportBytes = downloadedBytes

                            override fun read(sink: Buffer, byteCount: Long): Long {
                                val bytesRead = super.read(sink, byteCount)
                                if (bytesRead > 0) {
                                    downloadedBytes += bytesRead
                                }
                                val now = System.currentTimeMillis()
                                val elapsed = now - lastReportTime
                                // Reports at most once a second, plus once at end of stream. Speed
                                // is the bytes since the last report per elapsed second, and
                                // remaining time is the bytes left divided by that speed, or 0
                                // while the speed is 0.
                                if (elapsed >= 1000 || bytesRead == -1L) {
                                    val bytesPerSecond = (downloadedBytes - lastReportBytes) * 1000 / Math.max(elapsed, 1L)
                                    val remainingTime = if (bytesPerSecond > 0) ((fileLength - downloadedBytes) / bytesPerSecond).toInt() else 0
                                    info.progress = (downloadedBytes * 1000 / fileLength).toInt()
                                    updateNotificationProgress(info.title, info.progress)
                                    binder.reportProgress(info.id, info.progress, "", info.region,
                                            "${bytesPerSecond / 1024}KB/s", remainingTime)
                                    lastReportTime = now
                                    lastReportBytes = downloadedBytes
                                }
                                return bytesRead
                            }
                        }.buffer()
                    }
                }

                val sink = videoFile.sink(isResume).buffer()
                sink.writeAll(progressBody.source())
                sink.close()

                info.downloadInfo.costOnDownload = System.currentTimeMillis() - info.startDownloadTime
            } else if ("${currentResponse.code}".startsWith("5")) {
                if (retries < 3) {
                    downloadMp4(info, retries + 1, true)
                } else {
                    throw NetworkFailedException(currentResponse.code.toString())
                }
            } else {
                throw DownloadURLExpiredException(currentResponse.code.toString())
            }
        } catch (e: IOException) {
            if (retries < 3) {
                downloadMp4(info, retries + 1, true)
            } else {
                throw NetworkFailedException(e.message)
            }
        } finally {
            response?.body?.close()
        }
    }

    // A .nomedia file keeps the download folder out of the gallery unless syncing to the album is enabled
    private fun setSyncToAlbumAction(targetPath: String) {
        var path = targetPath
        val syncToAlbum = preferences.getBoolean("SettingSyncToAlbum", false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val cursor = appContentResolver.query(Uri.parse(path), null, null, null)
            cursor!!.moveToFirst()
            path = cursor.getString(cursor.getColumnIndex("_data"))
        }
        val nomedia = File(File(path).parent, ".nomedia")
        try {
            if (syncToAlbum) {
                if (nomedia.exists()) {
                    nomedia.delete()
                }
            } else if (!nomedia.exists()) {
                nomedia.createNewFile()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Increments a persistent counter, so the first call returns the untitled-image text followed
     * by 1. The counter is never reset here.
     */
    private fun nextUntitledImageName(): String {
        val index = preferences.getInt("UntitledImageNameIndex", 0)
        preferences.edit().putInt("UntitledImageNameIndex", index + 1).apply()

        return getResources().getString(R.string.untitled_image) + (index + 1)
    }

    /**
     * Same scheme as nextUntitledImageName, with a separate counter key, so video and image
     * numbering are independent.
     */
    private fun nextUntitledVideoName(): String {
        val index = preferences.getInt("untitled_name_index", 0)
        preferences.edit().putInt("untitled_name_index", index + 1).apply()

        return getResources().getString(R.string.untitled_video) + (index + 1)
    }

    /**
     * Skips excluded extensions and URLs already seen, then marks the URL visited before sniffing
     * it on the detection pool. After a youtube-dl success has shut that pool down, the submission
     * is rejected and only logged.
     */
    private fun analyzeUrl(url: String, headers: Map<String, String>, retries: Int) {
        if (excludedExtensions.contains(FilenameUtils.getExtension(Uri.parse(url).path)) || visitedUrls.urls.contains(url)) return

        visitedUrls.urls.add(url)

        if (url.startsWith("http")) {
            try {
                youtubeDLExecutor.execute { sniffUrlContent(url, this, retries, headers) }
            } catch (ignored: RejectedExecutionException) {
                ignored.printStackTrace()
            }
        }
    }

    /**
     * Downloads all segments on five threads into <cachePath>/<index>.tv. It writes a local
     * playlist that points at those files, a local key copy and a local init map, then has FFmpeg
     * remux it into outputFile and deletes the cache. Segments in succeedSegments are only counted
     * toward progress. The first exception that reaches a worker's uncaught-exception handler
     * makes the remaining queued segments do nothing, and it is rethrown once the pool has
     * drained.
     */
    private fun downloadAndMergeHLS(info: VideoInfo, playlist: MediaPlaylist, baseURL: String, cachePath: String,
                                    outputFile: String, succeedSegments: List<Int>?, deleteAfterConcat: Boolean,
                                    callback: (Int, String, Int) -> Unit) {
        if (!File(cachePath).exists()) {
            File(cachePath).mkdirs()
        }

        val parser = MediaPlaylistParser(ParsingMode.LENIENT)

        val succeedSegmentSet: HashSet<Int> = if (succeedSegments == null) HashSet() else HashSet(succeedSegments)
        var downloadException: DownloadException? = null
        val downloadThreadPool = Executors.newFixedThreadPool(5) { runnable ->
            val thread = Thread(runnable)
            thread.setUncaughtExceptionHandler { _, e ->
                downloadException = e as DownloadException
            }
            thread
        }
        var finishedSegment = 0
        val segmentCount = playlist.mediaSegments().size
        val playlistBuilder = MediaPlaylist.Builder()
                .version(playlist.version())
                .targetDuration(playlist.targetDuration())
                .mediaSequence(playlist.mediaSequence())
                .ongoing(false)

        // The key and init map of the first segment are downloaded once and applied to every local
        // segment. The key keeps its method and IV but points at the local file, which FFmpeg
        // reads during the merge.
        val key = playlist.mediaSegments().first().segmentKey()
        val localKey: SegmentKey? = if (key.isPresent) {
            if (key.get().keyFormat().isPresent) {
                if (key.get().keyFormat().get().lowercase() != "aes-128") {
                    throw HLSKeyFormatNotSupportException(key.get().keyFormat().get())
                }
            }
            var uri = key.get().uri().get()
            if (!URI(uri).isAbsolute) {
                uri = URL(URL(baseURL), uri).toString()
            }
            downloadFile(uri, "$cachePath/key.key")
            SegmentKey.Builder()
                    .keyFormat(key.get().keyFormat())
                    .uri("$cachePath/key.key")
                    .method(key.get().method())
                    .iv(key.get().iv())
                    .build()
        } else {
            null
        }

        val map = playlist.mediaSegments().first().segmentMap()
        val localMap: SegmentMap? = if (map.isPresent) {
            val mapPath = "$cachePath/map.mp4"
            var mapUrl = map.get().uri()
            if (!URI(mapUrl).isAbsolute) {
                mapUrl = URL(URL(baseURL), mapUrl).toString()
            }
            downloadFile(mapUrl, mapPath)
            SegmentMap.Builder().uri(mapPath).build()
        } else {
            null
        }

        // One throughput window shared by all segment threads, so the reported speed is the
        // combined rate across parallel downloads.
        val record = HlsTimeRecord()
        playlist.mediaSegments().forEachIndexed { index, segment ->
            val localFile = "$cachePath/$index.tv"
            val segmentBuilder = MediaSegment.Builder().duration(segment.duration()).uri(localFile)
            if (localKey != null) {
                segmentBuilder.segmentKey(localKey)
            }
            if (localMap != null) {
                segmentBuilder.segmentMap(localMap)
            }
            playlistBuilder.addMediaSegments(segmentBuilder.build())

            if (!succeedSegmentSet.contains(index)) {
                downloadThreadPool.execute {
                    if (downloadException == null) {
                        val segmentUrl = if (URI(segment.uri()).isAbsolute) {
                            segment.uri()
                        } else {
                            URL(URL(baseURL), segment.uri()).toString()
                        }
                        // Retries the segment until it is written or a non-IO error stops the task
                        while (true) {
                            // Maps a segment's 0–1000 progress onto the 0–800 range for the whole
                            // download. With 10 segments, 3 finished and the current one at 500,
                            // this gives 240 + 40 = 280. Remaining seconds are the unfinished
                            // segments times this segment's elapsed milliseconds divided by 1000,
                            // so 7 left after 4000 ms gives 28.
                            val progressCallback = { segmentProgress: Int, speed: String, segmentTime: Int ->
                                val finished = finishedSegment
                                val finishedProgress = finished * 800 / segmentCount
                                callback(segmentProgress * 8 / segmentCount / 10 + finishedProgress, speed,
                                        (segmentCount - finished) * segmentTime / 1000)
                            }
                            val request = Request.Builder().url(segmentUrl).build()
                            var response: Response? = null
                            val succeed = try {
                                val segmentResponse = shortTimeoutClient.newCall(request).execute()
                                response = segmentResponse
                                if (!segmentResponse.code.toString().startsWith("2")) {
                                    throw DownloadURLExpiredException(segmentResponse.code.toString())
                                }
                                val sink = File(localFile).sink().buffer()
                                val segmentBody = object : ResponseBody() {
                                    override fun contentType(): okhttp3.MediaType? {
                                        return segmentResponse.body!!.contentType()
                                    }

                                    override fun contentLength(): Long {
                                        return segmentResponse.body!!.contentLength()
                                    }

                                    override fun source(): BufferedSource {
                                        return object : ForwardingSource(segmentResponse.body!!.source()) {
                                            var totalBytesRead = 0L
                                            val startTime = System.currentTimeMillis()

                                            override fun read(sink: Buffer, byteCount: Long): Long {
                                                val bytesRead = super.read(sink, byteCount)
                                                synchronized(record) {
                                                    if (bytesRead > 0) {
                                                        totalBytesRead += bytesRead
                                                        record.bytesRead += bytesRead
                                                    }
                                                    val now = System.currentTimeMillis()
                                                    val elapsed = now - record.timestamp
                                                    // Reports at most once per second across all
                                                    // threads, then starts a new window. A segment
                                                    // without a Content-Length reports 0 progress.
                                                    if (elapsed >= 1000) {
                                                        val length = contentLength()
                                                        val segmentProgress = if (length > 0) (totalBytesRead * 1000 / length).toInt() else 0
                                                        progressCallback(segmentProgress,
                                                                "${record.bytesRead * 1000 / elapsed / 1024}KB/s",
                                                                (now - startTime).toInt())
                                                        record.timestamp = now
                                                        record.bytesRead = 0
                                                    }
                                                }
                                                return bytesRead
                                            }
                                        }.buffer()
                                    }
                                }
                                sink.writeAll(segmentBody.source())
                                sink.close()
                                true
                            } catch (e: IOException) {
                                e.printStackTrace()
                                false
                            } finally {
                                response?.body?.close()
                            }
                            // The index is appended to succeed_segment under the service monitor,
                            // the same lock switchRegion holds. This log is what
                            // downloadHlsPlaylist reads to skip finished segments on resume. An
                            // IOException loops back and fetches the segment again.
                            if (succeed) {
                                finishedSegment++
                                synchronized(this@DownloadService) {
                                    val writer = BufferedWriter(FileWriter("$cachePath/succeed_segment", true))
                                    writer.append(index.toString()).append('\n')
                                    writer.close()
                                }
                                break
                            }
                        }
                    }
                }
            } else {
                // Segments finished before a resume advance the counter right away. For example,
                // the 4th of 10 already-done segments reports 320.
                callback(++finishedSegment * 800 / segmentCount, "--KB/s", 0)
            }
        }

        downloadThreadPool.shutdown()
        // Waits for every segment task, up to ten hours, before the stored exception is checked or
        // anything is merged.
        downloadThreadPool.awaitTermination(10, TimeUnit.HOURS)

        if (downloadException != null) {
            throw downloadException!!
        }

        info.downloadInfo.costOnDownload = System.currentTimeMillis() - info.startDownloadTime

        val copyFileStartTime = System.currentTimeMillis()
        // create local index playlist
        val playlistString = parser.writePlaylistAsString(playlistBuilder.build())
        File("$cachePath/index.m3u8").writeText(playlistString)
        synchronized("download_service.ffmpeg_lock") {
            // -allowed_extensions ALL lets FFmpeg's HLS demuxer open the local .tv, .key and map
            // files listed in index.m3u8.
            FFmpeg.execute("-allowed_extensions ALL -i $cachePath/index.m3u8 -c copy $outputFile")
        }
        // Deleting the cache also removes succeed_segment, so a merged download leaves nothing to
        // resume.
        File(cachePath).deleteRecursively()

        info.downloadInfo.costOnTranscode = System.currentTimeMillis() - copyFileStartTime
    }

    /**
     * Accepts only http and https URLs. Any other scheme throws IOException before a connection is
     * opened. Both streams are closed by use.
     */
    private fun downloadFile(url: String, path: String) {
        val source = URL(url)
        if (!source.protocol.equals("http", true) && !source.protocol.equals("https", true)) {
            throw IOException("Unsupported scheme: ${source.protocol}")
        }
        source.openStream().use { input ->
            FileOutputStream(File(path)).use { output ->
                input.copyTo(output)
            }
        }
    }

    // Writes a one-segment playlist pointing at the partially downloaded first segment
    private fun writePreviewPlaylist(playlist: MediaPlaylist, playlistUrl: String, localFile: String, outputPath: String) {
        // The key and map are copied to randomly named temp files so FFmpeg can decrypt or
        // initialise the partial first segment. The single entry uses the target duration.
        val parser = MediaPlaylistParser(ParsingMode.LENIENT)
        val localKey: SegmentKey? = if (playlist.mediaSegments().first().segmentKey().isPresent) {
            val keyPath = "${storage.tempDir()}/${UUID.randomUUID()}.key"
            val key = playlist.mediaSegments().first().segmentKey()
            var uri = key.get().uri().get()
            if (!URI(uri).isAbsolute) {
                uri = URL(URL(playlistUrl), uri).toString()
            }
            downloadFile(uri, keyPath)
            SegmentKey.Builder()
                    .keyFormat(key.get().keyFormat())
                    .uri(keyPath)
                    .method(key.get().method())
                    .build()
        } else {
            null
        }
        val localMap: SegmentMap? = if (playlist.mediaSegments().first().segmentMap().isPresent) {
            val mapPath = "${storage.tempDir()}/${UUID.randomUUID()}.mp4"
            var mapUrl = playlist.mediaSegments().first().segmentMap().get().uri()
            if (!URI(mapUrl).isAbsolute) {
                mapUrl = URL(URL(playlistUrl), mapUrl).toString()
            }
            downloadFile(mapUrl, mapPath)
            SegmentMap.Builder().uri(mapPath).build()
        } else {
            null
        }
        val playlistBuilder = MediaPlaylist.Builder()
                .version(playlist.version())
                .targetDuration(playlist.targetDuration())
                .mediaSequence(playlist.mediaSequence())
                .ongoing(false)
        val segmentBuilder = MediaSegment.Builder().uri(localFile).duration(playlist.targetDuration().toDouble())
        if (localKey != null) {
            segmentBuilder.segmentKey(localKey)
        }
        if (localMap != null) {
            segmentBuilder.segmentMap(localMap)
        }
        playlistBuilder.addMediaSegments(segmentBuilder.build())
        val playlistString = parser.writePlaylistAsString(playlistBuilder.build())
        File(outputPath).writeText(playlistString)
    }

    // Downloads growing chunks of the resource until ffmpeg can extract a preview frame
    private fun handleDownloadResponse(request: Request, response: Response?, info: VideoInfo,
                                       playlist: MediaPlaylist? = null, playlistUrl: String? = null, retries: Int = 0): Boolean {
        var currentResponse: Response? = null
        try {
            val activeResponse = response ?: longTimeoutClient.newCall(request).execute()
            currentResponse = activeResponse
            if (!activeResponse.code.toString().startsWith("2")) {
                if (retries < 3) {
                    handleDownloadResponse(request, response, info, playlist, playlistUrl, retries + 1)
                }
                return false
            }
            var previewFile = "${storage.tempDir()}/${info.id}.mp4"
            val previewPicture = "${storage.tempDir()}/${info.id}.png"
            val previewPlaylist = "${storage.tempDir()}/${info.id}.preview.m3u8"
            val file = File(previewFile)
            val sink = file.sink(true).buffer()
            var ffmpegOptions = ""
            val segmentCount: Int
            val chunkSize: Long
            if (playlist != null) {
                segmentCount = playlist.mediaSegments().size
                val key = playlist.mediaSegments().first().segmentKey()
                val map = playlist.mediaSegments().first().segmentMap()
                // With a key or init map, the partial file cannot be read on its own. The frame is
                // taken through a one-segment preview playlist, and the chunk is the whole segment
                // length.
                if (key.isPresent || map.isPresent) {
                    if (key.isPresent && key.get().keyFormat().isPresent) {
                        if (key.get().keyFormat().get().lowercase() != "aes-128") {
                            throw HLSKeyFormatNotSupportException(key.get().keyFormat().get())
                        }
                    }
                    writePreviewPlaylist(playlist, playlistUrl!!, previewFile, previewPlaylist)
                    ffmpegOptions = "-allowed_extensions ALL"
                    chunkSize = activeResponse.headersContentLength()
                    previewFile = previewPlaylist
                } else {
                    chunkSize = 1048576L
                }
            } else {
                segmentCount = 1
                chunkSize = 1048576L
            }
            var exponent = 0
            while (true) {
                val readSize = Math.pow(2.0, exponent.toDouble()).toInt() * chunkSize
                // The exponent goes 0→1→2→3, then wraps back to 2 after each later read, so chunks
                // after the first four alternate between 4× and 8× chunkSize.
                if (++exponent > 3) {
                    exponent = 2
                }
                val size = Math.min(readSize, activeResponse.headersContentLength() - file.length())
                sink.write(activeResponse.body!!.source(), size).flush()
                val returnCode = synchronized("download_service.ffmpeg_lock") {
                    FFmpeg.execute("$ffmpegOptions -i $previewFile -ss 00:00:01.000 -vframes 1 $previewPicture")
                }
                if (returnCode == 0) {
                    val bitmap = BitmapFactory.decodeStream(FileInputStream(File(previewPicture)))
                    info.formats[0].fileSizeApproximate = activeResponse.headersContentLength()
                    info.formats[0].width = bitmap.width
                    info.formats[0].height = bitmap.height
                    info.thumbnailBitmap = bitmap
                    val mediaInfo = FFprobe.getMediaInformation(previewFile)
                    info.duration = if (mediaInfo != null && mediaInfo.duration != null) {
                        (mediaInfo.duration.toFloat() * segmentCount).toInt()
                    } else {
                        0
                    }
                    sink.close()
                    return true
                }
                if (file.length() >= activeResponse.headersContentLength()) {
                    return false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            currentResponse?.body?.close()
        }
    }

    /**
     * Sends the failure to the listener as the negative reason code, so code 3 arrives as -3, with
     * an empty uri and region. A cancelled task keeps its database row; otherwise the row becomes
     * FAILED with the reason code.
     */
    private fun markDownloadFailed(id: String, downloadUrl: String, reason: DownloadFailedReason, isCanceled: Boolean) {
        try {
            DownloadHelper.trackDownload(
                    DownloadHelper.appContext,
                    2,
                    false,
                    downloadUrl
            )
        } catch (ignored: Exception) {}
        binder.reportProgress(id, reason.code * -1, "", "")

        if (!isCanceled) {
            val values = ContentValues()
            values.put("status", VideoInfo.Status.FAILED.code)
            values.put("failed_reason", reason.code)
            storage.writableDatabase.update("download_video", values, "id = ?", arrayOf(id))
        }
    }

    /**
     * Finishes a live recording. A single merged temp file is remuxed into <videoDir>/<id>.mp4;
     * otherwise separate video and audio parts are muxed into it with stream copy.
     */
    private fun mergeMp4Parts(info: VideoInfo) {
        val downloadPath = storage.tempDir().toString()
        val mergedPath = "$downloadPath/${info.id}.mp4"
        val destPath = "${storage.videoDir()}/${info.id}.mp4"
        if (File(mergedPath).exists()) {
            FFmpeg.execute(
                    "-i $mergedPath -c copy " +
                            " $destPath")
        } else {
            val videoPartPath = "$downloadPath/${info.id}.video.mp4"
            val audioPartPath = "$downloadPath/${info.id}.audio.mp4"
            FFmpeg.execute(
                    "-i $videoPartPath -i $audioPartPath -c copy " +
                            " $destPath")
        }
    }

    /**
     * Fetches a candidate URL with the page's headers except Range, so Content-Length covers the
     * whole resource. A 2xx MP4 response larger than 5120 bytes becomes an MP4 item. A response
     * whose content type names an HLS playlist, or whose URL ends in .m3u8, is parsed as HLS; that
     * path requires some content-type header to be present. A SocketException re-enters analyzeUrl
     * up to three times, and all other exceptions are dropped.
     */
    private fun sniffUrlContent(url: String, service: DownloadService, retries: Int, headers: Map<String, String>) {
        try {
            FilenameUtils.getExtension(URL(url).path)
            val requestBuilder = Request.Builder().url(url)
            headers.forEach { (name, value) ->
                if (name.lowercase() != "range") {
                    requestBuilder.addHeader(name, value)
                }
            }
            val request = requestBuilder.build()

            val region = service.currentRegion
            val response = service.longTimeoutClient.newCall(request).execute()
            if ("${response.code}".startsWith("2")) {
                val contentType = response.headers["content-type"]?.lowercase()
                if (contentType == "video/mp4" || contentType == "application/mp4") {
                    if (response.headersContentLength() > 5 * 1024) {
                        service.saveMp4Response(region, request, response)
                    }
                } else {
                    FilenameUtils.getExtension(url)
                    if (response.headers["content-type"] != null) {
                        if (response.headers["content-type"]!!.contains("vnd.apple.mpegurl", true)
                                || response.headers["content-type"]!!.contains("x-mpeg", true)
                                || FilenameUtils.getExtension(url).lowercase() == "m3u8") {
                            service.parseHLSVideoInfoFromVideoURL(region, request, response)
                        }
                    }
                }
            }
            response.close()
        } catch (ignored: SocketException) {
            if (retries < 3) {
                ignored.printStackTrace()
                service.analyzeUrl(url, headers, retries + 1)
            } else {
                ignored.printStackTrace()
            }
        } catch (ex: Exception) { }
    }

    /**
     * Setting the count to 1 shows DETECTING while the image is fetched. Its size is measured by
     * encoding it as a 100-quality PNG into a temp file that is deleted right away. The finally
     * block sets the count back to 0, which reports DETECTED or NO_RESOURCE_FOUND.
     */
    private fun addDirectImage(service: DownloadService, resourceUrl: String, region: String) {
        service.detectedVideos.clear()
        service.updateTaskCount(1)
        try {
            val id = UUID.randomUUID().toString()
            val tempFile = File(service.storage.tempDir().toString() + "/" + id + ".png")
            val thumbnail = BitmapFactory.decodeStream(URL(resourceUrl).openStream())
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, FileOutputStream(tempFile))
            val fileSize = tempFile.length()
            tempFile.delete()
            val videoTitle = service.nextUntitledImageName()
            val videoInfo = VideoInfo(videoTitle,
                    0,
                    "",
                    arrayListOf(VideoInfo.Format("", thumbnail.width, thumbnail.height, fileSize, "image", "")),
                    region, thumbnailBitmap = thumbnail, downloadMethod = DownloadMethod.DIRECT,
                    directUrl = resourceUrl, mediaType = MediaType.MEDIA_TYPE_IMAGE)

            service.detectedVideos.add(videoInfo)
            service.pendingFlush = true
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            service.updateTaskCount(0)
        }
    }

    /**
     * The thumbnail comes from resourceUrl while the download request targets videoUrl. The size
     * stays 0 because nothing is fetched from the video itself before download.
     */
    private fun addDirectVideo(service: DownloadService, resourceUrl: String, region: String, videoUrl: String) {
        service.detectedVideos.clear()
        service.updateTaskCount(1)
        try {
            val thumbnail = BitmapFactory.decodeStream(URL(resourceUrl).openStream())
            val request = Request.Builder().url(videoUrl).build()
            val videoTitle = service.nextUntitledVideoName()
            val videoInfo = VideoInfo(videoTitle,
                    0,
                    "",
                    arrayListOf(VideoInfo.Format("", thumbnail.width, thumbnail.height, 0, "mp4", "")),
                    region, thumbnailBitmap = thumbnail, downloadMethod = DownloadMethod.CAPTURE_MP4,
                    captureRequest = request)

            service.detectedVideos.add(videoInfo)
            service.pendingFlush = true
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            service.updateTaskCount(0)
        }
    }

    class UrlSet {
        val urls = HashSet<String>()
    }

    /**
     * Start of the current one-second speed window and the bytes all segment threads read within
     * it.
     */
    data class HlsTimeRecord(var timestamp: Long = System.currentTimeMillis(), var bytesRead: Long = 0)

    /**
     * taskType tells the resume command which DownloadMethod to restore. It is stored in each
     * serialised record, so changing a TaskType code misroutes records already on disk.
     */
    abstract class DownloadTaskResumeContext(val taskType: Int): Serializable

    class Mp4DownloadTaskResumeContext(val url: String): DownloadTaskResumeContext(TaskType.TASK_TYPE_MP4.code)

    class HLSDownloadTaskResumeContext(val baseURL: String, val playlist: String): DownloadTaskResumeContext(TaskType.TASK_TYPE_HLS.code)

    class YoutubeDLDownloadTaskResumeContext(
            var hlsUrl: String?,
            var hlsPlaylist: String?,
            var videoFormatId: String?,
            var audioFormatId: String?,
            var detectUrl: String?
    ): DownloadTaskResumeContext(TaskType.TASK_TYPE_YOUTUBE_DL.code)

    enum class TaskType(val code: Int) {
        TASK_TYPE_HLS(1),
        TASK_TYPE_MP4(2),
        TASK_TYPE_YOUTUBE_DL(3);
    }

    /**
     * Codes travel as the int extra "download_service.command". 0 is left free and means no
     * command.
     */
    enum class Command(@JvmField val code: Int) {
        YOUTUBE_DL_DETECT(1),
        YOUTUBE_DL_DOWNLOAD(2),
        ADD_ANALYZE_URL(3),
        SYNC_WEB_TITLE(4),
        RESUME_VIDEO_DOWNLOADING(5),
        ADD_DIRECT_IMAGE(6),
        ADD_DIRECT_VIDEO(7),
        ADD_LIVE_STREAM_VIDEO(8),
        UPDATE_LIVE_VIDEO_INFO(9),
        UPDATE_TASK(10);
    }

    class DownloadBinder(val service: DownloadService): Binder() {
        /**
         * Listeners are called on whichever thread calls notifyStatus, often a detection pool
         * thread.
         */
        var statusListeners = ArrayList<(status: DetectStatus) -> Unit>()

        /**
         * Returns the service's live list, not a copy. The lock covers only the return, while
         * updateTaskCount holds it during a flush.
         */
        fun getDetectedVideos(): List<VideoInfo> {
            synchronized("download_service.detect_video_lock") {
                return service.detectedVideos
            }
        }

        fun notifyStatus(detectStatus: DetectStatus) {
            statusListeners.forEach { listener ->
                listener(detectStatus)
            }
        }

        /**
         * Only the completion report carries a non-empty uri, so success is tracked once per
         * finished download. The callback registered for the id, if any, then receives the values.
         */
        fun reportProgress(id: String, progress: Int, uri: String, downloadUrl: String,
                           downloadSpeed: String = "--KB/s", remainingTime: Int = 0) {
            if (progress >= 1000 && !TextUtils.isEmpty(uri)) {
                DownloadHelper.trackDownload(
                        DownloadHelper.appContext,
                        2,
                        true,
                        downloadUrl
                )
            }
            val callback = service.progressCallbacks[id]
            callback?.invoke(progress, uri, downloadSpeed, remainingTime)
        }
    }

    companion object {
        /**
         * These keys equal the string literals that onStartCommand reads.
         */
        const val RegionParam = "download_service.region"
        const val CommandParam = "download_service.command"
        const val ResourceURLParam = "download_service.resource_url"
        const val VideoURLParam = "download_service.video_url"

        /**
         * Lets code outside the class reach the private updateNotificationProgress.
         */
        fun pushProgress(service: DownloadService, title: String, progress: Int) = service.updateNotificationProgress(title, progress)
    }

    enum class DetectStatus {
        DETECTING,
        NO_RESOURCE_FOUND,
        DETECTED,
        /**
         * Sent only when a live recording is added.
         */
        RECORDING;
    }
}
