/*
 * Wraps a TaskEventListener so that every event is re-posted through the app's task runner with no
 * delay. The wrapped listener receives the event only if the component is still alive when the
 * post runs.
 */
package unnamed

import com.ralrenia.base.StageFinishCallback
import com.ralrenia.base.StageStartCallback
import com.ralrenia.base.TaskFinishCallback
import com.ralrenia.base.TaskStartCallback

/**
 * Passes a task's events, from any thread, to the listener on the main thread while the
 * component's screen is alive.
 */
class CallbackBridge(private val component: ActivityDelegate, private val listener: TaskEventListener) : TaskEventListener {

    private fun post(block: () -> Unit) {
        AppComponents.instance().taskRunner.runDelayed(0) {
            // The check happens when the block runs, not when it is posted, so events queued just
            // before the screen closes are dropped.
            if (ActivityLauncher.isAlive(component)) block()
        }
    }

    override fun onTaskStart() = post(TaskStartCallback(listener))

    override fun onStageStart(stage: Int, title: String) = post(StageStartCallback(listener, stage, title))

    override fun onStageFinish(stage: Int, title: String, result: Any?) = post(StageFinishCallback(listener, stage, title, result))

    override fun onTaskFinish(result: Any?) = post(TaskFinishCallback(listener, result))
}
