/*
 * Holds a format's settings and serializers module as final fields, set once in the constructor,
 * for subclasses and checks to read.
 */
package unnamed;

/**
 * A Json format: its settings and the serializers module it uses (kotlinx serialization's Json,
 * which Java cannot extend).
 */
public abstract class JsonFormat {
    public final JsonConfiguration configuration;
    public final SerializersModule serializersModule;

    /**
     * The last argument is Kotlin's constructor marker, unused.
     */
    public JsonFormat(JsonConfiguration configuration, SerializersModule serializersModule, Object marker) {
        this.configuration = configuration;
        this.serializersModule = serializersModule;
    }
}
