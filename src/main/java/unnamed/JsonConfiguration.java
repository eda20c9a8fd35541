/*
 * Holds the two settings the polymorphism check needs: whether array polymorphism is used, and the
 * discriminator name that a subclass property must not take.
 */
package unnamed;

/**
 * The settings of a Json format that its serializers module is checked against (kotlinx
 * serialization's JsonConfiguration, whose fields are private).
 */
public class JsonConfiguration {
    public final boolean useArrayPolymorphism;
    public final String classDiscriminator;

    public JsonConfiguration(boolean useArrayPolymorphism, String classDiscriminator) {
        this.useArrayPolymorphism = useArrayPolymorphism;
        this.classDiscriminator = classDiscriminator;
    }
}
