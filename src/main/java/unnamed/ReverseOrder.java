/*
 * Singleton Comparator that orders Comparable values from largest to smallest by swapping its
 * arguments, while reversed() returns ordinary ascending order.
 */
package unnamed;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class ReverseOrder implements Comparator {
    public static final ReverseOrder INSTANCE = new ReverseOrder();

    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) Comparator.naturalOrder();
    }

    public final int compare(Object a, Object b) {
        Comparable comparable = (Comparable) a;
        Comparable comparable2 = (Comparable) b;
        Intrinsics.checkNotNullParameter(comparable, "a");
        Intrinsics.checkNotNullParameter(comparable2, "b");
        // Swapping the operands reverses the order: compare(1, 2) evaluates 2.compareTo(1), which
        // is positive, so 2 sorts first.
        return comparable2.compareTo(comparable);
    }
}
