/*
 * A JsonFormat that, on construction and only for a module other than EmptyModule, feeds every
 * registration of the module into a PolymorphismCollector. The collector is set up from the
 * configuration's array-polymorphism flag and class discriminator. Registrations go in this order:
 * contextual entries, polymorphic subclass serializers, default providers, then default
 * deserializer providers.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

import kotlin.reflect.KClass;

public final class ModuleCollector extends JsonFormat {
    public ModuleCollector(JsonConfiguration configuration, SerializersModule module) {
        super(configuration, module, null);
        if (!Intrinsics.areEqual(this.serializersModule, EmptyModule.INSTANCE)) {
            PolymorphismCollector collector = new PolymorphismCollector(this.configuration.useArrayPolymorphism, this.configuration.classDiscriminator);
            // Any non-empty module has to be a ModuleImpl here, or this cast throws.
            ModuleImpl moduleImpl = (ModuleImpl) this.serializersModule;
            for (Map.Entry entry : moduleImpl.contextual.entrySet()) {
                KClass kclass = (KClass) entry.getKey();
                ContextualProvider provider = (ContextualProvider) entry.getValue();
                // Contextual entries are passed with a null serializer; providers of any kind
                // other than Simple or Parameterized are skipped.
                if (provider instanceof ContextualProvider.Simple) {
                    collector.contextual(kclass, null);
                } else if (provider instanceof ContextualProvider.Parameterized) {
                    collector.contextualParameterized(kclass, null);
                }
            }
            for (Map.Entry entry : moduleImpl.polymorphic.entrySet()) {
                KClass baseClass = (KClass) entry.getKey();
                // Each base class maps to a subclass-to-serializer map, and every pair is
                // forwarded separately.
                for (Map.Entry subclassEntry : (Set<Map.Entry>) ((Map) entry.getValue()).entrySet()) {
                    collector.polymorphic(baseClass, (KClass) subclassEntry.getKey(), (Serializer) subclassEntry.getValue());
                }
            }
            for (Map.Entry entry : moduleImpl.polymorphicDefaults.entrySet()) {
                KClass baseClass = (KClass) entry.getKey();
                OneArgCallback provider = (OneArgCallback) entry.getValue();
                collector.polymorphicDefault(baseClass, provider);
            }
            for (Map.Entry entry : moduleImpl.polymorphicDefaultDeserializers.entrySet()) {
                KClass baseClass = (KClass) entry.getKey();
                OneArgCallback provider = (OneArgCallback) entry.getValue();
                collector.polymorphicDefaultDeserializer(baseClass, provider);
            }
        }
    }
}
