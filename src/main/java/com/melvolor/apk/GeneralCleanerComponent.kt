/*
 * A shared base for cleaner screens that list TData items in checkable groups and clean the ones
 * the user selects. onCreate sets the layout, gets a CleanDataInterface from the subclass, builds
 * an ItemSelectionController around the scroll view, picks a list animator, wires the clean
 * button, hides the toolbar animation and bottom sheet, and passes taskCallback to the subclass
 * through bindTaskCallback. Stage results that arrive as lists go to the subclass's showItems.
 * Subclasses can call addItemAsExpandableGroup for each group and showUiArgument to fill the
 * summary card and choose between the bottom sheet and the empty view.
 */
package com.melvolor.apk

import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.melvolor.widget.FullScreenAnimationView
import com.welrozo.easy.browser.R
import unnamed.ActivityDelegate
import unnamed.ActivityHost
import unnamed.ActivityLauncher
import unnamed.BaseItem
import unnamed.CallbackBridge
import unnamed.CheckableChildRenderer
import unnamed.CheckBoxTreeItem as CheckableGroupItem
import unnamed.CleanDataInterface
import unnamed.ExpandableAdapter
import unnamed.GroupTypeProvider
import unnamed.ItemSelectionController
import unnamed.TaskEventListener
import unnamed.ViewUtils
import jp.wasabeef.recyclerview.animators.FadeInAnimator
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator
import unnamed.setOnClick

abstract class GeneralCleanerComponent<TData : BaseItem>(component: ActivityHost) : ActivityDelegate(component), TaskEventListener {

    /**
     * Both lateinit fields are set only in onCreate, so any use before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataInterface: CleanDataInterface
    lateinit var selectionController: ItemSelectionController
    /**
     * When non-null, it is logged as an event on every clean click; the value "clk_apmgr_clr" also
     * skips host.onCleanRequested.
     */
    @JvmField
    var actionTag: String? = null
    @JvmField
    var items: MutableList<TData> = mutableListOf()

    var uiArgument = UiArgument()
    /**
     * Built at construction with this component as both arguments, then handed to the subclass in
     * onCreate.
     */
    val taskCallback = CallbackBridge(this, this)

    data class UiArgument @JvmOverloads constructor(
            var animationResource: Int = 2131820548,
            var title: String = "",
            var summary: String = "",
            var titleUnit: String = "",
            var isEmpty: Boolean = false
    )

    override fun onStageStart(stage: Int, title: String) {

    }

    /**
     * Returns early once ActivityLauncher.isAlive reports false, so no views are touched after
     * that. Otherwise it always hides the loading view, and only List results reach showItems.
     */
    override fun onStageFinish(stage: Int, title: String, result: Any?) {
        if (!ActivityLauncher.isAlive(this)) {
            return
        }

        activity().findViewById<FrameLayout>(R.id.loadingView).visibility = View.INVISIBLE
        if (result is List<*>) {
            // The cast is unchecked, so elements of the wrong type only fail later, when the
            // subclass uses them as TData.
            showItems(result as List<TData>)
        }
    }

    abstract fun createDataInterface(): CleanDataInterface

    abstract fun showItems(items: List<TData>)

    abstract fun onCleanClicked()

    override fun onSetupToolbar() {
        actionBar()?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout must be set before the findView and rootView lookups below, and dataInterface
        // must exist before the controller that takes it.
        setLayout(R.layout.activity_cleaner)

        dataInterface = createDataInterface()
        selectionController = ItemSelectionController(activity(), findView(R.id.scrollView), dataInterface)

        // Single-column lists slide in from the left and multi-column lists fade in; both use a
        // 200 ms add duration.
        val defaultAnimator = if (!selectionController.multiColumn) {
            SlideInLeftAnimator(DecelerateInterpolator()).apply {
                addDuration = 200L
            }
        } else {
            FadeInAnimator(DecelerateInterpolator()).apply {
                addDuration = 200L
            }
        }

        // Throws NullPointerException if rootView() returns null or the RecyclerView is missing
        // from the layout.
        rootView()?.findViewById<RecyclerView>(R.id.contentRecyclerView)!!.itemAnimator = defaultAnimator

        selectionController.setupViews()

        // Acts only while the component is alive. It logs actionTag, runs the subclass's clean,
        // and then notifies the host unless the tag is "clk_apmgr_clr".
        rootView()?.findViewById<View>(R.id.contentClearButton)!!.setOnClick {
            if (ActivityLauncher.isAlive(this)) {
                actionTag?.let { eventTracker.logEvent(it, null) }
                onCleanClicked()

                if (actionTag != "clk_apmgr_clr") {
                    this.host.onCleanRequested()
                }
            }
        }

        // Both stay hidden until showUiArgument shows them again.
        rootView()?.findViewById<FullScreenAnimationView>(R.id.toolbarAnimationView)!!.visibility = View.GONE
        rootView()?.findViewById<ConstraintLayout>(R.id.cleanBottomSheet)!!.visibility = View.GONE

        bindTaskCallback(taskCallback)
        host.title = host.title
        titleView?.text = host.title
    }

