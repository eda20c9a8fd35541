/*
 * Runs the memory boost step. After a short task-runner delay it reports start, calls boostMemory
 * under the shared clean lock and stores the freed bytes in targetData when target data is
 * present. After 3800 more it reports a result tagged 1. BatterySaverOperator calls the same
 * boostMemory.
 */
package com.norlatec.common

import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import com.welrozo.easy.browser.R
import unnamed.AppComponents
import unnamed.CleanLock
import unnamed.CleanTargetData
import unnamed.TaskEventListener
import unnamed.ViewUtils

class MemCleanOperator : CleanComponent.CleanOperator<CleanTargetData>() {

    companion object {
        /**
         * Stops the other apps' background processes and returns the memory that this freed.
         */
        @JvmStatic
        fun boostMemory(): Long {
            val context = AppComponents.instance()
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val before = ActivityManager.MemoryInfo().also { manager.getMemoryInfo(it) }
            for (process in manager.runningAppProcesses ?: emptyList()) {
                // Lower importance values mean more important processes, so foreground and visible
                // ones are skipped and only less important ones are stopped. This app's own
                // package is never passed to killBackgroundProcesses.
                if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) continue
                process.pkgList?.forEach { if (it != context.packageName) manager.killBackgroundProcesses(it) }
            }
            val after = ActivityManager.MemoryInfo().also { manager.getMemoryInfo(it) }
            // The result is clamped at zero, and availMem is in bytes: 500 MB free before and 480
            // MB after gives 0, while 500 MB before and 620 MB after gives 120 MB.
            return maxOf(after.availMem - before.availMem, 0)
        }
    }

    override val backgroundColor: Int
        get() = Color.parseColor("#0a1825")
    override val animationRes: Int
        get() = R.raw.clean_booster1

    init {
        // The animation plays once instead of looping.
        repeatAnimation = false
        softwareRender = true
    }

    override fun startClean(callback: TaskEventListener) {

        AppComponents.instance().taskRunner.runDelayed(1) {
            callback.onTaskStart()
            // Waits until no other work holds the lock
            synchronized(CleanLock.lock) {
                if (hasTargetData) targetData.cleanableSize = boostMemory()
            }
            AppComponents.instance().taskRunner.runDelayed(3800) {
                // The size string is used only when a positive amount was stored; otherwise, or
                // without target data, a generic message is shown.
                val summary = if (hasTargetData && targetData.cleanableSize > 0) {
                    ViewUtils.getFormattedString(R.string.memory_released_format, ViewUtils.formatSize(targetData.cleanableSize))
                } else ViewUtils.getString(R.string.memory_optimized)

                callback.onTaskFinish(CleanResultInfo(1, ViewUtils.getString(R.string.clean_result_title), summary))
            }
        }
    }

}
