/*
 * Casts each row to FileBean, so a row of any other type throws ClassCastException.
 */
package unnamed

import android.content.Context

/**
 * The video cleaner's rows: one video file each.
 */
class ClearDataInterface(val context: Context) : CleanDataInterface() {
    override fun getItemSize(item: BaseItem): Long = (item as FileBean).size

    override fun getName(item: BaseItem): String = (item as FileBean).name
}
