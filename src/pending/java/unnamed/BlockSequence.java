package unnamed;

import java.util.Iterator;

public final class BlockSequence implements Sequence {
    public final Function2 block;

    public BlockSequence(Function2 block) {
        this.block = block;
    }

    /**
     * Each call builds a fresh iterator with its own step, so the sequence can be iterated more
     * than once.
     */
    @Override // unnamed.Sequence
    public Iterator iterator() {
        Function2 block = this.block;
        Intrinsics.checkNotNullParameter(block, "block");
        SequenceBuilderIterator iterator = new SequenceBuilderIterator<>();
        iterator.nextStep = AppHelper.createIterator(block, iterator, iterator);
        return iterator;
    }
}
