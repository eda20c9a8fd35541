/*
 * Picks the Kotlin reflection factory once, when the class loads: the full ReflectionFactoryImpl
 * from kotlin-reflect if it can be loaded and instantiated, otherwise the basic ReflectionFactory.
 */
package unnamed;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

public class Reflection {

    public static final ReflectionFactory factory;

    static {
        ReflectionFactory reflectionFactory = null;

        try {
            reflectionFactory = (ReflectionFactory)Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // full reflection is not available, the default factory is used below
        }

        if (reflectionFactory == null) {
            reflectionFactory = new ReflectionFactory();
        }

        factory = reflectionFactory;
    }

    public static KClass getOrCreateKotlinClass(Class jClass) {
        if (factory == null) {
            throw null;
        }
        // Returns a new ClassReference on each call rather than a cached one.
        return new ClassReference(jClass);
    }
}
