/*
 * A function object that reports the stored stage and name to onStageStart, if there is a
 * listener.
 */
package com.ralrenia.base

import unnamed.TaskEventListener

class StageStartCallback(
        private val callback: TaskEventListener?, private val stage: Int, private val name: String) : () -> Unit {

    override fun invoke() {
        callback?.onStageStart(stage, name)
    }
}
