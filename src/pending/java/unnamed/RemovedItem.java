package unnamed;

/**
 * Marks a list node that has been removed.
 */
public final class RemovedItem {

    /**
     * The removed node, printed by toString as Removed[item].
     */
    public final fp1 item;

    public RemovedItem(fp1 item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "Removed[" + this.item + ']';
    }
}
