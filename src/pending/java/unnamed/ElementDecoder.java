package unnamed;

/**
 * Reads the elements of one structure, each read addressed by its descriptor and element index.
 */
public interface ElementDecoder {

   int decodeIntElement(TypeDescriptor descriptor, int index);

   int decodeElementIndex(TypeDescriptor descriptor);

   <T> T decodeSerializableElement(TypeDescriptor descriptor, int index, ElementSerializer<T> deserializer, T previousValue);

   String decodeStringElement(TypeDescriptor descriptor, int index);

   int decodeCollectionSize(TypeDescriptor descriptor);

   boolean decodeSequentially();

   void endStructure(TypeDescriptor descriptor);

   SerializerRegistry getSerializersModule();
}
