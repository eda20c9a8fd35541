/*
 * An iterator adapter that pairs each element of the wrapped iterator with its zero-based position
 * as an IndexedValue. It is read-only, so remove always throws.
 */
package unnamed;

import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class IndexingIterator<T> implements Iterator, KMappedMarker {
    public final Iterator<T> iterator;
    public int index;

    public IndexingIterator(Iterator<? extends T> iterator) {
        Intrinsics.checkNotNullParameter(iterator, "iterator");
        this.iterator = (Iterator<T>) iterator;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override // java.util.Iterator
    public Object next() {
        int index = this.index;
        // The index is read and then bumped, so the first element gets 0. After Integer.MAX_VALUE
        // the counter wraps negative, and that call raises Kotlin's index overflow error instead
        // of handing out a negative index.
        this.index = index + 1;
        if (index < 0) {
            CollectionsKt.throwIndexOverflow();
            throw null;
        }
        // hasNext and next both delegate to the wrapped iterator, so what happens at the end is
        // whatever that iterator does.
        return new IndexedValue<>(index, iterator.next());
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
