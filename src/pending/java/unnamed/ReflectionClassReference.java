package unnamed;

/**
 * Class reference that works without full Kotlin reflection. Equality and hash depend only on
 * jClass.
 */
public final class ReflectionClassReference implements ClassBasedDeclarationContainer {
    public final Class<?> jClass;

    public ReflectionClassReference(Class<?> jClass, String moduleName) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        // moduleName must be non-null but is not stored, so it never affects equality.
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        this.jClass = jClass;
    }

    @Override // unnamed.ClassBasedDeclarationContainer
    public Class<?> getJClass() {
        return this.jClass;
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
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
