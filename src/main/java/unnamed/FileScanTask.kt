/*
 * Walks the whole shared storage on the calling thread, lets a FileScanCallback fill result, and
 * returns that same object.
 */
package unnamed

import android.os.Environment

/**
 * Sorts the large files on the shared storage into the categories of its result.
 */
class FileScanTask {
    @JvmField
    val result = StageExtra()

    fun run(): StageExtra {
        FileWalker.walk(Environment.getExternalStorageDirectory(), FileScanCallback(this))
        return result
    }
}
