/*
 * Runs the clean on the task runner: it deletes each checked entry under CleanLock.lock, adding up
 * the recorded sizes as it goes, then reports the freed total three seconds later.
 */
package unnamed

import com.norlatec.common.CleanComponent
import com.norlatec.common.CleanResultInfo
import com.welrozo.easy.browser.R
import java.io.File

/**
 * Deletes the ticked junk: a found path, or the cache folder of a listed app.
 */
class JunkCleanOperator : CleanComponent.CleanOperator<List<JunkEntry>>() {

    override val animationRes: Int
        get() = R.raw.clean_junk

    override fun startClean(callback: TaskEventListener) {
        AppComponents.instance().taskRunner.runDelayed(1) {
            callback.onTaskStart()
            var freed = 0L
            synchronized(CleanLock.lock) {
                for (entry in targetData) {
                    // Unchecked rows and rows with an empty key are skipped, so no delete runs on
                    // an empty path.
                    if (!entry.checked || entry.key.isEmpty()) continue
                    val file = if (entry.key.startsWith("/")) File(entry.key) else FileWalker.appCacheDir(entry.key)
                    file.deleteRecursively()
                    freed += entry.size
                }
            }
            // Queued only after the loop, so the finish callback always comes at least 3000 ms
            // after the last delete.
            AppComponents.instance().taskRunner.runDelayed(3000) {
                val summary = ViewUtils.getFormattedString(R.string.space_freed_format, ViewUtils.formatSize(freed))
                callback.onTaskFinish(CleanResultInfo(999, ViewUtils.getString(R.string.clean_result_title), summary))
            }
        }
    }
}
