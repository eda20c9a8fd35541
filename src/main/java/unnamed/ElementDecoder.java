/*
 * Declares the element-level reads of a kotlinx.serialization structure decoder: reading ints,
 * strings and nested values by descriptor index, finding the next index or a collection size, and
 * closing the structure.
 */
package unnamed;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.modules.SerializersModule;

public interface ElementDecoder {

   int decodeIntElement(SerialDescriptor descriptor, int index);

   int decodeElementIndex(SerialDescriptor descriptor);

   <T> T decodeSerializableElement(SerialDescriptor descriptor, int index, DeserializationStrategy<T> deserializer, T previousValue);

   String decodeStringElement(SerialDescriptor descriptor, int index);

   int decodeCollectionSize(SerialDescriptor descriptor);

   /**
    * When true, a caller may read elements in index order without calling decodeElementIndex.
    */
   boolean decodeSequentially();

   void endStructure(SerialDescriptor descriptor);

   SerializersModule getSerializersModule();
}
