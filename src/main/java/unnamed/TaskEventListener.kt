/*
 * The stage number and title tell which stage a result belongs to, and results are untyped.
 */
package unnamed

/**
 * Hears a task run: its start, each stage's start and result, and its end.
 */
interface TaskEventListener {
    fun onTaskStart()

    fun onStageStart(stage: Int, title: String)

    fun onStageFinish(stage: Int, title: String, result: Any?)

    fun onTaskFinish(result: Any?)
}
