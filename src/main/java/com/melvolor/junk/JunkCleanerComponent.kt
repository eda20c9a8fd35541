/*
 * Fills the junk cleaning screen stage by stage and starts the clean task for the collected
 * entries. onStageFinish maps stage numbers to groups: stages 1 and 3 add a single JunkEntry as a
 * flat section, and stages 2, 11 and 23 add an expandable group built from a list of entries. Any
 * other stage is ignored. Both helpers append their entries to items, which onCleanClicked passes
 * whole to TaskActivity. The task runs on a thread started by bindTaskCallback, and onTaskFinish
 * shows the final size.
 */
package com.melvolor.junk

import com.melvolor.apk.GeneralCleanerComponent
import com.welrozo.easy.browser.R
import com.norlatec.CA as TaskActivity
import unnamed.ActivityHost
import unnamed.ActivityLauncher
import unnamed.CheckableChildRenderer
import unnamed.CheckBoxTreeItem as CheckableGroupItem
import unnamed.CleanDataInterface
import unnamed.ExpandableAdapter
import unnamed.ItemSection
import unnamed.JunkDataInterface
import unnamed.JunkEntry
import unnamed.SdcardMainInfo
import unnamed.TaskEventListener
import unnamed.TaskRunner
import unnamed.ViewUtils

class JunkCleanerComponent(component: ActivityHost) : GeneralCleanerComponent<JunkEntry>(component) {

    init {
        actionTag="clk_jkcln_clr"
    }

    override fun onStageFinish(stage: Int, title: String, result: Any?) {
        // Ignores stage results once the host is no longer alive, so no group is added after that
        // point.
        if(!ActivityLauncher.isAlive(this)){
            return
        }

        // The APK group (stage 2) is added checked and expanded, while app cache (11) and residual
        // files (23) are added unchecked and collapsed.
        when (stage) {
            1 -> {

                addSingleGroup(ViewUtils.getString(
                        R.string.cache_files
                ),result)

            }
            2->{
                addListGroup(ViewUtils.getString(
                        R.string.apk_file
                ),true,stage,true,result)
            }
            3 -> {

                addSingleGroup(ViewUtils.getString(
                        R.string.external_cache_files
                ),result)

            }
            11 -> {
                addListGroup(ViewUtils.getString(
                        R.string.app_cache
                ),false,stage,false,result)
            }
            23 -> {
                addListGroup(ViewUtils.getString(
                        R.string.residual_files
                ),false,stage,false,result)
            }
        }

    }

    override fun onTaskFinish(result: Any?) {
        // result must be an SdcardMainInfo; anything else, null included, throws here.
        showUiArgument(GeneralCleanerComponent.UiArgument(
            0, ViewUtils.formatSize((result as SdcardMainInfo).count),
            ViewUtils.getString(R.string.clean_space)
        ))
    }

    override fun createDataInterface(): CleanDataInterface {
        return JunkDataInterface(activity())
    }

    override fun showItems(list: List<JunkEntry>) {

    }

    override fun onCleanClicked() {
        // Every entry collected by both helpers is passed, checked or not. Selection is not
        // filtered here.
        TaskActivity.start(activity(),999,items)
    }

    override fun bindTaskCallback(callback: TaskEventListener) {
        // TaskRunner.run is called on a newly started thread, not on the caller's thread.
        Thread({
            TaskRunner.run(callback,true)
        }).start()
    }

    fun addListGroup(title:String,checked:Boolean,type:Int,expanded:Boolean,result:Any?){

        // A header entry that carries the stage number as its type holds the group's check state.
        // It is not added to items.
        val header=JunkEntry(type)
        header.checked=checked
        // result must be a list; element types are not checked by this cast.
        val list=result as List<JunkEntry>

        val groupItem = CheckableGroupItem(header, title, "", selectionController::onGroupItemCheckedChanged, true)
        val groupAdapter = ExpandableAdapter(groupItem)
        // onExpandToggled flips the state, so it is called only when the current state differs
        // from the one wanted.
        if (groupAdapter.expanded != expanded) {
            groupAdapter.onExpandToggled()
        }
        var currentSum = 0L
        list.forEach {
            val child = CheckableChildRenderer(
                    it,
                    it.name,
                    ViewUtils.formatSize(it.size),
                    R.layout.item_clean_file,
                    dataInterface
            )
            // Children of 100 and 250 give a summary of formatSize(350).
            currentSum += it.size
            child.parentItem = groupItem
            groupAdapter.addChild(child)
            items.add(it)
        }
        // The check state is applied after all children are attached, and the summary is set once
        // currentSum holds every child's size. An empty list gives formatSize(0).
        groupItem.setChecked(checked)
        groupItem.setSummary(ViewUtils.formatSize(currentSum))

        selectionController.addGroup(groupAdapter, -1)
    }

    fun addSingleGroup(title: String,result:Any?){

        // The cast throws if result is not a JunkEntry, null included.
        val entry= result as JunkEntry
        items.add(entry)

        val groupItem = CheckableGroupItem(entry, title, "", selectionController::onGroupItemCheckedChanged)
        groupItem.setSummary(
                ViewUtils.formatSize(entry.size)
        )
        val section=ItemSection(groupItem)
        selectionController.addSection(section)

        // Selection state is refreshed after each single group, which addListGroup does not do.
        selectionController.updateSelectionState()

    }

}
