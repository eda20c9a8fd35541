/*
 * A function object that forwards the stored stage, name and data to onStageFinish; with a null
 * listener it does nothing.
 */
package com.ralrenia.base

import unnamed.TaskEventListener

class StageFinishCallback(
        private val callback: TaskEventListener?, private val stage: Int, private val name: String, private val data: Any?) : () -> Unit {

    override fun invoke() {
        callback?.onStageFinish(stage, name, data)
    }
}
