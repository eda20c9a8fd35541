/*
 * Stand-in for the youtube-dl program of youtubedl-android (com.yausername.youtubedl_android): the
 * library runs a bundled Python with yt-dlp, which can't run here. This one knows a direct media URL
 * (an answer of type video or audio): its info comes from the HTTP answer and the download is done
 * for real. Any other URL fails plainly, as yt-dlp does for a site it has no extractor for.
 */
package com.yausername.youtubedl_android

import android.content.Context
import com.yausername.youtubedl_android.mapper.VideoFormat
import com.yausername.youtubedl_android.mapper.VideoInfo
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

object YoutubeDL {
    @JvmStatic
    fun getInstance() = this

    // Nothing to unpack: the stand-in runs in the app's own process.
    fun init(context: Context) {}

    /**
     * Always throws, where the library downloads a newer yt-dlp and reports whether it updated.
     */
    fun updateYoutubeDL(context: Context) {
        throw YoutubeDLException("no youtube-dl program to update here")
    }

    fun getInfo(request: YoutubeDLRequest): VideoInfo {
        val connection = open(request.url)
        connection.disconnect()
        val type = connection.contentType ?: ""
        if (!type.startsWith("video/") && !type.startsWith("audio/")) {
            throw YoutubeDLException("ERROR: Unsupported URL: ${request.url}")
        }
        val ext = if (type.startsWith("audio/mp4") || type.startsWith("audio/x-m4a")) "m4a" else type.substringAfter('/').substringBefore(';')
        val name = File(URL(request.url).path).nameWithoutExtension.ifEmpty { URL(request.url).host }
        // Duration 0, no thumbnail, and one format whose id and ext both come from the
        // Content-Type ("video/mp4; codecs=x" gives mp4), where yt-dlp fills these from the site's
        // own data.
        return VideoInfo(name, 0, "", arrayListOf(VideoFormat(ext, ext, 0, 0, connection.contentLengthLong, 0, "$ext - unknown", request.url.toString())))
    }

    fun execute(request: YoutubeDLRequest, callback: (Float, Long, String) -> Unit) {
        // Only -f and -o are read, and in -o only %(ext)s is expanded, where yt-dlp acts on every
        // option passed to it.
        val format = getInfo(request).formats.firstOrNull { it.formatId == request.options["-f"] }
                ?: throw YoutubeDLException("ERROR: Requested format is not available")
        val output = File(request.options.getValue("-o").replace("%(ext)s", format.ext))
        val connection = open(format.url)
        val total = connection.contentLengthLong
        val start = System.currentTimeMillis()
        var done = 0L
        connection.inputStream.use { input ->
            output.outputStream().use { out ->
                val buffer = ByteArray(65536)
                var count = input.read(buffer)
                while (count >= 0) {
                    out.write(buffer, 0, count)
                    done += count
                    val speed = done * 1000f / maxOf(System.currentTimeMillis() - start, 1L)
                    val eta = ((total - done) / speed).toLong()
                    val percent = done * 100f / total
                    callback(percent, eta, "[download] %.1f%% of %d bytes at %.2fKiB/s ETA %d".format(percent, total, speed / 1024, eta))
                    count = input.read(buffer)
                }
            }
        }
        if (done < total) {
            throw YoutubeDLException("ERROR: got $done of $total bytes")
        }
    }

    private fun open(url: String?): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        if (connection.responseCode !in 200..299) {
            throw YoutubeDLException("ERROR: HTTP Error ${connection.responseCode}: $url")
        }
        return connection
    }
}

class YoutubeDLRequest(val url: String?) {
    val options = LinkedHashMap<String, String>()

    fun addOption(name: String, value: String) = apply { options[name] = value }
}

class YoutubeDLException(message: String?) : Exception(message)
