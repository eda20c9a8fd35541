/*
 * A function object that calls onTaskStart on an optional listener when invoked.
 */
package com.ralrenia.base

import unnamed.TaskEventListener

class TaskStartCallback(
        private val callback: TaskEventListener?) : () -> Unit {

    override fun invoke() {
        callback?.onTaskStart()
    }
}
