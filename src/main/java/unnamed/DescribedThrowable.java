/*
 * Abstract base whose string form is whatever describe() returns; both constructors pass null to
 * DescribedBase, and the marker argument is ignored.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DescribedThrowable extends DescribedBase {
    public DescribedThrowable() {
        super(null);
    }

    public DescribedThrowable(DefaultConstructorMarker marker) {
        super(null);
    }

    public abstract String describe();

    @Override
    public String toString() {
        return describe();
    }
}
