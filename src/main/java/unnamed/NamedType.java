/*
 * An abstract type whose toString is the simple Kotlin name of the runtime class and whose
 * hashCode is that name's hash, with Unknown and Blank as ready singletons.
 */
package unnamed;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class NamedType {
    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        String name = ((ClassReference) Reflection.getOrCreateKotlinClass(getClass())).getSimpleName();
        // Throws when the class has no simple name, as with an anonymous subclass.
        Intrinsics.checkNotNull(name);
        return name;
    }

    public NamedType(DefaultConstructorMarker constructorMarker) {
    }

    public static final class Unknown extends NamedType {
        public static final Unknown INSTANCE = new Unknown();

        public Unknown() {
            super(null);
        }
    }

    public static final class Blank extends NamedType {
        public static final Blank INSTANCE = new Blank();

        public Blank() {
            super(null);
        }
    }
}
