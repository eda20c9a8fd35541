/*
 * Adapts a Kotlin Sequence to a Java Iterable; each iterator() call asks the sequence for a new
 * iterator.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class DelegatingIterable implements Iterable, KMappedMarker {
    /**
     * Sequence that supplies the iterators; the Kotlin marker interface presents this Iterable to
     * Kotlin as read-only.
     */
    public final Sequence delegate;

    public DelegatingIterable(Sequence sequence) {
        this.delegate = sequence;
    }

    @Override
    public Iterator iterator() {
        return this.delegate.iterator();
    }
}
