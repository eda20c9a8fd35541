package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor as MediaItem

object ItemListConverter {
    @JvmField
    val EMPTY_ARRAY = arrayOf<MediaItem>()

    @JvmStatic
    fun toArray(list: List<MediaItem>?): Array<MediaItem> {
        // Null and empty lists both yield the shared EMPTY_ARRAY, never a new empty array.
        val effectiveList = list?.takeIf { it.isNotEmpty() }
        return effectiveList?.toTypedArray() ?: EMPTY_ARRAY
    }
}
