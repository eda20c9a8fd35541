/*
 * Runs its clean as two delayed tasks. The first deletes each ticked file in targetData while
 * holding CleanLock.lock and sums their sizes. The second reports that total as the clean result.
 */
package unnamed

import com.norlatec.common.CleanComponent
import com.norlatec.common.CleanResultInfo
import com.welrozo.easy.browser.R
import java.io.File

/**
 * Deletes the ticked files it is given and tells how much space that freed.
 */
open class FileCleanOperator : CleanComponent.CleanOperator<List<FileBean>>() {

    override val animationRes: Int
        get() = R.raw.clean_files

    override fun startClean(callback: TaskEventListener) {
        AppComponents.instance().taskRunner.runDelayed(1) {
            callback.onTaskStart()
            var freed = 0L
            // Deletion holds the shared lock so it cannot overlap other code that synchronizes on
            // CleanLock.lock.
            synchronized(CleanLock.lock) {
                for (file in targetData) {
                    if (!file.checked) continue
                    File(file.path).delete()
                    // freed adds the size stored in the bean, not a length read fresh from disk.
                    freed += file.size
                }
            }
            AppComponents.instance().taskRunner.runDelayed(3000) {
                val summary = ViewUtils.getFormattedString(R.string.space_freed_format, ViewUtils.formatSize(freed))
                callback.onTaskFinish(CleanResultInfo(13, ViewUtils.getString(R.string.clean_result_title), summary))
            }
        }
    }
}
