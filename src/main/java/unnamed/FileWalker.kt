/*
 * Walks a folder tree recursively, depth first, and reports folders and files to a callback. It
 * also computes a folder's total size and builds an app's external cache path.
 */
package unnamed

import android.os.Environment
import java.io.File

/**
 * Walks a folder tree and tells its callback of each folder and file in it.
 */
object FileWalker {
    interface Callback {
        fun onFileFound(depth: Int, dirPath: String, file: File)

        fun onPathVisited(depth: Int, dirPath: String) {}
    }

    @JvmStatic
    fun walk(dir: File, callback: Callback, depth: Int = 0) {
        callback.onPathVisited(depth, dir.path)
        for (file in dir.listFiles() ?: return) {
            if (file.isDirectory) walk(file, callback, depth + 1) else callback.onFileFound(depth, dir.path, file)
        }
    }

    /**
     * The bytes of all files under the path (0 when it is missing).
     */
    @JvmStatic
    fun sizeOf(file: File): Long = file.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    /**
     * The cache folder that an app keeps on the shared storage.
     */
    @JvmStatic
    fun appCacheDir(packageName: String): File = File(Environment.getExternalStorageDirectory(), "Android/data/$packageName/cache")
}
