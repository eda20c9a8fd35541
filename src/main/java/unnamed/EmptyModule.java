/*
 * A single shared, stateless instance of a SerializersModule that adds nothing beyond its base
 * class.
 */
package unnamed;

/**
 * The module with no serializers (kotlinx serialization's EmptySerializersModule).
 */
public final class EmptyModule extends SerializersModule {
    public static final EmptyModule INSTANCE = new EmptyModule();
}
