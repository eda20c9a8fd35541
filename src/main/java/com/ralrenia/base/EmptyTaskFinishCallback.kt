/*
 * A function object that reports task finish with a null result to an optional listener.
 */
package com.ralrenia.base

import unnamed.TaskEventListener

class EmptyTaskFinishCallback(
        private val callback: TaskEventListener?) : () -> Unit {

    override fun invoke() {
        callback?.onTaskFinish(null)
    }
}
