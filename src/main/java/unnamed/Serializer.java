/*
 * Implementations describe their format with getDescriptor and build one value per deserialize
 * call.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Reads a value of T from a Decoder (kotlinx.serialization's KSerializer, on the unnamed
 * Decoder).
 */
public interface Serializer<T> {
    SerialDescriptor getDescriptor();

    T deserialize(Decoder decoder);
}
