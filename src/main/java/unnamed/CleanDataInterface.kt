/*
 * Base adapter for cleaner lists. Only getItemSize must be supplied; every other hook defaults to
 * an empty name, no files or no action.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView

/**
 * How a cleaner list shows and opens its rows' data: size, name, icon, details and the files to clean.
 */
abstract class CleanDataInterface {
    abstract fun getItemSize(item: BaseItem): Long

    open fun getName(item: BaseItem): String = ""

    /**
     * Derived from getItemSize, so overriding the size also changes the summary text.
     */
    open fun getSummary(item: BaseItem): String = ViewUtils.formatSize(getItemSize(item))

    open fun injectData(selectionController: ItemSelectionController) {}

    open fun setIcon(imageView: ImageView?, checkableItem: BaseItem) {}

    open fun showDetail(item: BaseItem?) {}

    open fun getFiles(): List<FileBean> = emptyList()

    open fun bindSummary(summaryView: TextView?) {}
}
