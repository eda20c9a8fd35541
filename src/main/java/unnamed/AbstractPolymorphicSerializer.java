/*
 * Decodes a value whose concrete type is chosen at run time. Element 0 is a class-name string and
 * element 1 is the value, decoded with the serializer that the decoder's serializers module
 * registers for that name under getBaseClass(). deserialize reads the elements either in fixed
 * order or by looping over element indices. Both paths resolve the name through
 * findPolymorphicSerializer, which passes a missing registration to throwSubtypeNotRegistered.
 */
package unnamed;

import java.util.Map;

import kotlinx.serialization.SerializationException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.AbstractPolymorphicSerializerKt;
import kotlinx.serialization.modules.SerialModuleImpl;
import kotlinx.serialization.modules.SerializersModule;

public abstract class AbstractPolymorphicSerializer<T> implements Serializer<T> {

    @Override
    public final T deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor descriptor = getDescriptor();
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        Object result;
        // In sequential mode the name is read first as element 0 and goes straight to the lookup,
        // so element 1 is decoded with that subtype's serializer and no index checks run.
        if (compositeDecoder.decodeSequentially()) {
            DeserializationStrategy serializer = findPolymorphicSerializer(compositeDecoder,
                    compositeDecoder.decodeStringElement(getDescriptor(), 0));
            result = compositeDecoder.decodeSerializableElement(getDescriptor(), 1, serializer, null);
        } else {
            // Both start null so the checks after the loop can tell whether each element arrived;
            // a repeated index 0 or 1 overwrites the earlier read.
            Object value = null;
            String className = null;
            while (true) {
                // The returned value is used as the next element index. DECODE_DONE ends the loop.
                int index = compositeDecoder.decodeElementIndex(getDescriptor());
                if (index == CompositeDecoder.DECODE_DONE) {
                    break;
                } else if (index == 0) {
                    className = compositeDecoder.decodeStringElement(getDescriptor(), index);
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
                    DeserializationStrategy serializer = findPolymorphicSerializer(compositeDecoder, className);
                    value = compositeDecoder.decodeSerializableElement(getDescriptor(), index, serializer, null);
                } else {
                    throw new IllegalArgumentException("Cannot read polymorphic value before its type token".toString());
                }
            }
            // Reaching DECODE_DONE without decoding element 1, or decoding it as null, is reported
            // with whatever class name was read.
            if (value == null) {
                String message = Intrinsics.stringPlus("Polymorphic value has not been read for class ", className);
                throw new IllegalArgumentException(message.toString());
            }
            result = value;
        }
        // endStructure runs only after a successful read; every throw above skips it.
        compositeDecoder.endStructure(descriptor);
        return (T) result;
    }

    public abstract KClass<T> getBaseClass();

    /**
     * Looks the name up among the polymorphic serializers registered for getBaseClass() in the
     * decoder's module; findPolymorphicSerializer treats a null result as an unregistered name.
     */
    public DeserializationStrategy<? extends T> findPolymorphicSerializerOrNull(CompositeDecoder decoder, String klassName) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerializersModule serializersModule = decoder.getSerializersModule();
        KClass<T> baseClass = getBaseClass();
        SerialModuleImpl module = (SerialModuleImpl) serializersModule;
        if (module != null) {
            Intrinsics.checkNotNullParameter(baseClass, "baseClass");
            DeserializationStrategy serializer = module.getPolymorphic(baseClass, klassName);
            return serializer;
        }
        throw null;
    }

    /**
     * As findPolymorphicSerializerOrNull, but a class name with no serializer throws.
     */
    public DeserializationStrategy<? extends T> findPolymorphicSerializer(CompositeDecoder decoder, String className) {
        DeserializationStrategy<? extends T> serializer = findPolymorphicSerializerOrNull(decoder, className);
        if (serializer == null) {
            AbstractPolymorphicSerializerKt.throwSubtypeNotRegistered(className, getBaseClass());
        }
        return serializer;
    }
}
