/*
 * Validates each polymorphic registration as it is reported, once for each base and subclass pair;
 * the contextual and default hooks accept anything. The checks run in order and reject, in turn, a
 * non-concrete kind, then (unless array polymorphism is on) a primitive, list, map or enum kind,
 * then any element whose name equals the discriminator. The first failed check throws
 * IllegalArgumentException.
 */
package unnamed;

import kotlin.reflect.KClass;
import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;

/**
 * Checks a serializers module against a Json format's settings (kotlinx serialization's
 * PolymorphismValidator): a subclass must have a concrete kind, and with a class discriminator it
 * must be an object-like class with no property of the discriminator's name.
 */
public class PolymorphismCollector {
    public final boolean useArrayPolymorphism;
    public final String discriminator;

    public PolymorphismCollector(boolean useArrayPolymorphism, String discriminator) {
        this.useArrayPolymorphism = useArrayPolymorphism;
        this.discriminator = discriminator;
    }

    public void contextual(KClass kClass, Serializer<?> serializer) {
    }

    public void contextualParameterized(KClass kClass, OneArgCallback<?, ?> provider) {
    }

    public void polymorphic(KClass baseClass, KClass actualClass, Serializer<?> actualSerializer) {
        SerialDescriptor descriptor = actualSerializer.getDescriptor();
        SerialKind kind = descriptor.getKind();
        // This check applies in every mode, even with array polymorphism.
        if (kind instanceof PolymorphicKind || kind == SerialKind.CONTEXTUAL.INSTANCE) {
            throw new IllegalArgumentException("Serializer for " + actualClass + " of kind " + kind
                    + " is not concrete, so it can't be a subclass of " + baseClass);
        }
        if (useArrayPolymorphism) {
            // In array form the type name sits beside the value, not inside it, so no kind or name
            // clash can arise.
            return;
        }
        // These kinds are not encoded as a JSON object, so there is no place for the discriminator
        // key.
        if (kind instanceof PrimitiveKind || kind == StructureKind.LIST.INSTANCE || kind == StructureKind.MAP.INSTANCE
                || kind == SerialKind.ENUM.INSTANCE) {
            throw new IllegalArgumentException("Serializer for " + actualClass + " of kind " + kind
                    + " can't be serialized polymorphically with a class discriminator");
        }
        for (int i = 0; i < descriptor.getElementsCount(); i++) {
            // e.g. with the discriminator "type", a class with a property named "type" throws
            // here; names are compared exactly, case included.
            if (descriptor.getElementName(i).equals(discriminator)) {
                throw new IllegalArgumentException("Property '" + discriminator + "' of " + actualClass
                        + " conflicts with the class discriminator");
            }
        }
    }

    public void polymorphicDefault(KClass baseClass, OneArgCallback<?, ?> provider) {
    }

    public void polymorphicDefaultDeserializer(KClass baseClass, OneArgCallback<?, ?> provider) {
    }
}
