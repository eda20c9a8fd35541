/*
 * Runs the history cleaning step. After a short task-runner delay it reports start and clears
 * history through AppUtils. After a further 3000 it reports a fixed result tagged 34, the key
 * CleanComponent maps to this operator.
 */
package com.norlatec.common

import android.graphics.Color
import com.welrozo.easy.browser.R
import unnamed.AppComponents
import unnamed.AppUtils
import unnamed.CleanTargetData
import unnamed.TaskEventListener
import unnamed.ViewUtils

class HistoryCleanOperator : CleanComponent.CleanOperator<CleanTargetData>() {

    override val backgroundColor: Int
        get() = Color.parseColor("#0a1825")
    override val animationRes: Int
        get() = R.raw.clean_history1

    init {
        repeatAnimation = true
        softwareRender = true
    }

    override fun startClean(callback: TaskEventListener) {

        AppComponents.instance().taskRunner.runDelayed(1) {
            callback.onTaskStart()
            AppUtils.clearHistory(AppComponents.instance())
            // This delay is counted from when clearHistory returns, not from the call to
            // startClean.
            AppComponents.instance().taskRunner.runDelayed(3000) {
                val summary = ViewUtils.getString(R.string.history_clean_result)
                callback.onTaskFinish(CleanResultInfo(34, ViewUtils.getString(R.string.clean_result_title), summary))
            }
        }
    }
}
