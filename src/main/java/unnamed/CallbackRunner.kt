/*
 * Each register call starts a new thread that walks external storage and fills one ScanResult. On
 * that thread it reports, in order, task start, stage 1 start, stage 1 finish and task finish.
 */
package unnamed

import android.os.Environment
import java.io.File

/**
 * The image scan: screenshots, thumbnail caches and the other pictures on the shared storage.
 */
class CallbackRunner {
    fun register(listener: TaskEventListener) {
        Thread {
            listener.onTaskStart()
            listener.onStageStart(1, "")
            val result = ScanResult()
            FileWalker.walk(Environment.getExternalStorageDirectory(), object : FileWalker.Callback {
                override fun onFileFound(depth: Int, dirPath: String, file: File) {
                    if (FormatUtils.getFileCategory(file.name) != 5) return
                    // Files of any category other than 5 were skipped above. The rest are sorted
                    // by the lowercased name of their own directory only: screenshots goes to
                    // emojiInfo, .thumbnails to logInfo and anything else to mediaInfo.
                    when (File(dirPath).name.lowercase()) {
                        "screenshots" -> result.emojiInfo
                        ".thumbnails" -> result.logInfo
                        else -> result.mediaInfo
                    }.add(FileBean(file))
                }
            })
            listener.onStageFinish(1, "", result)
            listener.onTaskFinish(result)
        }.start()
    }
}
