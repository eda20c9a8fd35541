/*
 * Two final variants share an abstract base that has no members, so callers tell them apart by
 * type. Simple carries a ready serializer, and Parameterized carries a one-argument callback in
 * its place.
 */
package unnamed;

/**
 * How a serializers module gives the serializer of a contextual class: one serializer (Simple), or
 * one made from the serializers of the class's type arguments (Parameterized).
 */
public abstract class ContextualProvider {
    public static final class Simple extends ContextualProvider {
        public final Serializer<?> serializer;

        public Simple(Serializer<?> serializer) {
            this.serializer = serializer;
        }
    }

    public static final class Parameterized extends ContextualProvider {
        public final OneArgCallback<?, ?> provider;

        public Parameterized(OneArgCallback<?, ?> provider) {
            this.provider = provider;
        }
    }
}
