/*
 * Turns a media scan result into a cleaning list and starts a clean task for the selected files.
 * When a stage delivers a ScanResult, onStageFinish sorts its three CacheInfo entries by type.
 * Type 5 becomes a standalone section that cannot be checked, while types 6 to 8 become children
 * of one expanded, checked media group added at index 0. Every stage then pushes the running
 * totalSize to the confirm UI. onCleanClicked later walks items, which was filled during the scan,
 * and hands the files of the checked entries to TaskActivity.
 */
package com.melvolor.image

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.melvolor.apk.GeneralCleanerComponent
import com.welrozo.easy.browser.R
import com.norlatec.CA as TaskActivity
import unnamed.ActivityHost
import unnamed.ActivityLauncher
import unnamed.CallbackRunner
import unnamed.CheckableChildRenderer
import unnamed.CheckBoxTreeItem as CheckableGroupItem
import unnamed.CleanDataInterface
import unnamed.ExpandableAdapter
import unnamed.FileBean
import unnamed.GroupTypeProvider
import unnamed.ImageDataInterface
import unnamed.ItemSection
import unnamed.GroupieViewHolder
import unnamed.CacheInfo
import unnamed.ScanResult
import unnamed.TaskEventListener
import unnamed.ViewUtils

class ImageCleanerComponent(component: ActivityHost) : GeneralCleanerComponent<CacheInfo>(component) {

    /**
     * Sum of the sizes of every entry seen across all ScanResult stages. Nothing here resets it,
     * so a second ScanResult adds onto the first total.
     */
    var totalSize : Long= 0

    override fun onStageFinish(stage: Int, title: String, result: Any?) {
       // Returns before touching views or shared state once ActivityLauncher reports that the host
       // is no longer alive.
       if(!ActivityLauncher.isAlive(this)){
           return
        }

        if(result is ScanResult) {
            var mediaSize: Long = 0

            val mediaGroup = CheckableGroupItem(
                    GroupTypeProvider(),
                    ViewUtils.getString(
                            R.string.media
                    ),
                    "",
                    selectionController::onGroupItemCheckedChanged,
                    true
            )
            // The adapter wraps the group header, which is expanded and checked before any
            // children are added.
            val mediaAdapter = ExpandableAdapter(mediaGroup)
            mediaAdapter.setExpanded(true)
            mediaGroup.setChecked(true)

            // Only emojiInfo and logInfo are put into items here, and items is what onCleanClicked
            // reads. mediaInfo is shown and counted but not added.
            items.add(result.emojiInfo)
            items.add(result.logInfo)

            for (info in listOf(result.emojiInfo, result.mediaInfo, result.logInfo)) {

                // Every entry counts toward totalSize whatever its type, so an entry whose type is
                // outside 5 to 8 still adds to the total while getting no row.
                totalSize+=info.size

                // Entries start checked, and the type 5 branch below clears that again.
                info.checked = true
                when (info.type) {
                    5 -> {
                        // shown as its own section, not part of the checked group
                        info.checked = false
                        info.flagged = false

                        // Uses CleanerGroupItem, so this row has no checkbox and shows its CTA
                        // text instead.
                        val othersItem=CleanerGroupItem(info, ViewUtils.getString(
                                R.string.others
                        ), ViewUtils.formatSize(info.size), selectionController::onGroupItemCheckedChanged,dataInterface)

                        var section = ItemSection(othersItem)
                        selectionController.addSection(section)

                    }
                    6 -> {
                        val child = CheckableChildRenderer(
                                info,
                                ViewUtils.getString(
                                        R.string.screenshots
                                ),
                                ViewUtils.formatSize(info.size),
                                R.layout.warcraft_general_item1,
                                dataInterface
                        )
                        // Only types 6 to 8 feed the media group summary. For example, sizes 100,
                        // 200 and 300 give formatSize(600).
                        mediaSize += info.size
                        child.parentItem = mediaGroup
                        mediaAdapter.addChild(child)
                    }
                    7 -> {
                        val child = CheckableChildRenderer(
                                info,
                                ViewUtils.getString(
                                        R.string.cache
                                ),
                                ViewUtils.formatSize(info.size),
                                R.layout.warcraft_general_item1,
                                dataInterface
                        )
                        mediaSize += info.size
                        child.parentItem = mediaGroup
                        mediaAdapter.addChild(child)

                    }
                    8 -> {
                        val child = CheckableChildRenderer(
                                info,
                                ViewUtils.getString(
                                        R.string.cast
                                ),
                                ViewUtils.formatSize(info.size),
                                R.layout.warcraft_general_item1,
                                dataInterface
                        )
                        mediaSize += info.size
                        child.parentItem = mediaGroup
                        mediaAdapter.addChild(child)
                    }
                }
            }
            // The summary is set after the loop, once mediaSize holds every type 6 to 8 size.
            mediaGroup.setSummary(ViewUtils.formatSize(mediaSize))
            selectionController.addGroup(mediaAdapter, 0)
        }
        // Runs for every stage, even when result is not a ScanResult, showing the current
        // running total.
        showUiArgument(
            GeneralCleanerComponent.UiArgument(
            0,
            ViewUtils.formatSize(totalSize),
            ViewUtils.getString(R.string.clean_confirm)
        )
        )
    }

