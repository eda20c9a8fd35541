/*
 * bindTaskCallback reads the clipboard synchronously and reports at most one type-21 entry.
 * showItems groups that entry for display, and onCleanClicked passes the collected items with type
 * 21 to TaskActivity.start.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import com.melvolor.apk.GeneralCleanerComponent
import com.norlatec.CA as TaskActivity
import com.welrozo.easy.browser.R

/**
 * The clipboard cleaner: shows what the clipboard holds; the clean page (type 21) empties it.
 */
class ClipboardCleanerComponent(host: ActivityHost) : GeneralCleanerComponent<JunkEntry>(host) {

    override fun createDataInterface(): CleanDataInterface = JunkDataInterface(activity())

    override fun bindTaskCallback(listener: TaskEventListener) {
        val clip = (activity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        // Only the first clip item is read, and coerceToText turns a URI or intent item into text
        // too. A missing or empty clip yields "".
        val text = if (clip == null || clip.itemCount == 0) "" else clip.getItemAt(0).coerceToText(activity()).toString()
        // The size is the text's encoded byte length, so "héllo" counts 6 bytes under Android's
        // UTF-8 default. Empty text gives an empty list.
        val entries = if (text.isEmpty()) listOf() else listOf(JunkEntry(21).apply { name = text; size = text.toByteArray().size.toLong(); checked = true })
        listener.onStageFinish(1, "", entries)
        listener.onTaskFinish(entries)
    }

    override fun showItems(items: List<JunkEntry>) {
        // Appends without clearing, so a second call adds to the earlier items.
        this.items.addAll(items)
        val size = addItemAsExpandableGroup(items, R.string.clipboard_content)
        showUiArgument(UiArgument(0, ViewUtils.formatSize(size), ViewUtils.getString(R.string.clipboard_summary), "", items.isEmpty()))
    }

    override fun onCleanClicked() {
        TaskActivity.start(activity(), 21, items)
    }
}
