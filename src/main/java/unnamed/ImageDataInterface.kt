/*
 * Both methods expect a non-null CacheInfo. The size is read from it, and showDetail opens
 * FileListActivity with a model holding the item's type and a one-item list.
 */
package unnamed

import android.content.Context
import com.melvolor.FileListActivity

/**
 * The image cleaner's categories; "others" opens its pictures to pick from.
 */
class ImageDataInterface(val context: Context) : CleanDataInterface() {
    override fun getItemSize(item: BaseItem): Long = (item as CacheInfo).size

    override fun showDetail(item: BaseItem?) {
        item as CacheInfo
        FileListActivity.start(context, FileListModel(item.type, 2131886652, listOf(item)))
    }
}
