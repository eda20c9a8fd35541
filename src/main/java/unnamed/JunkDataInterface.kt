/*
 * Reads size and name straight off each row, which must be a JunkEntry or the cast throws.
 */
package unnamed

import android.content.Context

/**
 * The junk list's rows: one found entry each, with its name and size.
 */
class JunkDataInterface(val context: Context) : CleanDataInterface() {
    override fun getItemSize(item: BaseItem): Long = (item as JunkEntry).size

    override fun getName(item: BaseItem): String = (item as JunkEntry).name
}
