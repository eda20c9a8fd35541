/*
 * Presents one Iterator as a Kotlin Sequence; iterator() returns that same object each time, so
 * the sequence can be walked only once.
 */
package unnamed;

import java.util.Iterator;
import kotlin.sequences.Sequence;

public final class IterableWrapper implements Sequence {
    public final Iterator iterator;

    public IterableWrapper(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator iterator() {
        return iterator;
    }
}
