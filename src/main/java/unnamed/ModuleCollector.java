package unnamed;

import java.util.Map;
import java.util.Set;

import kotlin.reflect.KClass;

public final class ModuleCollector extends JsonFormat {
    public ModuleCollector(JsonConfiguration configuration, SerializersModule module) {
        super(configuration, module, null);
        // The empty module is skipped; any other module is cast to ModuleImpl, so another
        // SerializersModule type fails the cast.
        if (!Intrinsics.areEqual(this.serializersModule, EmptyModule.INSTANCE)) {
            PolymorphismCollector collector = new PolymorphismCollector(this.configuration.useArrayPolymorphism, this.configuration.classDiscriminator);
            ModuleImpl module2 = (ModuleImpl) this.serializersModule;
            // Contextual entries report only the class and provider kind; no serializer is passed,
            // null goes in its place.
            for (Map.Entry entry2 : module2.contextual.entrySet()) {
                KClass key2 = (KClass) entry2.getKey();
                ContextualProvider value = (ContextualProvider) entry2.getValue();
                if (value instanceof ContextualProvider.Simple) {
                    collector.contextual(key2, null);
                } else if (value instanceof ContextualProvider.Parameterized) {
                    collector.contextualParameterized(key2, null);
                }
            }
            // Each base class maps to its subclasses, and every base/subclass pair is reported
            // with its serializer.
            for (Map.Entry entry : module2.polymorphic.entrySet()) {
                KClass key = (KClass) entry.getKey();
                for (Map.Entry entryInner : (Set<Map.Entry>) ((Map) entry.getValue()).entrySet()) {
                    collector.polymorphic(key, (KClass) entryInner.getKey(), (Serializer) entryInner.getValue());
                }
            }
            // Default serializer providers are reported for every base class first, then default
            // deserializer providers.
            for (Map.Entry entry3 : module2.polymorphicDefaults.entrySet()) {
                KClass key3 = (KClass) entry3.getKey();
                OneArgCallback value2 = (OneArgCallback) entry3.getValue();
                collector.polymorphicDefault(key3, value2);
            }
            for (Map.Entry entry4 : module2.polymorphicDefaultDeserializers.entrySet()) {
                KClass key4 = (KClass) entry4.getKey();
                OneArgCallback value3 = (OneArgCallback) entry4.getValue();
                collector.polymorphicDefaultDeserializer(key4, value3);
            }
        }
    }
}
