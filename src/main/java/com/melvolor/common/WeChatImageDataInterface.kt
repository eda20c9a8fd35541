/*
 * Presents one CacheInfo's images as a single expanded, checkable group of compact thumbnail rows
 * in the shared selection list. injectData builds the rows and the size summary. setIcon loads
 * each thumbnail with Glide, and showDetail opens the image in an external viewer through a
 * FileProvider content URI. getFiles returns the beans from mCacheInfo.files whose checked flag is
 * set.
 */
package com.melvolor.common

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.safedk.android.utils.Logger
import com.welrozo.easy.browser.R
import java.io.File
import unnamed.BaseItem
import unnamed.CacheInfo
import unnamed.CheckableChildRenderer
import unnamed.CheckBoxTreeItem as CheckableGroupItem
import unnamed.CleanDataInterface
import unnamed.ExpandableAdapter
import unnamed.FileBean
import unnamed.FormatUtils
import unnamed.GroupTypeProvider
import unnamed.ItemSelectionController
import unnamed.ThumbnailStyle
import unnamed.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class WeChatImageDataInterface(val mContext: Context, val mType: Int, val mCacheInfo: CacheInfo) : CleanDataInterface() {
    /**
     * Captured once at construction and used for every thumbnail this instance loads.
     */
    val cornerRadius = ThumbnailStyle.cornerRadius

    companion object {
        @JvmStatic
        fun startActivitySafely(context: Context?, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent returns without starting anything; a non-null intent needs a non-null
            // context.
            if (intent == null) {
                return
            } else {
                context!!.startActivity(intent)
            }
        }
    }


    override fun getItemSize(item: BaseItem): Long {
        return (item as FileBean).size
    }

    override fun getName(item: BaseItem): String {
        return (item as FileBean).name
    }

    override fun injectData(selectionController: ItemSelectionController) {

        if (mCacheInfo.files.size < 1) {
            return
        }
        val groupTypeProvider = GroupTypeProvider()
        val groupTitle = ViewUtils.getTypeTitle(mType)
        val groupItem = CheckableGroupItem(groupTypeProvider, groupTitle, "", selectionController::onGroupItemCheckedChanged, true)
        val expandableAdapter = ExpandableAdapter(groupItem)
        expandableAdapter.setExpanded(true)

        var size: Long = 0
        for (item in mCacheInfo.files) {
            // Zero-byte images are left out of the rows and the total, but they remain in the list
            // that getFiles scans.
            if (item.size == 0L) {
                continue
            }
            val formatSize = ViewUtils.formatSize(item.size)
            // Rows carry no name, only the formatted size, and are marked compact for the image
            // layout.
            val child = CheckableChildRenderer(item, "", formatSize, R.layout.item_clean_image, this)
            child.compact = true
            size += item.size
            child.parentItem = groupItem
            expandableAdapter.addChild(child)
        }
        groupItem.setSummary(ViewUtils.formatSize(size))
        selectionController.addGroup(expandableAdapter, -1)
    }

    override fun setIcon(imageView: ImageView?, checkableItem: BaseItem) {
        if (imageView != null) {
            val path = (checkableItem as FileBean).path
            // The bitmap is center-cropped first and then rounded with cornerRadius, so the
            // corners apply to the cropped thumbnail. ic_file_image shows while it loads, and a
            // null ImageView skips loading.
            Glide.with(mContext)
                .load(File(path))
                .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(cornerRadius)))
                .placeholder(R.drawable.ic_file_image)
                .into(imageView)
        }
    }

    override fun showDetail(item: BaseItem?) {
        val path = (item as FileBean).path
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.addCategory("android.intent.category.DEFAULT")
            // Needed because mContext need not be an Activity, and starting an activity from
            // another context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A content URI is used instead of a file path. getUriForFile throws if the file lies
            // outside the provider's configured paths, and the catch below then leaves the screen
            // unchanged.
            intent.setDataAndType(FileProvider.getUriForFile(mContext, "com.easy.private.download.browser" + ".fileprovider", File(path)), "image/*")
            // Lets the receiving viewer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // If no app can view images, the resulting exception is caught in the same way.
            startActivitySafely(mContext, intent)
        } catch (e: Exception) {
        }
    }

    override fun getFiles(): List<FileBean> {
        val result: MutableList<FileBean> = ArrayList()
        for (item in mCacheInfo.files) {
            if (item.checked) {
                result.add(item)
            }
        }
        return result
    }
}
