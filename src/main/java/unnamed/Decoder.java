/*
 * Interface only: implementers supply every read, and beginStructure returns a CompositeDecoder
 * through which the structure's members are decoded.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;

/**
 * beginStructure opens a CompositeDecoder for the structure the descriptor describes.
 */
public interface Decoder {
    CompositeDecoder beginStructure(SerialDescriptor descriptor);

    Void decodeNull();

    String getName();

    int getSize();

    boolean isEnabled();
}
