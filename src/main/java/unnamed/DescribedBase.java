/*
 * The constructor takes only Kotlin's default-constructor marker and ignores it, so this class
 * holds no state of its own.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base of values that describe themselves in text (a Kotlin sealed class: only its subclasses,
 * such as DescribedThrowable, create one).
 */
public abstract class DescribedBase {
    public DescribedBase(DefaultConstructorMarker marker) {
    }
}
