/*
 * Wraps a two-argument Kotlin function as a Sequence. Each iterator call builds a new iterator
 * from that function through the Kotlin sequence builder, so the block runs afresh for every
 * iteration.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class BlockSequence implements Sequence {
    public final Function2 block;

    public BlockSequence(Function2 block) {
        this.block = block;
    }

    @Override // kotlin.sequences.Sequence
    public Iterator iterator() {
        Function2 block = this.block;
        Intrinsics.checkNotNullParameter(block, "block");
        return SequencesKt.iterator(block);
    }
}
