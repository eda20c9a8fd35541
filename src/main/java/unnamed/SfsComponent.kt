/*
 * Cleaner component for one folder of received media on external storage. bindTaskCallback walks
 * the folder on a new thread and reports every file, already ticked, as one stage and as the final
 * result. showItems groups the files by type into expandable groups and shows their total size,
 * and onCleanClicked opens the task screen with all items.
 */
package unnamed

import android.os.Environment
import com.melvolor.apk.GeneralCleanerComponent
import com.norlatec.CA as TaskActivity
import com.welrozo.easy.browser.R
import java.io.File

/**
 * The chat app's received files (WhatsApp/Media on the shared storage), a group for each kind;
 * the clean page deletes the ticked ones.
 */
class SfsComponent(host: ActivityHost) : GeneralCleanerComponent<FileBean>(host) {

    override fun createDataInterface(): CleanDataInterface = ClearDataInterface(activity())

    override fun bindTaskCallback(listener: TaskEventListener) {
        Thread {
            listener.onTaskStart()
            // Runs off the main thread because a full walk can be slow; the listener calls also
            // come from this thread.
            val files = File(Environment.getExternalStorageDirectory(), "WhatsApp/Media").walkTopDown()
                .filter { it.isFile }.map { FileBean(it).apply { checked = true } }.toList()
            listener.onStageFinish(1, "", files)
            listener.onTaskFinish(files)
        }.start()
    }

    override fun showItems(items: List<FileBean>) {
        this.items.addAll(items)
        var size = 0L
        // addItemAsExpandableGroup returns each group's size, and these sizes are summed for the
        // header.
        for ((type, files) in items.groupBy { it.type }) size += addItemAsExpandableGroup(files, ViewUtils.getTypeTitleRes(type))
        showUiArgument(UiArgument(0, ViewUtils.formatSize(size), ViewUtils.getString(R.string.chat_files_summary), "", items.isEmpty()))
    }

    override fun onCleanClicked() {
        TaskActivity.startWithFiles(activity(), items)
    }
}
