package unnamed

import android.content.Context

/**
 * The junk list's rows: a found entry's size is in its timestamp.
 */
class JunkDataInterface(val context: Context) : CleanDataInterface() {
    override fun getItemSize(item: BaseItem): Long = (item as ScheduleConfig).timestamp

    override fun getName(item: BaseItem): String = (item as ScheduleConfig).tag
}
