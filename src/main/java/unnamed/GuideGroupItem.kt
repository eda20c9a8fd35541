/*
 * A checkbox tree row that cannot be ticked. It passes an empty right title to its base. In bind
 * it hides the checkbox and shows rightTitle in a call-to-action text instead.
 */
package unnamed

import android.view.View
import com.melvolor.bigfile.BigFileCleanerComponent
import com.welrozo.easy.browser.R

/**
 * The big-file row shown while large files are locked: what is locked, and how to unlock it.
 */
class GuideGroupItem(
    val component: BigFileCleanerComponent, item: CacheInfo, leftTitle: String, private val rightTitle: String,
    updateListener: (CheckBoxTreeItem) -> Unit, dataInterface: CleanDataInterface
) : CheckBoxTreeItem(item, leftTitle, "", updateListener, false, dataInterface) {

    init {
        checkable = false
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        super.bind(viewHolder, position)
        // Runs after super.bind, so it overrides whatever visibility the base gave the checkbox.
        viewHolder.itemView.findViewById<View>(R.id.itemCheckBox).visibility = View.GONE
        viewHolder.itemView.findViewById<android.widget.TextView>(R.id.itemCtaText).apply {
            visibility = View.VISIBLE
            text = rightTitle
        }
    }
}
