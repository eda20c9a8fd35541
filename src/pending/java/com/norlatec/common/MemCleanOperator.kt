package com.norlatec.common

import android.graphics.Color
import com.welrozo.easy.browser.R
import unnamed.AppComponents
import unnamed.CleanLock
import unnamed.CleanTargetData
import unnamed.TaskEventListener
import unnamed.ViewUtils

/**
 * Memory-clean operator for type 1. Its animation plays once, since repeatAnimation is false.
 */
class MemCleanOperator : CleanComponent.CleanOperator<CleanTargetData>() {

    override val backgroundColor: Int
        get() = Color.parseColor("#0a1825")
    override val animationRes: Int
        get() = R.raw.clean_booster1

    init {
        repeatAnimation = false
        softwareRender = true
    }

    override fun startClean(callback: TaskEventListener) {

        AppComponents.instance().taskRunner.runDelayed(1) {
            callback.onStart()
            // Waits until no other work holds the lock
            synchronized(CleanLock.lock) {
            }
            AppComponents.instance().taskRunner.runDelayed(3800) {
                // Uses the generic text when no target data is set or cleanableSize is 0 or less.
                // Otherwise the size, as formatted by formatFileSize, fills
                // memory_released_format.
                val summary = if (hasTargetData && targetData.cleanableSize > 0) {
                    ViewUtils.getFormattedString(R.string.memory_released_format, ViewUtils.formatFileSize(targetData.cleanableSize))
                } else ViewUtils.getString(R.string.memory_optimized)

                callback.onComplete(CleanResultInfo(1, ViewUtils.getString(R.string.clean_result_title), summary))
            }
        }
    }

}
