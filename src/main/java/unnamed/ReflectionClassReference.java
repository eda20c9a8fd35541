/*
 * A class reference for use when full Kotlin reflection is absent. It wraps a Java class, returns
 * it from getJClass and throws KotlinReflectionNotSupportedError for members. Equality and hash
 * depend only on the class.
 */
package unnamed;

import java.util.Collection;
import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;

public final class ReflectionClassReference implements ClassBasedDeclarationContainer {
    public final Class<?> jClass;

    public ReflectionClassReference(Class<?> jClass, String moduleName) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        // The module name is checked for null but not stored, so two references to the same class
        // from different modules are equal.
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        this.jClass = jClass;
    }

    @Override // kotlin.jvm.internal.ClassBasedDeclarationContainer
    public Class<?> getJClass() {
        return this.jClass;
    }

    @Override // kotlin.reflect.KDeclarationContainer
    public Collection<KCallable<?>> getMembers() {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof ReflectionClassReference) && Intrinsics.areEqual(this.jClass, ((ReflectionClassReference) obj).jClass);
    }

    @Override
    public int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public String toString() {
        // For example, String gives "class java.lang.String (Kotlin reflection is not available)".
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
