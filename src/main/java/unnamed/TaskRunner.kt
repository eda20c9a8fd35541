/*
 * Runs on the caller's thread, starting and finishing each stage in a fixed order. It adds each
 * stage's sizes to one total, which is sent at the end in SdcardMainInfo. Directory stages send
 * one JunkEntry and list stages send a List.
 */
package unnamed

import android.os.Environment
import java.io.File

/**
 * The junk scan. Stages: 1 this app's cache, 2 APK files, 3 this app's cache on the shared
 * storage, 11 other apps' caches, 23 the folders left by apps that are gone. It ends with the total.
 */
object TaskRunner {

    @JvmStatic
    fun run(listener: TaskEventListener, withAppCaches: Boolean) {
        val context = AppComponents.appContext()
        val storage = Environment.getExternalStorageDirectory()
        var total = 0L
        listener.onTaskStart()

        // A null directory still gets its stage, with an empty key and size 0.
        fun single(stage: Int, dir: File?) {
            listener.onStageStart(stage, "")
            val entry = JunkEntry(stage)
            entry.key = dir?.path ?: ""
            entry.size = if (dir == null) 0 else FileWalker.sizeOf(dir)
            entry.checked = true
            total += entry.size
            listener.onStageFinish(stage, "", entry)
        }

        fun list(stage: Int, entries: List<JunkEntry>) {
            listener.onStageStart(stage, "")
            total += entries.sumOf { it.size }
            listener.onStageFinish(stage, "", entries)
        }

        single(1, context.cacheDir)

        val apks = ArrayList<JunkEntry>()
        FileWalker.walk(storage, object : FileWalker.Callback {
            override fun onFileFound(depth: Int, dirPath: String, file: File) {
                // Only category-1 files found anywhere under the storage root are kept.
                if (FormatUtils.getFileCategory(file.name) != 1) return
                apks.add(JunkEntry(2).apply { key = file.path; setName(file.name); size = file.length() })
            }
        })
        list(2, apks)

        single(3, context.externalCacheDir)

        // Without withAppCaches, stage 11 is neither started nor finished.
        if (withAppCaches) list(11, CacheSizeScanner.queryCacheEntries(context))

        val residual = ArrayList<JunkEntry>()
        // A missing or unreadable folder lists as null, which gives an empty stage, and folders
        // named after installed packages are skipped.
        for (dir in File(storage, "Android/data").listFiles() ?: emptyArray()) {
            if (CommonUtils.isPackageInstalled(context, dir.name)) continue
            residual.add(JunkEntry(23).apply { key = dir.path; setName(dir.name); size = FileWalker.sizeOf(dir) })
        }
        list(23, residual)

        // The total counts every entry, ticked or not.
        listener.onTaskFinish(SdcardMainInfo(total))
    }
}
