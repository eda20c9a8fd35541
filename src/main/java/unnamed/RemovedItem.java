package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

/**
 * Marks a list node that has been removed.
 */
public final class RemovedItem {

    /**
     * The removed node, printed by toString as Removed[item].
     */
    public final LockFreeLinkedListNode item;

    public RemovedItem(LockFreeLinkedListNode item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "Removed[" + this.item + ']';
    }
}
