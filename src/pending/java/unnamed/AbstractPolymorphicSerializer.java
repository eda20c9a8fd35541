package unnamed;

import java.util.Map;

import kotlinx.serialization.SerializationException;

/**
 * Decodes a polymorphic value stored as two elements. Element 0 is the class name, and element 1
 * is the value decoded with that class's serializer.
 */
public abstract class AbstractPolymorphicSerializer<T> implements Serializer<T> {

    @Override
    public final T deserialize(ItemSource2 decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        MediaItem classDescriptor2 = getDescriptor();
        ElementDecoder requestValue = decoder.createRequest(classDescriptor2);
        Object result;
        // Sequential decoding reads element 0 and then element 1 directly, without looking up
        // indexes.
        if (requestValue.decodeSequentially()) {
            ElementSerializer serializer = AppHelper.findPolymorphicSerializer(this, requestValue,
                    requestValue.decodeStringElement(getDescriptor(), 0));
            result = AppHelper.decodeSerializableElement(requestValue, getDescriptor(), 1, serializer, null, 8, null);
        } else {
            Object value = null;
            String className = null;
            while (true) {
                // The returned value is used as the next element index. -1 ends the loop.
                int index = requestValue.decodeCollectionSize(getDescriptor());
                if (index == -1) {
                    break;
                } else if (index == 0) {
                    className = requestValue.decodeStringElement(getDescriptor(), index);
                } else if (index != 1) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Invalid index in polymorphic deserialization of ");
                    if (className != null) {
                        stringBuilder.append(className);
                    } else {
                        stringBuilder.append("unknown class");
                    }
                    stringBuilder.append("\n Expected 0, 1 or DECODE_DONE(-1), but found ");
                    stringBuilder.append(index);
                    throw new SerializationException(stringBuilder.toString());
                } else if (className != null) {
                    ElementSerializer serializer = AppHelper.findPolymorphicSerializer(this, requestValue, className);
                    value = AppHelper.decodeSerializableElement(requestValue, getDescriptor(), index, serializer, null, 8, null);
                } else {
                    throw new IllegalArgumentException("Cannot read polymorphic value before its type token".toString());
                }
            }
            // Ending without a value throws, even when the class name was read. A decoded null
            // value also ends here.
            if (value == null) {
                String message = Intrinsics.stringPlus("Polymorphic value has not been read for class ", className);
                throw new IllegalArgumentException(message.toString());
            }
            result = value;
        }
        // Only reached on success. Any exception thrown above skips endStructure.
        requestValue.endStructure(classDescriptor2);
        return (T) result;
    }

    public abstract ClassRef<T> getBaseClass();

    /**
     * Looks up a serializer by class name among those registered for the base class. It then falls
     * back to that class's default provider. Returns null when neither gives one.
     */
    public ElementSerializer<? extends T> findDecoderSerializer(ElementDecoder elementDecoder, String str) {
        Intrinsics.checkNotNullParameter(elementDecoder, "decoder");
        SerialModule textSerializer = elementDecoder.getSerializersModule();
        ClassRef<T> baseClass = getBaseClass();
        // A module of another type fails the cast. A null module ends in a NullPointerException.
        MapBackedSerialModule module = (MapBackedSerialModule) textSerializer;
        if (module != null) {
            Intrinsics.checkNotNullParameter(baseClass, "baseClass");
            Map map = (Map) module.serializersByClass.get(baseClass);
            ElementSerializer serializer;
            if (map == null) {
                serializer = null;
            } else {
                serializer = (Serializer) map.get(str);
            }
            if (!(serializer instanceof Serializer)) {
                serializer = null;
            }
            if (serializer == null) {
                Object obj = module.defaultSerializerProviders.get(baseClass);
                // A provider is used only when it is a one-argument function.
                if (!TypeChecks.isFunctionOfArity(obj, 1)) {
                    obj = null;
                }
                if (obj != null) {
                    serializer = (ElementSerializer) ((OneArgCallback) obj).invoke(str);
                }
            }
            return serializer;
        }
        throw null;
    }
}
