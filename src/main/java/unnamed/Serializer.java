package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Reads a value of T from an ItemSource2 (kotlinx.serialization's KSerializer in the
 * vocabulary of ItemSource2, whose createRequest is beginStructure).
 */
public interface Serializer<T> {
    SerialDescriptor getDescriptor();

    T deserialize(ItemSource2 decoder);
}
