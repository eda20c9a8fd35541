/*
 * Runs the battery saver step of the cleaning screen. After a short task-runner delay it reports
 * start and runs the same memory boost as MemCleanOperator under the shared clean lock. After 3800
 * more it reports a fixed result tagged 16, the key CleanComponent maps to this operator.
 */
package com.norlatec.common

import android.graphics.Color
import com.welrozo.easy.browser.R
import unnamed.AppComponents
import unnamed.CleanLock
import unnamed.CleanTargetData
import unnamed.TaskEventListener
import unnamed.ViewUtils

class BatterySaverOperator : CleanComponent.CleanOperator<CleanTargetData>() {

    override val backgroundColor: Int
        get() = Color.parseColor("#40C075")
    override val animationRes: Int
        get() = R.raw.clean_battery1

    init {
        repeatAnimation = true
        softwareRender = true
    }

    override fun startClean(callback: TaskEventListener) {

        AppComponents.instance().taskRunner.runDelayed(1) {
            callback.onTaskStart()
            // Waits until no other work holds the lock
            synchronized(CleanLock.lock) {
                // The freed byte count is dropped here, and the summary is a fixed string either
                // way.
                MemCleanOperator.boostMemory()
            }
            AppComponents.instance().taskRunner.runDelayed(3800) {
                val summary = ViewUtils.getString(R.string.battery_saver_result)
                callback.onTaskFinish(CleanResultInfo(16, ViewUtils.getString(R.string.clean_result_title), summary))
            }
        }
    }

}