    abstract fun bindTaskCallback(listener: TaskEventListener)

    /**
     * An empty list adds no group and returns 0. Otherwise the group starts with an empty summary,
     * which is replaced by the formatted size total once every child is added. For example, items
     * of size 1024 and 2048 return 3072, and the summary shows ViewUtils.formatSize(3072).
     */
    fun addItemAsExpandableGroup(dataList: List<TData>, @StringRes groupTitle: Int): Long {
        var totalItemSize = 0L

        if (dataList.isNotEmpty()) {
            val groupItem = CheckableGroupItem(
                    GroupTypeProvider(),
                    ViewUtils.getString(groupTitle),
                    "",
                    selectionController::onGroupItemCheckedChanged,
                    true)

            val groupAdapter = ExpandableAdapter(groupItem)
            // The group is shown expanded, so its children are visible as soon as it is added.
            groupAdapter.setExpanded(true)

            val childItems = dataList.map {
                CheckableChildRenderer(it, dataInterface.getName(it), dataInterface.getSummary(it), R.layout.item_clean_child, dataInterface)
            }

            for (item in childItems) {
                totalItemSize += dataInterface.getItemSize(item.item)
                // Each child is linked back to its group before being added to the adapter.
                item.parentItem = groupItem
                groupAdapter.addChild(item)
            }

            groupItem.summary = ViewUtils.formatSize(totalItemSize)
            selectionController.addGroup(groupAdapter, -1)
        }

        return totalItemSize
    }

    /**
     * Stops and hides the toolbar animation, shows the statistics card with the given texts and
     * refreshes the selection state. isEmpty then decides the layout: true hides the bottom sheet
     * (GONE) and shows the empty view; false shows the sheet and makes the empty view INVISIBLE.
     */
    fun showUiArgument(uiArgument: UiArgument) {
        activity().findViewById<FrameLayout>(R.id.loadingView).visibility = View.INVISIBLE
        rootView()?.findViewById<FullScreenAnimationView>(R.id.toolbarAnimationView)!!.apply {
            cancelAnimation()
            visibility = View.INVISIBLE
        }

        rootView()?.findViewById<ConstraintLayout>(R.id.toolbarStatisticsView)!!.visibility = View.VISIBLE

        rootView()?.findViewById<TextView>(R.id.junkCardJunkText)!!.text = uiArgument.title
        rootView()?.findViewById<TextView>(R.id.junkCardCleanableUnitText)!!.text = uiArgument.titleUnit
        rootView()?.findViewById<TextView>(R.id.junkCardCleanableSummaryText)!!.text = uiArgument.summary
        selectionController.updateSelectionState()

        if (uiArgument.isEmpty) {
            rootView()?.findViewById<ConstraintLayout>(R.id.cleanBottomSheet)!!.visibility = View.GONE
            rootView()?.findViewById<ConstraintLayout>(R.id.emptyView)!!.visibility = View.VISIBLE
        } else {
            rootView()?.findViewById<ConstraintLayout>(R.id.cleanBottomSheet)!!.visibility = View.VISIBLE
            rootView()?.findViewById<ConstraintLayout>(R.id.emptyView)!!.visibility = View.INVISIBLE
        }
    }

    /**
     * Refreshes the selection state whatever the result, while the start callbacks here do
     * nothing.
     */
    override fun onTaskFinish(result: Any?) {
        selectionController.updateSelectionState()
    }

    override fun onTaskStart() {

    }
}
