/*
 * Builds the big-file cleaning screen. onStageFinish takes the scan result, adds a guide row when
 * AppUtils.isAvailable is false, and adds one row per file category, summing their sizes into the
 * header. onCleanClicked then sends the files of the checked groups to TaskActivity. When the
 * feature is unavailable, bindTaskCallback loads a rewarded ad and registers a StorageCallback.
 * That callback reopens this screen, or asks for storage permission, once the feature becomes
 * available.
 */
package com.melvolor.bigfile

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.mediation.ads.MaxRewardedAd
import com.melvolor.BigFileCleanerActivity
import com.melvolor.apk.GeneralCleanerComponent
import com.welrozo.easy.browser.R
import com.norlatec.CA as TaskActivity
import unnamed.ActivityHost
import unnamed.ActivityLauncher
import unnamed.AnalyticsTracker
import unnamed.AppComponents
import unnamed.AppHelper
import unnamed.AppUtils
import unnamed.FileBean
import unnamed.BigFileDataInterface
import unnamed.CheckBoxTreeItem
import unnamed.CleanDataInterface
import unnamed.GuideGroupItem
import unnamed.GroupieViewHolder
import unnamed.RewardedAdManager
import unnamed.RewardedAdRequest
import unnamed.ItemSection as Section
import unnamed.StageExtra
import unnamed.CacheInfo
import unnamed.StorageCallback
import unnamed.TaskEventListener
import unnamed.TaskEventNotifier
import unnamed.ViewUtils

