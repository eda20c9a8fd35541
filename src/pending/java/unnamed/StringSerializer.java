package unnamed;

public final class StringSerializer implements Serializer<String> {
    /**
     * Stateless, so one shared INSTANCE and one "kotlin.String" descriptor of string kind serve
     * every use.
     */
    public static final StringSerializer INSTANCE = new StringSerializer();

    public static final SerialDescriptor descriptor = new PrimitiveDescriptor("kotlin.String", PrimitiveKind.StringKind.INSTANCE);

    @Override
    public String deserialize(Decoder decoder) {
        // A null decoder fails here before anything is decoded.
        Preconditions.checkNotNull(decoder, "decoder");
        return decoder.decodeString();
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
