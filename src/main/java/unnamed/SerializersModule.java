package unnamed;

/**
 * Where a Json format finds the serializers of contextual and polymorphic classes (kotlinx
 * serialization's SerializersModule).
 */
public abstract class SerializersModule {
}
