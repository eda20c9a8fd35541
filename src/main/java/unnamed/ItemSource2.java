package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;

/**
 * createRequest builds an ElementDecoder for a MediaItem.
 */
public interface ItemSource2 {
    CompositeDecoder createRequest(SerialDescriptor mediaItem);

    Void emptyResult();

    String getName();

    int getSize();

    boolean isEnabled();
}
