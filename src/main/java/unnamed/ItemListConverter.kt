package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

object ItemListConverter {
    @JvmField
    val EMPTY_DESCRIPTOR_ARRAY = arrayOf<SerialDescriptor>()

    @JvmStatic
    fun compactArray(list: List<SerialDescriptor>?): Array<SerialDescriptor> {
        // Null and empty lists both yield the shared EMPTY_DESCRIPTOR_ARRAY, never a new empty array.
        val effectiveList = list?.takeIf { it.isNotEmpty() }
        return effectiveList?.toTypedArray() ?: EMPTY_DESCRIPTOR_ARRAY
    }
}
