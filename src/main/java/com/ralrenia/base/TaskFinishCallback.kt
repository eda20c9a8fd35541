/*
 * A function object that passes the captured result to onTaskFinish; with a null listener it does
 * nothing.
 */
package com.ralrenia.base

import unnamed.TaskEventListener

class TaskFinishCallback(
        private val callback: TaskEventListener?, private val result: Any?) : () -> Unit {

    override fun invoke() {
        callback?.onTaskFinish(result)
    }
}