    override fun onTaskFinish(result: Any?) {
        // Refreshes the selection state once the task ends, after the stage callbacks have added
        // their groups and sections.
        selectionController.updateSelectionState()
    }

    override fun createDataInterface(): CleanDataInterface {
        return ImageDataInterface(activity())
    }

    override fun showItems(list: List<CacheInfo>) {

    }

    override fun onCleanClicked() {
        // Collects the files of checked entries in items, marking each file checked, so an entry
        // with two files contributes both. Unchecked entries contribute nothing, and an empty list
        // is still passed on.
        val list=ArrayList<FileBean>()
        items.forEach{
            if(it.checked){
                it.files.forEach {
                    file->
                    file.checked=true
                    list.add(file)
                }
            }
        }

        TaskActivity.start(activity(), 19, list)

    }

    override fun bindTaskCallback(callback: TaskEventListener) {
        // A new CallbackRunner is created on each call and the callback is registered on it. No
        // reference to the runner is kept here.
        CallbackRunner().register(callback)
    }

    /**
     * Group row for the type 5 entry: a header that cannot be checked, passed false for its
     * parent's flag and shown without a checkbox.
     */
    class CleanerGroupItem(
            any: CacheInfo,
            title: String,
            summary: String,
            onItemChanged: (CheckableGroupItem) -> Unit,
            dataInterface: CleanDataInterface
    ) : CheckableGroupItem(any, title, summary, onItemChanged, false, dataInterface) {

        init {
            checkable=false
        }

        /**
         * After the base binding, hides the checkbox and title suffix, shows the CTA text and sets
         * the file icon. The !! on the icon lookup throws if itemView is null or the layout has no
         * itemIcon view, while the other lookups are skipped silently.
         */
        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            super.bind(viewHolder, position)
            viewHolder.itemView?.findViewById<AppCompatCheckBox>(R.id.itemCheckBox)?.visibility = View.GONE
            viewHolder.itemView?.findViewById<TextView>(R.id.itemTitleSuffix)?.visibility = View.GONE
            viewHolder.itemView?.findViewById<TextView>(R.id.itemCtaText)?.visibility = View.VISIBLE
            viewHolder.itemView?.findViewById<ImageView>(R.id.itemIcon)!!.setImageResource(R.drawable.uni_ic_stat_file)

        }

        /**
         * Returns the same layout id the media children use, so both kinds of row share one view
         * type.
         */
        override fun getViewType(): Int {
            return R.layout.warcraft_general_item1
        }
    }

}
