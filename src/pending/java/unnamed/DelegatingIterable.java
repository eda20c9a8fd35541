package unnamed;

import java.util.Iterator;

public final class DelegatingIterable implements Iterable, ItemSource {
    public final ItemSequence delegate;

    public DelegatingIterable(ItemSequence sequence) {
        this.delegate = sequence;
    }

    @Override
    public Iterator iterator() {
        // Each call asks the delegate for a new iterator. Nothing is cached here.
        return this.delegate.iterator();
    }
}