class BigFileCleanerComponent(
    component: ActivityHost
) : GeneralCleanerComponent<CacheInfo>(component) {

    /**
     * Running sum of every group's size, the guide item included; the shown code only adds to it
     * and never resets it.
     */
    var totalSize: Long = 0

    init {
        actionTag = "clk_big_file_clr"
    }

    /**
     * Left empty because the rows are built in onStageFinish from the StageExtra, not from this
     * list.
     */
    override fun showItems(list: List<CacheInfo>) {
    }

    override fun onStageFinish(stage: Int, title: String, extra: Any?) {
        // Stops if the host is no longer alive, so no rows are added to a screen that is gone.
        if (!ActivityLauncher.isAlive(this)) {
            return
        }
        if (extra is StageExtra) {
            if(!AppUtils.isAvailable(activity())) {
                // The locked guide row comes first, so its section is added before the category
                // sections.
                items.add(extra.guideInfo)
            }
            items.add(extra.apkInfo)
            items.add(extra.audioInfo)
            items.add(extra.videoInfo)
            items.add(extra.imageInfo)
            items.add(extra.documentInfo)
            items.add(extra.zipInfo)
            items.add(extra.otherInfo)
            // Each branch that builds a row sets checked back to false, so only items whose type
            // matches no branch keep the true set here. For example, an item of type 3 adds an
            // audio row and ends unchecked.
            for (item in items) {
                totalSize += item.size
                item.checked = true
                when (item.type) {
                    1 -> addFinishStageItem(R.string.apk_file, R.drawable.ic_clean_apk, item)
                    2 -> addFinishStageItem(R.string.type_zip, R.drawable.ic_file_zip, item)
                    3 -> addFinishStageItem(R.string.type_audio, R.drawable.ic_file_audio, item)
                    4 -> addFinishStageItem(R.string.type_video, R.drawable.ic_file_video, item)
                    5 -> addFinishStageItem(R.string.type_image, R.drawable.ic_wechat_image, item)
                    9 -> addFinishStageItem(R.string.type_document, R.drawable.ic_file_document, item)
                    10 -> addFinishStageItem(R.string.type_other, R.drawable.ic_wechat_log, item)
                    999 -> {
                        item.checked = false
                        item.expanded = false
                        val leftTitle = ViewUtils.getString(R.string.big_file_locked)
                        val rightTitle = ViewUtils.getString(R.string.big_file_unlock)
                        // The guide row is wired to the same selection controller and data
                        // interface as the category rows.
                        val section = Section(GuideGroupItem(this, item, leftTitle, rightTitle, selectionController::onGroupItemCheckedChanged, dataInterface))
                        selectionController.addSection(section)
                    }
                    else -> {}
                }
            }
        }
        // The header shows the summed size; for example, groups of 100 and 50 bytes show
        // formatSize(150).
        showUiArgument(GeneralCleanerComponent.UiArgument(0, ViewUtils.formatSize(totalSize), ViewUtils.getString(R.string.big_file_summary)))
        // The !! throws if the root view or the sheet is absent.
        rootView()?.findViewById<ConstraintLayout>(R.id.cleanBottomSheet)!!.visibility = View.GONE
    }

    override fun onTaskFinish(result: Any?) {
        // Refreshes the checked state once the task reports its result.
        selectionController.updateSelectionState()
    }

    override fun onBackPressed(): Boolean {
        // Hides the bottom sheet before finishing, then returns true so the default back handling
        // is skipped.
        host.hideBottomSheet()
        host.finishActivity()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView()?.findViewById<ImageView>(R.id.scanToolbarBack)!!.visibility = View.VISIBLE
        rootView()?.findViewById<ImageView>(R.id.scanToolbarBack)!!.setOnClickListener { onBackClick(it) }
        // This is false when there is no intent, because the comparison with 1 gets null.
        if (intent()?.getIntExtra("dd", 0) == 1) {
            AnalyticsTracker.trackSource(AppComponents.appContext(), "widget_bigfile", "")
        }
    }

    private fun onBackClick(v: View) {
        host.hideBottomSheet()
        host.finishActivity()
    }

    override fun onSetupToolbar() {
        super.onSetupToolbar()
        // The up arrow is turned off because the toolbar's own back image, wired in onCreate, does
        // the same job.
        actionBar()?.setDisplayHomeAsUpEnabled(false)
    }

    override fun createDataInterface(): CleanDataInterface {
        return BigFileDataInterface(activity())
    }

    /**
     * Only groups still checked contribute files; for example, two checked groups with 3 and 2
     * files start TaskActivity with 5 files.
     */
    override fun onCleanClicked() {
        val fileItems = mutableListOf<FileBean>()
        for (group in items) {
            if (!group.checked) {
                continue
            }
            for (item in group.files) {
                item.checked = true
                fileItems.add(item)
            }
        }
        TaskActivity.startWithFiles(activity(), fileItems)
    }

    override fun bindTaskCallback(callback: TaskEventListener) {
        if (!AppUtils.isAvailable(activity())) {
            val storageCallback = object : StorageCallback {
                override fun onSuccess() {
                    // Records success in default shared preferences under a fixed key with the
                    // value 1.
                    PreferenceManager.getDefaultSharedPreferences(activity()).edit().putInt("a_s_l_files_xsd", 1).apply()
                }

                override fun onClose() {
                    // Availability is checked again on close; the screen stays open for the
                    // permission's answer, which opens it anew, or is finished before the relaunch.
                    if (AppUtils.isAvailable(activity())) {
                        if (!AppHelper.hasStoragePermission(activity())) {
                            // Set before the request so the permission result has a screen to
                            // return to; 111 is the request code.
                            AppHelper.permissionScreen = BigFileCleanerActivity::class.java
                            activity().requestPermissions(
                                arrayOf(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ), 111
                            )
                        } else {
                            activity().finish()
                            ActivityLauncher.launch(
                                activity(),
                                Intent(activity(), BigFileCleanerActivity::class.java)
                            )
                        }
                    } else {
                        Toast.makeText(activity(), R.string.big_file_still_locked, Toast.LENGTH_LONG).show()
                    }
                }
            }
            // A per-request sequence of the user id, an underscore and the current milliseconds,
            // such as "abc_123".
            val seq = AnalyticsTracker.userId + "_" + System.currentTimeMillis()
            val adManager = RewardedAdManager.getInstance()
            val request = RewardedAdRequest(activity(), "LargeFiles", seq, storageCallback)
            // Create the rewarded ad once, then load it for this request
            if (adManager.rewardedAd == null) {
                // The ad object is kept on the shared manager and reused, with the manager as its
                // own listener.
                adManager.rewardedAd = MaxRewardedAd.getInstance("", activity())
                adManager.rewardedAd!!.setListener(adManager)
            }
            adManager.rewardedAd!!.loadAd()
            // The request is stored after the load call, so the manager holds the latest request
            // for this screen.
            adManager.pendingRequest = request
        } else {
            Toast.makeText(activity(), R.string.big_file_available, Toast.LENGTH_LONG).show()
        }
        // Runs whether or not the ad path was taken, so the callback is bound and the entry event
        // is tracked on both paths.
        TaskEventNotifier().bind(callback)
        AnalyticsTracker.trackSource(activity(), "BigFile_Start_Entry", "")
    }

    /**
     * A non-checkable category row with its own icon and layout; the size string is passed as its
     * description.
     */
    class BigFileStageItem(
        @DrawableRes private val iconRes: Int, private val component: BigFileCleanerComponent,
        fileItem: CacheInfo, title: String, descText: String?, updateListener: ((CheckBoxTreeItem) -> Unit)?,
        dataInterface: CleanDataInterface?
    ) : CheckBoxTreeItem(fileItem, title, descText, updateListener, false, dataInterface) {

        /**
         * Context.getColor(int) needs API 23.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            super.bind(viewHolder, position)
            // Replaces the checkbox and title suffix with a call-to-action text, which suits a row
            // that cannot be checked.
            viewHolder.itemView?.findViewById<AppCompatCheckBox>(R.id.itemCheckBox)?.visibility = View.GONE
            viewHolder.itemView?.findViewById<TextView>(R.id.itemTitleSuffix)?.visibility = View.GONE
            viewHolder.itemView?.findViewById<TextView>(R.id.itemCtaText)?.visibility = View.VISIBLE
            viewHolder.itemView?.findViewById<ImageView>(R.id.itemIcon)!!.setImageResource(iconRes)
            viewHolder.itemView?.findViewById<TextView>(R.id.itemTitle)!!.setTextColor(
                component.activity().getColor(R.color.big_file_title)
            )
        }

        override fun getViewType(): Int {
            // The layout resource id also serves as the view type, so rows sharing this layout
            // share view holders.
            return R.layout.item_big_file_stage
        }

        init {
            checkable = false
        }
    }

    fun addFinishStageItem(
        @StringRes textResId: Int,
        @DrawableRes drawableResId: Int,
        info: CacheInfo
    ) {
        // Resets the state that onStageFinish set, so each category row starts unchecked and
        // collapsed.
        info.checked = false
        info.expanded = false

        val section = Section(
            BigFileStageItem(
                drawableResId, this,
                info, ViewUtils.getString(textResId), ViewUtils.formatSize(info.size),
                selectionController::onGroupItemCheckedChanged, dataInterface
            )
        )
        // Adding the section to the selection controller makes the row appear and follow group
        // check changes.
        selectionController.addSection(section)
    }

}
