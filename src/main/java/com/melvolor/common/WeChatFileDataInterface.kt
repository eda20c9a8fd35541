/*
 * Presents one CacheInfo's files as a single expanded, checkable group in the shared selection
 * list, with an icon per file category and a details dialog. injectData turns each non-empty
 * FileBean into a child row and sums their sizes for the group summary. getFiles later filters the
 * same mCacheInfo.files list by each bean's checked flag, so selection state is read back from the
 * beans themselves.
 */
package com.melvolor.common

import android.content.Context
import android.widget.ImageView
import com.file.FileDetailUtils
import com.welrozo.easy.browser.R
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

class WeChatFileDataInterface(val mContext: Context, val mType: Int, val mCacheInfo: CacheInfo) : CleanDataInterface() {

    init {
        // Reads the shared corner radius; the value itself is not used here
        ThumbnailStyle.cornerRadius
    }

    /**
     * Every item given to this source must be a FileBean; anything else fails the cast.
     */
    override fun getItemSize(item: BaseItem): Long {
        return (item as FileBean).size
    }

    override fun getName(item: BaseItem): String {
        return (item as FileBean).name
    }

    override fun injectData(selectionController: ItemSelectionController) {

        // With no files, nothing is added to the controller.
        if (mCacheInfo.files.size < 1) {
            return
        }
        val groupTypeProvider = GroupTypeProvider()
        val groupTitle = ViewUtils.getTypeTitle(mType)
        // The title comes from mType. The summary starts empty and is set once the sizes are
        // summed. Group check changes go to the controller's onGroupItemCheckedChanged.
        val groupItem = CheckableGroupItem(groupTypeProvider, groupTitle, "", selectionController::onGroupItemCheckedChanged, true)
        val expandableAdapter = ExpandableAdapter(groupItem)
        expandableAdapter.setExpanded(true)

        var size: Long = 0
        for (item in mCacheInfo.files) {
            // Zero-byte files get no row and add nothing to the total, but they stay in
            // mCacheInfo.files, which getFiles scans.
            if (item.size == 0L) {
                continue
            }
            val name = item.name
            val formatSize = ViewUtils.formatSize(item.size)
            val child = CheckableChildRenderer(item, name, formatSize, R.layout.item_clean_file, this)
            // Example: sizes 1024, 0 and 2048 give two rows and a summary of formatSize(3072).
            size += item.size
            child.parentItem = groupItem
            expandableAdapter.addChild(child)
        }
        // The summary is the total of all listed files, not of the checked ones.
        groupItem.setSummary(ViewUtils.formatSize(size))
        selectionController.addGroup(expandableAdapter, -1)
    }

    override fun setIcon(imageView: ImageView?, checkableItem: BaseItem) {
        // Categories 1 to 5 and 9 each get their own drawable; 10 and any other value fall back to
        // the log icon. A null ImageView is ignored.
        when (FormatUtils.getFileCategory((checkableItem as FileBean).path)) {
            1 -> {
                imageView?.setImageResource(R.drawable.ic_clean_apk)
            }
            2 -> {
                imageView?.setImageResource(R.drawable.ic_file_zip)
            }
            3 -> {
                imageView?.setImageResource(R.drawable.ic_file_audio)
            }
            4 -> {
                imageView?.setImageResource(R.drawable.ic_file_video)
            }
            5 -> {
                imageView?.setImageResource(R.drawable.ic_file_image)
            }
            9 -> {
                imageView?.setImageResource(R.drawable.ic_file_document)
            }
            10 -> imageView?.setImageResource(R.drawable.ic_wechat_log)
            else -> {
                imageView?.setImageResource(R.drawable.ic_wechat_log)
            }
        }
    }

    /**
     * The item must be a non-null FileBean. Size, date and path are formatted through string
     * resources and passed, with the name and raw path, to FileDetailUtils.show.
     */
    override fun showDetail(item: BaseItem?) {
        item as FileBean
        val title = mContext.getString(R.string.file_size, ViewUtils.formatSize(item.size))
        val date = mContext.getString(R.string.file_date, FormatUtils.formatDate(item.date))
        val path = mContext.getString(R.string.file_path, item.path)
        FileDetailUtils.show(mContext, item.name, title, date, path, item.path)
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
