/*
 * Row sizes come from CacheInfo.size. showDetail tests the unlock flag first, so while locked
 * every row, even type 999, only shows a long toast. Once unlocked, rows other than type 999 open
 * a file list of that single category.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import com.melvolor.FileListActivity

/**
 * The big-file categories: a row opens its files, once large files are unlocked.
 */
class BigFileDataInterface(val context: Context) : CleanDataInterface() {
    override fun getItemSize(item: BaseItem): Long = (item as CacheInfo).size

    override fun showDetail(item: BaseItem?) {
        // A null item, or one that is not a CacheInfo, makes this cast throw.
        item as CacheInfo
        if (!AppUtils.isAvailable(context)) {
            Toast.makeText(context, 2131886694, Toast.LENGTH_LONG).show()
            return
        }
        if (item.type != 999) FileListActivity.start(context, FileListModel(item.type, ViewUtils.getTypeTitleRes(item.type), listOf(item)))
    }
}
