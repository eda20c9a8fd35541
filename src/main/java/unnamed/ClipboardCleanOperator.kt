/*
 * Runs on the task runner after 1 ms. It reports the start, empties the primary clip only if at
 * least one target entry is checked, and then reports a type-21 result 3000 ms later.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import com.norlatec.common.CleanComponent
import com.norlatec.common.CleanResultInfo
import com.welrozo.easy.browser.R

/**
 * The clipboard clean (type 21): empties the clipboard when its entry is ticked.
 */
class ClipboardCleanOperator : CleanComponent.CleanOperator<List<JunkEntry>>() {

    override val animationRes: Int
        get() = R.raw.clean_clipboard

    override fun startClean(callback: TaskEventListener) {
        AppComponents.instance().taskRunner.runDelayed(1) {
            callback.onTaskStart()
            // With no checked entry, or an empty list, the clipboard is left alone, but the result
            // is still reported.
            if (targetData.any { it.checked }) {
                (AppComponents.instance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).clearPrimaryClip()
            }
            AppComponents.instance().taskRunner.runDelayed(3000) {
                callback.onTaskFinish(CleanResultInfo(21, ViewUtils.getString(R.string.clean_result_title), ViewUtils.getString(R.string.clipboard_clean_result)))
            }
        }
    }
}
