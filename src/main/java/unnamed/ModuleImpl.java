/*
 * Holds a serializers module's registrations in four HashMaps that start empty, are keyed by
 * KClass and are filled in place; polymorphic nests a map from each subclass to its serializer
 * under its base class.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlin.reflect.KClass;

/**
 * A serializers module's tables (kotlinx serialization's SerialModuleImpl): the contextual
 * providers, the subclass serializers of each base class, and the default serializer and
 * deserializer providers of each base class.
 */
public class ModuleImpl extends SerializersModule {
    public final Map<KClass, ContextualProvider> contextual = new HashMap<>();
    public final Map<KClass, Map<KClass, Serializer<?>>> polymorphic = new HashMap<>();
    public final Map<KClass, OneArgCallback<?, ?>> polymorphicDefaults = new HashMap<>();
    public final Map<KClass, OneArgCallback<?, ?>> polymorphicDefaultDeserializers = new HashMap<>();
}
