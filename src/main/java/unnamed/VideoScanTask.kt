/*
 * execute walks the shared storage on a new thread and keeps category-4 files as ticked FileBeans.
 * It passes one list as both the stage result and the task result, and every callback comes from
 * that thread, not the caller's.
 */
package unnamed

import android.os.Environment
import java.io.File

/**
 * The video scan: every video file on the shared storage, as one list.
 */
class VideoScanTask {
    fun execute(listener: TaskEventListener) {
        Thread {
            listener.onTaskStart()
            listener.onStageStart(1, "")
            val videos = ArrayList<FileBean>()
            FileWalker.walk(Environment.getExternalStorageDirectory(), object : FileWalker.Callback {
                override fun onFileFound(depth: Int, dirPath: String, file: File) {
                    if (FormatUtils.getFileCategory(file.name) == 4) videos.add(FileBean(file).apply { checked = true })
                }
            })
            listener.onStageFinish(1, "", videos)
            listener.onTaskFinish(videos)
        }.start()
    }
}
