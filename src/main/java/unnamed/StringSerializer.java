/*
 * Kotlin serialization serializer for String, reached through the INSTANCE singleton. It reads and
 * writes the value directly as a primitive string.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class StringSerializer implements KSerializer<String> {
    public static final StringSerializer INSTANCE = new StringSerializer();

    /**
     * Primitive descriptor with serial name "kotlin.String" and STRING kind, shared by every use
     * of the serializer.
     */
    public static final SerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.String", PrimitiveKind.STRING.INSTANCE);

    @Override
    public String deserialize(Decoder decoder) {
        // Rejects a null decoder before any decoding starts.
        Preconditions.checkNotNull(decoder, "decoder");
        return decoder.decodeString();
    }

    @Override
    public void serialize(Encoder encoder, String value) {
        // The value goes straight to the encoder's string primitive with no conversion.
        encoder.encodeString(value);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
