/*
 * bind runs FileScanTask on a new thread, so every callback arrives off the caller's thread, and
 * each bind starts another scan.
 */
package unnamed

/**
 * The big-file scan: one stage whose result is a StageExtra.
 */
class TaskEventNotifier {
    fun bind(listener: TaskEventListener) {
        Thread {
            listener.onTaskStart()
            listener.onStageStart(1, "")
            val result = FileScanTask().run()
            listener.onStageFinish(1, "", result)
            listener.onTaskFinish(result)
        }.start()
    }
}
